/*
 * Reads the stored sport detail rows for one device, user and timestamp from the local greenDAO
 * database and wraps the list in a Flowable for the presenter.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.db.SportDetailDataDao;
import fit.hplus.hplusfit.mvp.Contract.SportDetailContract;

import io.reactivex.Flowable;

import java.util.List;

public class SportDetailModel extends BaseModel implements SportDetailContract.ISportDetailModel {

    public SportDetailModel(Context context) {
        super(context);
    }

    /**
     * The three where clauses are combined with AND, so only rows matching the address, the user
     * and the exact timestamp are returned. Flowable.just takes a list that is already built, so
     * the query runs on the calling thread when this method is invoked, not on whatever scheduler
     * a subscriber applies.
     */
    @Override
    public Flowable<List<SportDetailData>> requestSportDataFromDao(String macAddress, String userName, long timeStamp) {
        return Flowable.just(getDB().getSportDetailDataDao().queryBuilder()
                .where(SportDetailDataDao.Properties.MacAddress.eq(macAddress))
                .where(SportDetailDataDao.Properties.Username.eq(userName))
                .where(SportDetailDataDao.Properties.Timestamp.eq(timeStamp))
                .build().forCurrentThread().list());
    }
}
