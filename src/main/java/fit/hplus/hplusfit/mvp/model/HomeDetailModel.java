/*
 * Reads health records for the detail screens from the local DAO database returned by getDB().
 * Every query is limited to the account name and device address read through SPUtils. Day methods
 * look up one summary row whose Timestamp equals a date string converted by
 * DateUtils.string2Millis, and fall back to a new empty bean when none matches. The real-time, HRV
 * and ECG methods return all matching rows, newest first. The list methods return rows between two
 * converted dates. Each query runs inside map on a one-item Flowable, so it executes on
 * subscription rather than when the method is called, and every stream is composed with
 * RxUtil.rxSchedulerHelper().
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.bean.daoBean.BloodData;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HeartData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealBloodData;
import fit.hplus.hplusfit.bean.daoBean.RealHeartData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.RealThermometerData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.bean.daoBean.ThermometerData;
import fit.hplus.hplusfit.db.BloodDataDao;
import fit.hplus.hplusfit.db.EcgDataDao;
import fit.hplus.hplusfit.db.HeartDataDao;
import fit.hplus.hplusfit.db.HrvDataDao;
import fit.hplus.hplusfit.db.RealBloodDataDao;
import fit.hplus.hplusfit.db.RealHeartDataDao;
import fit.hplus.hplusfit.db.RealOxygenDataDao;
import fit.hplus.hplusfit.db.RealThermometerDataDao;
import fit.hplus.hplusfit.db.SleepDataDao;
import fit.hplus.hplusfit.db.StepDataDao;
import fit.hplus.hplusfit.db.ThermometerDataDao;
import fit.hplus.hplusfit.mvp.Contract.HomeDetailContract;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.RxUtil;
import fit.hplus.hplusfit.tool.SPUtils;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Declares no fields of its own: mContext and getDB() come from BaseModel. The account and device
 * keys are read again on every subscription, so switching user or device changes the results of
 * the next query.
 */
public class HomeDetailModel extends BaseModel implements HomeDetailContract.IDetailModel {

    public HomeDetailModel(Context context) {
        super(context);
    }

    /**
     * 获取当天单日步数
     *
     * @param todayTime
     */

    @Override
    public Flowable<StepData> getDayStepData(String todayTime) {
        // The query runs on each subscription, on the thread that executes map, and
        // forCurrentThread() ties the built query to that thread.
        return Flowable.just(todayTime).map(s -> {
            // This is the value emitted when no row matches. Subscribers get an empty StepData
            // instead of no emission, and map in RxJava 2 cannot return null anyway.
            StepData mStepData = new StepData();
            // The match is exact: todayTime, which is the same value as s, is converted to
            // milliseconds, and the stored Timestamp must equal that value. The stored userName
            // and device_address must also match.
            List<StepData> stepList = getDB().getStepDataDao().queryBuilder().
                    where(StepDataDao.Properties.Timestamp.eq(DateUtils.string2Millis(todayTime))).
                    where(StepDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                    where(StepDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).build().forCurrentThread().list();
            // No order is set, so if there are duplicate day rows, whichever row the database
            // returns first is used.
            if(stepList!=null && stepList.size()>0){
                mStepData = stepList.get(0);
            }
            return mStepData;
        }).compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 获取当天单日睡眠数据
     *
     * @param todayTime
     */

    @Override
    public Flowable<SleepData> getDaySleepData(String todayTime) {
        return Flowable.just(todayTime).map(s -> {
            // Uses the same empty-bean fallback and first-row rule as getDaySleepData's step
            // counterpart, here keyed by s.
            SleepData mSleepData = new SleepData();
            List<SleepData> sleepList = getDB().getSleepDataDao().queryBuilder().
                    where(SleepDataDao.Properties.Timestamp.eq(DateUtils.string2Millis(s))).
                    where(SleepDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                    where(SleepDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).build().forCurrentThread().list();
            if(sleepList!=null && sleepList.size()>0){
                mSleepData = sleepList.get(0);
            }
            return mSleepData;
        }).compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 获取心率
     *
     * @param todayTime
     */

    @Override
    public Flowable<List<RealHeartData>> getSingleHeartData(String todayTime) {
        // Emits every real-time heart row for the current account and device, with the newest
        // Timestamp first. Index 0 is the latest reading, and an empty list means nothing is
        // stored.
        return Flowable.just(todayTime).map(s -> getDB().getRealHeartDataDao().queryBuilder().
                where(RealHeartDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(RealHeartDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                orderDesc(RealHeartDataDao.Properties.Timestamp).build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 获取体温
     *
     * @param todayTime
     */

    @Override
    public Flowable<List<RealThermometerData>> getSingleThermometerData(String todayTime) {
        // Same shape as getSingleHeartData, over real-time thermometer rows: newest first, or an
        // empty list.
        return Flowable.just(todayTime).map(s -> getDB().getRealThermometerDataDao().queryBuilder().
                where(RealThermometerDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(RealThermometerDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                orderDesc(RealThermometerDataDao.Properties.Timestamp).build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 获取血压
     *
     * @param todayTime
     */

    @Override
    public Flowable<List<RealBloodData>> getSingleBloodData(String todayTime) {
        // Same shape as getSingleHeartData, over real-time blood pressure rows, newest first.
        return Flowable.just(todayTime).map(s -> getDB().getRealBloodDataDao().queryBuilder().
                where(RealBloodDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(RealBloodDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                orderDesc(RealBloodDataDao.Properties.Timestamp).build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 获取血氧
     *
     * @param todayTime
     */

    @Override
    public Flowable<List<RealOxygenData>> getSingleOxygen(String todayTime) {
        // Same shape as getSingleHeartData, over real-time oxygen rows, newest first.
        return Flowable.just(todayTime).map(s -> getDB().getRealOxygenDataDao().queryBuilder().
                where(RealOxygenDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(RealOxygenDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                orderDesc(RealOxygenDataDao.Properties.Timestamp).build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }


    /**
     * 获取当天单日心率数据
     *
     * @param todayTime
     */

    @Override
    public Flowable<HeartData> getDayHeartData(String todayTime) {
        return Flowable.just(todayTime).map(s -> {
            // Day lookup built like getDayStepData: an exact Timestamp match on the converted
            // date, then the first row or this empty HeartData.
            HeartData mHeartData = new HeartData();
            List<HeartData> heartList = getDB().getHeartDataDao().queryBuilder().
                    where(HeartDataDao.Properties.Timestamp.eq(DateUtils.string2Millis(s))).
                    where(HeartDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                    where(HeartDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).build().forCurrentThread().list();
            if(heartList!=null && heartList.size()>0){
                mHeartData = heartList.get(0);
            }
            return mHeartData;
        }).compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 获取当天单日体温数据
     *
     * @param todayTime
     */

    @Override
    public Flowable<ThermometerData> getDayThermometerData(String todayTime) {
        return Flowable.just(todayTime).map(s -> {
            // Same exact-day lookup and empty-bean fallback, over thermometer day rows.
            ThermometerData mThermometerData = new ThermometerData();
            List<ThermometerData> thermometerList = getDB().getThermometerDataDao().queryBuilder().
                    where(ThermometerDataDao.Properties.Timestamp.eq(DateUtils.string2Millis(s))).
                    where(ThermometerDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                    where(ThermometerDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).build().forCurrentThread().list();
            if(thermometerList!=null && thermometerList.size()>0){
                mThermometerData = thermometerList.get(0);
            }
            return mThermometerData;
        }).compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 获取当天单日血压数据
     *
     * @param todayTime
     */

    @Override
    public Flowable<BloodData> getDayBloodData(String todayTime) {
        return Flowable.just(todayTime).map(s -> {
            // Same exact-day lookup and empty-bean fallback, over blood pressure day rows.
            BloodData mBloodData = new BloodData();
            List<BloodData> bloodList = getDB().getBloodDataDao().queryBuilder().
                    where(BloodDataDao.Properties.Timestamp.eq(DateUtils.string2Millis(s))).
                    where(BloodDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                    where(BloodDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).build().forCurrentThread().list();
            if(bloodList!=null && bloodList.size()>0){
                mBloodData = bloodList.get(0);
            }
            return mBloodData;
        }).compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 获取HRV
     *
     */

    @Override
    public Flowable<List<HrvData>> getHrvData() {
        // The stream is seeded with mContext, and map returns all HRV rows for the account and
        // device, newest first. The result is an empty list when there are none.
        return Flowable.just(mContext).map(s -> getDB().getHrvDataDao().queryBuilder().
                where(HrvDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(HrvDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                orderDesc(HrvDataDao.Properties.Timestamp).build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 获取ECG
     *
     */

    @Override
    public Flowable<List<EcgData>> getEcgData() {
        // Same as getHrvData, over ECG rows, newest first.
        return Flowable.just(mContext).map(s -> getDB().getEcgDataDao().queryBuilder().
                where(EcgDataDao.Properties.Username.eq(SPUtils.get(mContext, "userName", ""))).
                where(EcgDataDao.Properties.MacAddress.eq(SPUtils.get(mContext, "device_address", ""))).
                orderDesc(EcgDataDao.Properties.Timestamp).build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 从数据库获取一段时间的数据
     *
     * @param startDate 时间格式YYYY-MM-DD  获取其中的日期
     */

    @Override
    public Flowable<List<StepData>> getListStepData(String startDate, String endDate) {
        // Both bounds go through DateUtils.string2Millis, and between is inclusive at both ends.
        // Passing the same date as start and end therefore returns the rows keyed at that date. If
        // endDate converts to a smaller value than startDate, nothing matches. No order is
        // applied. Here the preference keys are read through s, which is mContext.
        return Flowable.just(mContext).map(s -> getDB().getStepDataDao().queryBuilder().
                where(StepDataDao.Properties.Timestamp.between(DateUtils.string2Millis(startDate), DateUtils.string2Millis(endDate))).
                where(StepDataDao.Properties.Username.eq(SPUtils.get(s, "userName", ""))).
                where(StepDataDao.Properties.MacAddress.eq(SPUtils.get(s, "device_address", ""))).
                build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 从数据库获取一段时间的数据
     *
     * @param startDate 时间格式YYYY-MM-DD  获取其中的日期
     */

    @Override
    public Flowable<List<HeartData>> getListHeartData(String startDate, String endDate) {
        // Same inclusive date-range query as getListStepData, over heart day rows, in database
        // order.
        return Flowable.just(mContext).map(s -> getDB().getHeartDataDao().queryBuilder().
                where(HeartDataDao.Properties.Timestamp.between(DateUtils.string2Millis(startDate), DateUtils.string2Millis(endDate))).
                where(HeartDataDao.Properties.Username.eq(SPUtils.get(s, "userName", ""))).
                where(HeartDataDao.Properties.MacAddress.eq(SPUtils.get(s, "device_address", ""))).
                build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 从数据库获取一段时间的数据
     *
     * @param startDate 时间格式YYYY-MM-DD  获取其中的日期
     */

    @Override
    public Flowable<List<ThermometerData>> getListThermometerData(String startDate, String endDate) {
        // Same inclusive date-range query as getListStepData, over thermometer day rows.
        return Flowable.just(mContext).map(s -> getDB().getThermometerDataDao().queryBuilder().
                where(ThermometerDataDao.Properties.Timestamp.between(DateUtils.string2Millis(startDate), DateUtils.string2Millis(endDate))).
                where(ThermometerDataDao.Properties.Username.eq(SPUtils.get(s, "userName", ""))).
                where(ThermometerDataDao.Properties.MacAddress.eq(SPUtils.get(s, "device_address", ""))).
                build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 从数据库获取一段时间的数据
     *
     * @param startDate 时间格式YYYY-MM-DD  获取其中的日期
     */

    @Override
    public Flowable<List<BloodData>> getListBloodData(String startDate, String endDate) {
        // Same inclusive date-range query as getListStepData, over blood pressure day rows.
        return Flowable.just(mContext).map(s -> getDB().getBloodDataDao().queryBuilder().
                where(BloodDataDao.Properties.Timestamp.between(DateUtils.string2Millis(startDate), DateUtils.string2Millis(endDate))).
                where(BloodDataDao.Properties.Username.eq(SPUtils.get(s, "userName", ""))).
                where(BloodDataDao.Properties.MacAddress.eq(SPUtils.get(s, "device_address", ""))).
                build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * 从数据库获取一段时间的数据
     *
     * @param startDate 时间格式YYYY-MM-DD  获取其中的日期
     */

    @Override
    public Flowable<List<SleepData>> getListSleepData(String startDate, String endDate) {
        // This range query filters by account and device address.
        return Flowable.just(mContext).map(s -> getDB().getSleepDataDao().queryBuilder().
                where(SleepDataDao.Properties.Timestamp.between(DateUtils.string2Millis(startDate), DateUtils.string2Millis(endDate))).
                where(SleepDataDao.Properties.Username.eq(SPUtils.get(s, "userName", ""))).
                where(SleepDataDao.Properties.MacAddress.eq(SPUtils.get(s, "device_address", ""))).
                build().forCurrentThread().list()).
                compose(RxUtil.rxSchedulerHelper());
    }


}
