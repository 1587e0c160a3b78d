/*
 * Adds no behavior beyond passing the context to BaseModel, satisfying the notification list
 * contract.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.mvp.Contract.NotificationListContract;

public class NotificationListModel extends BaseModel implements NotificationListContract.INotificationListModel {
    public NotificationListModel(Context context) {
        super(context);
    }
}
