/*
 * Describes one watch face file set: a preview file, a resource file, a layout file and the face
 * kind.
 */
package fit.hplus.hplusfit.bean;

/**
 * 表盘的详细信息
 */

public class DialDetailInfo {
    private String effect_file;

    private String res_file;//资源文件

    private String layout_file;//描述文件

    /**
     * Uses the same 0 and 1 values as DialData's constants, but it is a separate int that defaults
     * to 0.
     */
    private int type;//0 ：指针表盘 1：数字表盘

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
