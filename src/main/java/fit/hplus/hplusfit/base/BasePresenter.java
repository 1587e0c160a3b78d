/*
 * Holds one view, its context and a model for an MVP screen, and gathers Rx subscriptions so they
 * end together. The constructor builds the model through createModel. onAttach and onDetach
 * bracket the working life, and onDetach releases the model, clears the subscriptions and drops
 * every reference.
 */
package fit.hplus.hplusfit.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * base presenter
 */

public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected Context mContext;//上下文
    protected M mModel;//数据处理
    protected V mRootView;//页面接口View
    /*弱引用*/
    private Reference<V> mView;
    private CompositeDisposable compositeDisposable;

    /**
     * createModel is called from this constructor, before subclass field initialisers run, so it
     * must not rely on subclass fields; the view must already return its context here.
     */
    public BasePresenter(V v) {
        mRootView = v;
        mContext = v.getViewContext();
        mModel = createModel();
        compositeDisposable = new CompositeDisposable();
    }


    protected abstract M createModel();

    @Override
    public void onAttach() {
        mView = new WeakReference<V>(mRootView);
    }

    /**
     * 统一管理订阅，在onDetach中清除
     */
    public void addCompositeDisposable(Disposable d) {
        // Once onDetach has run the container is null, so this call then does nothing.
        if (compositeDisposable != null)
            compositeDisposable.add(d);
    }

    /**
     * 释放View、Model和订阅
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView.clear();
        }

        if (mModel != null) {
            mModel.onDestroy();
        }

        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        compositeDisposable = null;
        mView = null;
        mModel = null;
        mRootView = null;
    }
}
