/*
 * Reply data from the step, sport and sleep uploads, holding two lists of Long values taken from
 * the JSON keys olddata and newdata.
 */
package fit.hplus.hplusfit.http.bean;

import java.util.List;

/**
 * <p>上传同步数据接口返回的 bean</p>
 */

public class UploadBean {
   /**
    * Either list stays null when the reply omits its key, so check before iterating.
    */
   private List<Long> olddata;
    private List<Long> newdata;

    public List<Long> getOlddata() {
        return olddata;
    }

    public void setOlddata(List<Long> olddata) {
        this.olddata = olddata;
    }

    public List<Long> getNewdata() {
        return newdata;
    }

    public void setNewdata(List<Long> newdata) {
        this.newdata = newdata;
    }

    @Override
    public String toString() {
        return "UploadBean{" +
                "olddata=" + olddata +
                ", newdata=" + newdata +
                '}';
    }
}
