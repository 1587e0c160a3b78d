/*
 * Describes one row of the personal page list: its order, a label, a marker string, an icon
 * string, the section it belongs to, five display flags and an attached object. All flags default
 * to false, so a fresh row shows none of those parts until they are set.
 */
package fit.hplus.hplusfit.bean;

/**
 * 我的界面数据信息
 */

public class MineInfo {

    /**
     * The order is whatever the caller assigns; nothing here sorts rows or rejects duplicate ids.
     */
    private int id;//界面顺序
    private String mark;//id对应的名称
    private String resId;//标记
    private String iconResId;//显示图片
    /**
     * Any int is stored; only 0, 1 and 2 have a meaning given here.
     */
    private int type;//0-我的健康数据栏目，1-设备栏目，2-应用栏目
    /**
     * The five show flags are independent; setting one never changes another.
     */
    private boolean showIcon;
    private boolean showLine;
    private boolean showRight;
    private boolean showData;
    private boolean showSwitchButton;

    /**
     * Untyped, so the reader must know what kind of object each row carries and cast it. toString
     * prints it through its own toString.
     */
    private Object object;//存储对象

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public boolean isShowRight() {
        return showRight;
    }

    public void setShowRight(boolean showRight) {
        this.showRight = showRight;
    }

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public boolean isShowSwitchButton() {
        return showSwitchButton;
    }

    public void setShowSwitchButton(boolean showSwitchButton) {
        this.showSwitchButton = showSwitchButton;
    }

    public String getIconResId() {
        return iconResId;
    }

    public void setIconResId(String iconResId) {
        this.iconResId = iconResId;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "MineInfo{" +
                "id=" + id +
                ", mark='" + mark + '\'' +
                ", resId='" + resId + '\'' +
                ", iconResId='" + iconResId + '\'' +
                ", type=" + type +
                ", showIcon=" + showIcon +
                ", showLine=" + showLine +
                ", showRight=" + showRight +
                ", showData=" + showData +
                ", showSwitchButton=" + showSwitchButton +
                ", object=" + object +
                '}';
    }
}
