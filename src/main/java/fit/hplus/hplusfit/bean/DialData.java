/*
 * Describes one watch face entry in a sectioned list. Each instance is either a section header or
 * an item, carrying the face kind, its slot on the device, a product number, file locations, and
 * the layout and resource lists to push. The constructor fixes header status and kind; everything
 * else is filled in by setters.
 */
package fit.hplus.hplusfit.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import fit.hplus.bluetooth.bean.PushDialLayoutBean;
import fit.hplus.bluetooth.bean.PushDialResBean;

import java.util.List;

/**
 * 表盘
 */

public class DialData extends SectionEntity {
    /**
     * Values of type; the constructor accepts any int and nothing checks it against these two.
     */
    public static final int POINTER_DIAL = 0;//指针表盘
    public static final int NUMBER_DIAL = 1;//数字表盘
    private int type;//0：指针表盘 1：数字表盘
    /**
     * Zero-based. It defaults to 0 until set, the same value as the first slot, so an unset
     * position cannot be told apart.
     */
    private int position;//表盘在设备添加位置 从0开始
    private String produceNumber;//型号产品号

    private String effec_path;//表盘资源地址

    private String effect_file;//表盘的缩略图
    private String res_file;//资源文件
    private String layout_file;//描述文件

    /**
     * Null until set; the getters return the stored list itself, so callers share it.
     */
    private List<PushDialLayoutBean> pushLayoutList;
    private List<PushDialResBean> pushResList;

    /**
     * The section header text handed to SectionEntity is always the empty string; only the flag
     * distinguishes header rows.
     */
    public DialData(boolean isHeader, int type) {
        super(isHeader, "");
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProduceNumber() {
        return produceNumber;
    }

    public void setProduceNumber(String produceNumber) {
        this.produceNumber = produceNumber;
    }

    public String getEffec_path() {
        return effec_path;
    }

    public void setEffec_path(String effec_path) {
        this.effec_path = effec_path;
    }

    public String getEffect_file() {
        return effect_file;
    }

    public void setEffect_file(String effect_file) {
        this.effect_file = effect_file;
    }

    public String getRes_file() {
        return res_file;
    }

    public void setRes_file(String res_file) {
        this.res_file = res_file;
    }

    public String getLayout_file() {
        return layout_file;
    }

    public void setLayout_file(String layout_file) {
        this.layout_file = layout_file;
    }

    public List<PushDialLayoutBean> getPushLayoutList() {
        return pushLayoutList;
    }

    public void setPushLayoutList(List<PushDialLayoutBean> pushLayoutList) {
        this.pushLayoutList = pushLayoutList;
    }

    public List<PushDialResBean> getPushResList() {
        return pushResList;
    }

    public void setPushResList(List<PushDialResBean> pushResList) {
        this.pushResList = pushResList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Leaves out position, so two entries in different slots can print the same.
        return "DialData{" +
                "type=" + type +
                ", produceNumber='" + produceNumber + '\'' +
                ", effec_path='" + effec_path + '\'' +
                ", effect_file='" + effect_file + '\'' +
                ", res_file='" + res_file + '\'' +
                ", layout_file='" + layout_file + '\'' +
                ", pushLayoutList=" + pushLayoutList +
                ", pushResList=" + pushResList +
                '}';
    }
}
