package fit.hplus.hplusfit.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.bean.NotificationPackBean;
import fit.hplus.hplusfit.common.NotificationAppListManager;
import fit.hplus.hplusfit.tool.SPUtils;

import java.util.List;

/**
 * Lists the apps whose notifications can go to the band, each with its icon, name and an on/off
 * switch. While the main notification switch is off, every app shows off and cannot be toggled.
 */
public class NotificationListAdapter extends BaseQuickAdapter<NotificationPackBean, BaseViewHolder> {

    private boolean mNotificationSwitch;

    public NotificationListAdapter(Context context, int layoutResId, List<NotificationPackBean> data) {
        super(layoutResId, data);
        this.mContext = context;
        // Read once here; later changes come only through setNotificationSwitch.
        mNotificationSwitch = (boolean) SPUtils.get(context, "notification_switch_open", false);
    }

    public void setNotificationSwitch(boolean isOpen) {
        // Rows already bound keep their look until rebound, e.g. by notifyDataSetChanged.
        this.mNotificationSwitch = isOpen;
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationPackBean item) {
        ImageView iconIv = helper.getView(R.id.notification_item_icon);
        iconIv.setImageDrawable(item.getIcon());
        helper.setText(R.id.notification_item_name, item.getAppName());
        ImageView switchIv = helper.getView(R.id.notification_item_switch);
        // Shows on only when both the main switch and the app's own choice are on; the app's
        // choice is kept while the main switch is off.
        switchIv.setImageResource(mNotificationSwitch && item.isChecked() ? R.mipmap.switch_bg_on : R.mipmap.switch_bg_off);
        // A new listener is set on each bind, so a recycled row acts on its current item.
        switchIv.setOnClickListener(v -> {
            // The main switch is checked at click time, not bind time.
            if (!mNotificationSwitch) {
                return;
            }
            // The app's choice is stored at once in the list of apps allowed to notify.
            item.setChecked(!item.isChecked());
            NotificationAppListManager.get().addOrRemoveNotificationApp(item.getPackageName(), item.isChecked());
            // The main switch is on here, so only the app's choice decides the image.
            switchIv.setImageResource(item.isChecked() ? R.mipmap.switch_bg_on : R.mipmap.switch_bg_off);
        });
    }
}
