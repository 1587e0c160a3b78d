/*
 * Adds to SportDetailData a detail flag, a time value, a count and a view type; all start at zero
 * or false.
 */
package fit.hplus.hplusfit.bean;

import fit.hplus.hplusfit.bean.daoBean.SportDetailData;

public class SportData extends SportDetailData {

    private boolean hasDetail;

    private int sportTime;
    private int sportNumber;

    /**
     * Stored as given; nothing here limits the range of view types.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getSportNumber() {
        return sportNumber;
    }

    public void setSportNumber(int sportNumber) {
        this.sportNumber = sportNumber;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

}
