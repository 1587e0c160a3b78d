package fit.hplus.hplusfit.bean;

/**
 * An entry of the sport-type filter: the type value (-1 for all types) and its display name.
 */
public class ExerciseTypeEntity {

    /**
     * Compared with the value given to SportTypePopupAdapter.setSelectIndex to decide whether this
     * row is highlighted.
     */
    private int type;
    private String sportName;

    public ExerciseTypeEntity(int type, String sportName) {
        this.type = type;
        this.sportName = sportName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }
}
