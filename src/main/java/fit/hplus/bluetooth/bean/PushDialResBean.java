package fit.hplus.bluetooth.bean;

/**
 * One resource entry of a dial as the server lists it (DialIndexInfo), pushed to the band as it is:
 * the image of the given index, width by height pixels, as hex data.
 */
public class PushDialResBean {
    private int index;
    private int width;
    private int height;
    /**
     * Hex text holds two characters per byte, so 8 characters carry 4 bytes.
     */
    private String data;

    public int getIndex() {
        return index;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getData() {
        return data;
    }
}
