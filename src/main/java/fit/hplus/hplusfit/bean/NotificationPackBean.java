/*
 * Holds one row of the notification-forwarding list: a label, an icon and a package name, plus the
 * on/off flag that setChecked changes in place.
 */
package fit.hplus.hplusfit.bean;

import android.graphics.drawable.Drawable;

/**
 * An app (or the SMS and phone pseudo-entries) that may forward notifications to the device.
 */
public class NotificationPackBean {

    private String appName;
    private Drawable icon;
    /**
     * Stored as given; nothing here checks that it names an installed package.
     */
    private String packageName;
    /**
     * Whether forwarding is on for this app.
     */
    private boolean checked;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        // The icon is left out, so the output holds only the text fields and the flag.
        return "NotificationPackBean{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", checked=" + checked +
                '}';
    }
}
