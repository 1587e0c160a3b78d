package fit.hplus.bluetooth.bean;

/**
 * One layout entry of a dial as the server lists it (DialIndexInfo), pushed to the band as it is:
 * an element of the given type placed at x, y in a width by height box, drawn with the resource of
 * index resIndex.
 */
public class PushDialLayoutBean {
    private int type;
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * This matches the index of a PushDialResBean of the same dial.
     */
    private int resIndex;

    public int getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getResIndex() {
        return resIndex;
    }
}
