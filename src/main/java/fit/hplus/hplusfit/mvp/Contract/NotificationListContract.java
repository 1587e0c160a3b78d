/*
 * Declares the notification-list contract. The presenter's requestNotificationAppData takes
 * nothing, and the view receives either a list of NotificationPackBean or a separate empty signal.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.NotificationPackBean;

import java.util.List;

public class NotificationListContract {
    /**
     * The model adds no methods, so the list does not come through this interface.
     */
    public interface INotificationListModel extends IModel {

    }

    public interface INotificationListView extends IView {
        void onResponseNotificationList(List<NotificationPackBean> packBeanList);
        void onResponseNotificationEmpty();

    }

    public interface INotificationListPresenter extends IPresenter {
        void requestNotificationAppData();
    }
}
