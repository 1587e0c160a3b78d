/*
 * Declares the view, presenter and model roles for listing dials and fetching the index data of a
 * chosen one. Both model calls take account, token and language and return a server BaseEntity
 * through an RxJava Flowable. The view gets the dial list, the clicked DialData, or an
 * empty-result callback.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.DialData;
import fit.hplus.hplusfit.bean.DialIndexInfo;
import fit.hplus.hplusfit.bean.DialInfo;
import fit.hplus.hplusfit.http.BaseEntity;

import io.reactivex.Flowable;

import java.util.List;

public class DialContract {
    public interface IDialView extends IView {
        void onResponseDialDataList(List<DialData> dialDataList);
        void onResponseClickDialData(DialData data);
        void onResponseEmpty();
    }
    public interface IDialPresenter extends IPresenter {
        void getDialData();
        void requestDialIndex(int position, DialData item);
    }

    public interface IDialModel extends IModel {
        Flowable<BaseEntity<DialInfo>> getDialFromService(String account, String token, String language, String firmwareUrl);
        Flowable<BaseEntity<DialIndexInfo>> getDialIndexDataFromService(String account, String token, String language, String type, String hid);
    }
}
