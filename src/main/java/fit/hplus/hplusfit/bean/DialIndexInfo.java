/*
 * Pairs the layout entries and resource entries of one watch face index. Both lists are null until
 * set, and the getters return the stored lists.
 */
package fit.hplus.hplusfit.bean;

import fit.hplus.bluetooth.bean.PushDialLayoutBean;
import fit.hplus.bluetooth.bean.PushDialResBean;

import java.util.List;

/**
 * 表盘索引资源文件
 */

public class DialIndexInfo {
    private List<PushDialLayoutBean> layout;
    private List<PushDialResBean> res;

    public List<PushDialLayoutBean> getLayout() {
        return layout;
    }

    public void setLayout(List<PushDialLayoutBean> layout) {
        this.layout = layout;
    }

    public List<PushDialResBean> getRes() {
        return res;
    }

    public void setRes(List<PushDialResBean> res) {
        this.res = res;
    }
}
