/*
 * Android service that acts as its own MVP view. onCreate builds a presenter through
 * createPresenter and attaches it, and onDestroy detaches it and ends the service's own
 * subscriptions. Toasts use the service as their context; the loading and refresh hooks do nothing
 * here.
 */
package fit.hplus.hplusfit.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseService<P extends IPresenter> extends Service implements IView {
    protected P mPresenter;
    protected CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate() {
        super.onCreate();

        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onAttach();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    /**
     * description: 创建当前的Presenter
     */
    protected abstract P createPresenter();

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetach();//释放资源
        }

        this.mPresenter = null;

        // The container exists only if addSubscribe was called; it is cleared and disposed but not
        // set back to null.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }

    }

    /**
     * 将 {@link Disposable} 添加到 {@link CompositeDisposable} 中统一管理解绑
     *
     * @param disposable
     */
    protected void addSubscribe(Disposable disposable) {
        // Created lazily on first use. After onDestroy the container is disposed, and RxJava
        // disposes anything added to it at once.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
    /**
     * 刷新数据，数据刷新完毕后就关闭刷新动画
     *
     */
    @Override
    public void onRefreshData() {

    }

}
