/*
 * Sends edited profile fields to the server and reports the outcome to the view with a toast. It
 * calls saveUserInfo only after the server accepts the change.
 */
package fit.hplus.hplusfit.mvp.presenter;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.mvp.Contract.SetUserInfoContract;
import fit.hplus.hplusfit.mvp.model.SetUserInfoModel;
import fit.hplus.hplusfit.tool.RxUtil;

import io.reactivex.disposables.Disposable;

public class SetUserInfoPresenter extends BasePresenter<SetUserInfoContract.ISetUserInfoModel, SetUserInfoContract.ISetUserInfoView> implements SetUserInfoContract.ISetUserInfoPresenter {

    public SetUserInfoPresenter(SetUserInfoContract.ISetUserInfoView iSetUserInfoView) {
        super(iSetUserInfoView);
    }

    @Override
    protected SetUserInfoContract.ISetUserInfoModel createModel() {
        return new SetUserInfoModel(mContext);
    }

    @Override
    public void updateUserInfo(String name, int height, int weight, boolean male, int age) {
        if (mRootView != null) {
            mRootView.showLoading();
        }
        // The gender flag is sent as the text "True" or "False" rather than as a boolean; the
        // other fields pass through unchanged.
        Disposable disposable = mModel.updateUserInfoToService(name, height, weight, male ? "True" : "False", age)
                .compose(RxUtil.rxSchedulerHelper())
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.save_success));
                            // saveUserInfo runs only on success, so the view's own saving step is
                            // skipped when the server rejects the update or the request fails.
                            mRootView.saveUserInfo();
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.showToast(mContext.getString(R.string.save_fail));
                        }
                    }
                }, throwable -> {
                    // A thrown error shows the network_error toast, while a server reply that is
                    // not successful shows save_fail.
                    if (mRootView != null) {
                        mRootView.showToast(mContext.getString(R.string.network_error));
                    }
                });

        addCompositeDisposable(disposable);
    }

}
