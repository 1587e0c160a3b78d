/*
 * Model base that holds the context, the Api from the ApiRetrofit singleton and the DaoSession
 * from DbUtils, and hands them to subclasses through getApi and getDB. Subscriptions added with
 * addSubscribe are kept until onDestroy clears and disposes them.
 */
package fit.hplus.hplusfit.base;

import android.content.Context;

import fit.hplus.hplusfit.db.DaoSession;
import fit.hplus.hplusfit.http.Api;
import fit.hplus.hplusfit.http.ApiRetrofit;
import fit.hplus.hplusfit.tool.DbUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseModel implements IModel {

    private CompositeDisposable mCompositeDisposable;
    private Api mApi;
    private DaoSession mDaoSession;
    protected Context mContext;

    public BaseModel(Context context) {
        mContext = context;
        mCompositeDisposable = new CompositeDisposable();
        // Both lookups happen in the constructor, so these singletons must be ready before any
        // model is built.
        mApi = ApiRetrofit.getInstance().getApi();
        mDaoSession = DbUtils.get().getDaoSession();
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected Api getApi() {
        return mApi;
    }

    protected DaoSession getDB() {
        return mDaoSession;
    }


    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
    }
}
