/*
 * Lists the watch faces for one product: a name, a declared count, a base resource location and
 * one detail record per face.
 */
package fit.hplus.hplusfit.bean;

import java.util.List;

/**
 * 表盘的信息
 */

public class DialInfo {
    private String product_name;//产品名称
    /**
     * Stored separately from ui_files; nothing keeps it equal to that list's size.
     */
    private int ui_count;

    private String effec_path;//资源地址

    private List<DialDetailInfo> ui_files;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getUi_count() {
        return ui_count;
    }

    public void setUi_count(int ui_count) {
        this.ui_count = ui_count;
    }

    public String getEffec_path() {
        return effec_path;
    }

    public void setEffec_path(String effec_path) {
        this.effec_path = effec_path;
    }

    public List<DialDetailInfo> getUi_files() {
        return ui_files;
    }

    public void setUi_files(List<DialDetailInfo> ui_files) {
        this.ui_files = ui_files;
    }
}
