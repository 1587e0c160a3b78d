package fit.hplus.bluetooth.bean;

/**
 * The server's newest firmware for a band: version, how to offer it and the md5 of its zip.
 */
public class DeviceVersionBean {
    /**
     * This is an int, while DeviceInfoData carries the band's version as a digit string such as
     * "110".
     */
    private int ver; // firmware version number
    private int object; // 0 forced, 1 when newer, else always offered
    private String md5; // md5 of the firmware zip

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getObject() {
        return object;
    }

    public void setObject(int object) {
        this.object = object;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
