/*
 * Base fragment that inflates the layout, builds optional loading and empty-data views, creates
 * and attaches the presenter, and registers with EventBus when a subclass opts in. Three flags
 * make initData run at most once per instance, and only after onActivityCreated has set isPrepared
 * and the fragment has been marked visible. onResume re-sends the visible hint so that check is
 * retried. Rx subscriptions from addSubscribe are kept in a CompositeDisposable, which
 * onDestroyView clears and drops along with the presenter and the EventBus registration.
 */
package fit.hplus.hplusfit.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.widgets.LoadingDialog;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends IPresenter> extends SimpleImmersionFragment implements IView, View.OnClickListener {

    /**
     * isFirst is only ever set to false in this class, which is what limits initData to a single
     * call.
     */
    protected boolean isFirst = true;
    protected boolean isPrepared;
    protected boolean isVisible;
    protected Context mContext;
    private CompositeDisposable mCompositeDisposable;
    protected P mPresenter;
    private LoadingDialog mLoadingDialog;
    protected View noDataEmptyView;
    protected View mLoadingView;
    protected View mView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // lazyLoad is not called here. If the visible hint arrived before this point, initData
        // waits until onResume sends the hint again.
        isPrepared = true;
        initPrepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hidden fragment calls onInvisible on every hide, while a visible one only loads data
        // once the isPrepared and isFirst checks in lazyLoad also pass.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayout(), container, false);
        if (isInitLoadingView()) {
            // Both extra views are inflated with a null parent, so they are detached until a
            // subclass places them somewhere.
            mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.adapter_loading, null);
        }
        if (isInitEmptyDataView()) {
            noDataEmptyView = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty_view, null);
            noDataEmptyView.findViewById(R.id.no_empty_data_tv).setOnClickListener(this);
        }
        mLoadingDialog = new LoadingDialog(getContext());
        // createPresenter may return null. onAttach runs only on a non-null presenter, and
        // onDestroyView makes the matching onDetach call.
        mPresenter = createPresenter();
        if (mPresenter != null){
            mPresenter.onAttach();
        }
        // initView runs before initParams, so the fragment arguments have not yet been applied
        // when initView executes.
        initView(savedInstanceState);
        initParams(getArguments());
        if (isUserEventBus()) {
            // EventBus rejects registering the same subscriber twice, so this check keeps a
            // recreated view from failing to register.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        return mView;
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    protected void lazyLoad() {
        if (isPrepared && isVisible && isFirst) {
            initData();
            isFirst = false;
        }
    }

    /**
     * 初始化
     */
    protected abstract void initPrepare();

    /**
     * 不可见时回调
     */
    protected abstract void onInvisible();

    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract int getLayout();

    /**
     * 初始化参数
     *
     * @param arguments 参数
     */
    protected void initParams(Bundle arguments) {
    }

    /**
     * 是否初始化加载等待界面
     */
    public boolean isInitLoadingView() {
        return true;
    }

    /**
     * 是否初始化无数据提示界面
     */
    public boolean isInitEmptyDataView() {
        return true;
    }

    /**
     * 是否使用EventBus
     */
    public boolean isUserEventBus() {
        return false;
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 重新刷新
     */
    @Override
    public void onRefreshData() {

    }

    @Override
    public void showToast(String message) {
        // getActivity is dereferenced here, so this may only be called while the fragment is
        // attached.
        getActivity().runOnUiThread(() -> Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show());
    }

    public void onClickView(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        if (isUserEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        // The presenter is detached first and then cleared, so a later view creation builds a
        // fresh one.
        mPresenter = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
            // Clearing the field lets addSubscribe create a new container if the view is created
            // again.
            mCompositeDisposable = null;
        }
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void onRequestAgain() {

    }

    @Override
    public void onClick(View v) {
        // Each click subscribes to a new stream from isFastClick, and the resulting disposable
        // stays in the container until the view is destroyed. A click on the empty-data text runs
        // onRequestAgain and then onClickView as well.
        addSubscribe(isFastClick(v).subscribe(view -> {
            if (view.getId() == R.id.no_empty_data_tv) {
                onRequestAgain();
            }
            onClickView(view);
        }));
    }

    protected Flowable<View> isFastClick(View view) {
        return Flowable.just(view).throttleFirst(500, TimeUnit.MILLISECONDS).map(v -> v);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

}
