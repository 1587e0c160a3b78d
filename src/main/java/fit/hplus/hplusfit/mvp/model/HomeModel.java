/*
 * Loads today's data for the home screen from the local DAO database. Every query is filtered to
 * the account name and device address read through SPUtils. Step and sleep use an exact match on
 * today's date string, converted by DateUtils.string2Millis. The real-time heart, blood, oxygen,
 * HRV, ECG and sport queries take rows from 00:00:00 to 23:59:59 of today, newest first. Unlike
 * HomeDetailModel, each query runs while the method executes, and its finished list is passed to
 * Flowable.just. It therefore runs once, on the calling thread, with no scheduler composed, and
 * resubscribing replays that same list.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealBloodData;
import fit.hplus.hplusfit.bean.daoBean.RealHeartData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.db.EcgDataDao;
import fit.hplus.hplusfit.db.HrvDataDao;
import fit.hplus.hplusfit.db.RealBloodDataDao;
import fit.hplus.hplusfit.db.RealHeartDataDao;
import fit.hplus.hplusfit.db.RealOxygenDataDao;
import fit.hplus.hplusfit.db.SleepDataDao;
import fit.hplus.hplusfit.db.SportDetailDataDao;
import fit.hplus.hplusfit.db.StepDataDao;
import fit.hplus.hplusfit.mvp.Contract.HomeContract;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.SPUtils;

import io.reactivex.Flowable;

import java.util.List;

public class HomeModel extends BaseModel implements HomeContract.IHomeModel {

    public HomeModel(Context context) {
        super(context);
    }

    /**
     * 从数据库中获取步数
     */
    @Override
    public Flowable<List<StepData>> getTodayStepFromDb() {
        // Flowable.just evaluates its argument immediately, so this query runs now, on the
        // caller's thread, and forCurrentThread() binds it there. Today's key is
        // DateUtils.getSDFTimeYMd() converted by string2Millis, which is the same key form that
        // HomeDetailModel's day lookups match.
        return Flowable.just(getDB().getStepDataDao().queryBuilder().
                where(StepDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(StepDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                where(StepDataDao.Properties.Timestamp.eq(DateUtils.string2Millis(DateUtils.getSDFTimeYMd()))).
                build().forCurrentThread().list());
    }

    /**
     * 从数据库中获取睡眠
     */
    @Override
    public Flowable<List<SleepData>> getTodaySleepFromDb() {
        // Same eager exact-day query as getTodayStepFromDb, over sleep rows. An empty list means
        // there is no sleep row for today.
        return Flowable.just(getDB().getSleepDataDao().queryBuilder().
                where(SleepDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(SleepDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                where(SleepDataDao.Properties.Timestamp.eq(DateUtils.string2Millis(DateUtils.getSDFTimeYMd()))).
                build().forCurrentThread().list());
    }

    /**
     * 获取实时心率
     */
    @Override
    public Flowable<List<RealHeartData>> getTodayRealHeartFromDb() {
        // The date string is read once, so both bounds describe the same day even if the call
        // happens at midnight.
        String todayTime = DateUtils.getSDFTimeYMd();
        long startTime = DateUtils.string2MillisTimes(todayTime + " 00:00:00");
        // Both bounds cover the whole day and between includes them. When both strings parse at
        // the same offset, the bounds are 86,399,000 ms apart: 23 h 59 min 59 s.
        long endTime = DateUtils.string2MillisTimes(todayTime + " 23:59:59");
        // Newest first, so index 0 is today's latest heart reading. Like the step query, this runs
        // eagerly, before anyone subscribes.
        return Flowable.just(getDB().getRealHeartDataDao().queryBuilder().
                where(RealHeartDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(RealHeartDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                where(RealHeartDataDao.Properties.Timestamp.between(startTime, endTime)).
                orderDesc(RealHeartDataDao.Properties.Timestamp).build().forCurrentThread().list());
    }

    /**
     * 获取实时血压
     */
    @Override
    public Flowable<List<RealBloodData>> getTodayRealBloodFromDb() {
        // Same today window and newest-first order as getTodayRealHeartFromDb, over blood pressure
        // rows.
        String todayTime = DateUtils.getSDFTimeYMd();
        long startTime = DateUtils.string2MillisTimes(todayTime + " 00:00:00");
        long endTime = DateUtils.string2MillisTimes(todayTime + " 23:59:59");
        return Flowable.just(getDB().getRealBloodDataDao().queryBuilder().
                where(RealBloodDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(RealBloodDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                where(RealBloodDataDao.Properties.Timestamp.between(startTime, endTime)).
                orderDesc(RealBloodDataDao.Properties.Timestamp).build().forCurrentThread().list());
    }

    /**
     * 获取实时血氧
     */
    @Override
    public Flowable<List<RealOxygenData>> getTodayRealOxygenFromDb() {
        // Same today window and newest-first order, over oxygen rows.
        String todayTime = DateUtils.getSDFTimeYMd();
        long startTime = DateUtils.string2MillisTimes(todayTime + " 00:00:00");
        long endTime = DateUtils.string2MillisTimes(todayTime + " 23:59:59");
        return Flowable.just(getDB().getRealOxygenDataDao().queryBuilder().
                where(RealOxygenDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(RealOxygenDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                where(RealOxygenDataDao.Properties.Timestamp.between(startTime, endTime)).
                orderDesc(RealOxygenDataDao.Properties.Timestamp).build().forCurrentThread().list());
    }

    /**
     * 获取实时hrv
     */
    @Override
    public Flowable<List<HrvData>> getTodayHrvFromDb() {
        // Same today window and newest-first order, over HRV rows.
        String todayTime = DateUtils.getSDFTimeYMd();
        long startTime = DateUtils.string2MillisTimes(todayTime + " 00:00:00");
        long endTime = DateUtils.string2MillisTimes(todayTime + " 23:59:59");
        return Flowable.just(getDB().getHrvDataDao().queryBuilder().
                where(HrvDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(HrvDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                where(HrvDataDao.Properties.Timestamp.between(startTime, endTime)).
                orderDesc(HrvDataDao.Properties.Timestamp).build().forCurrentThread().list());
    }

    /**
     * 获取实时ecg
     */
    @Override
    public Flowable<List<EcgData>> getTodayEcgFromDb() {
        // Same today window and newest-first order, over ECG rows.
        String todayTime = DateUtils.getSDFTimeYMd();
        long startTime = DateUtils.string2MillisTimes(todayTime + " 00:00:00");
        long endTime = DateUtils.string2MillisTimes(todayTime + " 23:59:59");
        return Flowable.just(getDB().getEcgDataDao().queryBuilder().
                where(EcgDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(EcgDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                where(EcgDataDao.Properties.Timestamp.between(startTime, endTime)).
                orderDesc(EcgDataDao.Properties.Timestamp).build().forCurrentThread().list());
    }

    /**
     * 获取实时运动
     */
    @Override
    public Flowable<List<SportDetailData>> getTodaySportFromDb() {
        // Same today window and newest-first order, over sport detail rows.
        String todayTime = DateUtils.getSDFTimeYMd();
        long startTime = DateUtils.string2MillisTimes(todayTime + " 00:00:00");
        long endTime = DateUtils.string2MillisTimes(todayTime + " 23:59:59");
        return Flowable.just(getDB().getSportDetailDataDao().queryBuilder().
                where(SportDetailDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(SportDetailDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                where(SportDetailDataDao.Properties.Timestamp.between(startTime, endTime)).
                orderDesc(SportDetailDataDao.Properties.Timestamp).build().forCurrentThread().list());
    }
}
