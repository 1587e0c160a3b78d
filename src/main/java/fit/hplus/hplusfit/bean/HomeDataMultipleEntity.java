package fit.hplus.hplusfit.bean;

/**
 * A row of the home and detail lists: viewType picks the row layout, object carries its data
 * (null while there is none).
 */
public class HomeDataMultipleEntity {

    private int viewType;
    /**
     * Readers cast this to the type their viewType stands for, and must check for null first.
     */
    private Object object;

    public HomeDataMultipleEntity(int viewType, Object object) {
        this.viewType = viewType;
        this.object = object;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
