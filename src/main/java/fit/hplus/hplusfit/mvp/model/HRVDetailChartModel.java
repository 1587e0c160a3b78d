/*
 * Reads stored HRV and ECG records for one measurement, matched exactly on timestamp, device MAC
 * address and user name. Both methods run the same three-condition query on different tables, and
 * a record must match all three. Each query runs when the method is called, and the Flowable emits
 * the finished list, which is empty if nothing matches.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.db.EcgDataDao;
import fit.hplus.hplusfit.db.HrvDataDao;
import fit.hplus.hplusfit.mvp.Contract.HRVDetailChartContract;

import io.reactivex.Flowable;

import java.util.List;

public class HRVDetailChartModel extends BaseModel implements HRVDetailChartContract.IHRVDetailChartModel{
    public HRVDetailChartModel(Context mContext) {
        super(mContext);
    }

    @Override
    public Flowable<List<HrvData>> getHRVDataFromDao(long timestamp, String macAddress, String userName) {
        // The timestamp match is exact, so the caller must pass the timestamp the record was
        // stored with; a nearby time finds nothing.
        List<HrvData> hrvDatas = getDB().getHrvDataDao().queryBuilder()
                                        .where(HrvDataDao.Properties.MacAddress.eq(macAddress))
                                        .where(HrvDataDao.Properties.Username.eq(userName))
                                        .where(HrvDataDao.Properties.Timestamp.eq(timestamp))
                                        .build().forCurrentThread().list();
        return Flowable.just(hrvDatas);
    }

    @Override
    public Flowable<List<EcgData>> getECGDataFromDao(long timestamp, String macAddress, String userName) {
        // Runs the same lookup against the ECG table, so records in both tables stored with the
        // same three values line up.
        List<EcgData> ecgDatas = getDB().getEcgDataDao().queryBuilder()
                                        .where(EcgDataDao.Properties.MacAddress.eq(macAddress))
                                        .where(EcgDataDao.Properties.Username.eq(userName))
                                        .where(EcgDataDao.Properties.Timestamp.eq(timestamp))
                                        .build().forCurrentThread().list();
        return Flowable.just(ecgDatas);
    }
}
