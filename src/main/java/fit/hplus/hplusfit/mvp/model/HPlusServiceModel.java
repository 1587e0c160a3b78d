/*
 * Persists readings from a wearable into greenDAO tables and exchanges them with a web API. Save
 * methods key each row by the username and device MAC held in preferences, plus a day or
 * start-second timestamp, and either update a matching row or insert a new one. Pending rows carry
 * upload false. The getUpload queries select them, leaving out the row keyed by today's date; the
 * upload methods wrap them as JSON; and saveUploadSuccess marks the rows whose timestamps the
 * server echoes back. Download methods fetch server history, and the saveDownload methods merge it
 * into the same tables, already flagged as uploaded.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import fit.hplus.bluetooth.bean.AllDayTenMinute;
import fit.hplus.bluetooth.bean.AllDayTenMinuteThermometer;
import fit.hplus.bluetooth.bean.ECGData;
import fit.hplus.bluetooth.bean.ForgingData;
import fit.hplus.bluetooth.bean.HRVData;
import fit.hplus.bluetooth.bean.MapData;
import fit.hplus.bluetooth.bean.RealSingleHealthBean;
import fit.hplus.bluetooth.bean.RealSportData;
import fit.hplus.bluetooth.bean.SingleCircleData;
import fit.hplus.bluetooth.bean.SingleWorkoutData;
import fit.hplus.bluetooth.bean.SleepChartData;
import fit.hplus.bluetooth.bean.SleepTotalData;
import fit.hplus.bluetooth.bean.SportRecordData;
import fit.hplus.bluetooth.bean.TenMinuteData;
import fit.hplus.bluetooth.util.HexUtil;
import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
import fit.hplus.hplusfit.bean.daoBean.BloodData;
import fit.hplus.hplusfit.bean.daoBean.EcgData;
import fit.hplus.hplusfit.bean.daoBean.HeartData;
import fit.hplus.hplusfit.bean.daoBean.HrvData;
import fit.hplus.hplusfit.bean.daoBean.RealBloodData;
import fit.hplus.hplusfit.bean.daoBean.RealHeartData;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.bean.daoBean.RealThermometerData;
import fit.hplus.hplusfit.bean.daoBean.SleepData;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.bean.daoBean.TenMinuteDaoData;
import fit.hplus.hplusfit.bean.daoBean.ThermometerData;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.db.AlarmClockDataDao;
import fit.hplus.hplusfit.db.BloodDataDao;
import fit.hplus.hplusfit.db.EcgDataDao;
import fit.hplus.hplusfit.db.HeartDataDao;
import fit.hplus.hplusfit.db.HrvDataDao;
import fit.hplus.hplusfit.db.RealBloodDataDao;
import fit.hplus.hplusfit.db.RealHeartDataDao;
import fit.hplus.hplusfit.db.RealOxygenDataDao;
import fit.hplus.hplusfit.db.RealThermometerDataDao;
import fit.hplus.hplusfit.db.SleepDataDao;
import fit.hplus.hplusfit.db.SportDetailDataDao;
import fit.hplus.hplusfit.db.StepDataDao;
import fit.hplus.hplusfit.db.TenMinuteDaoDataDao;
import fit.hplus.hplusfit.db.ThermometerDataDao;
import fit.hplus.hplusfit.db.UserInfoDao;
import fit.hplus.hplusfit.http.BaseEntity;
import fit.hplus.hplusfit.http.bean.DownloadRawBean;
import fit.hplus.hplusfit.http.bean.DownloadSleepBean;
import fit.hplus.hplusfit.http.bean.DownloadSportBean;
import fit.hplus.hplusfit.http.bean.DownloadStepBean;
import fit.hplus.hplusfit.http.bean.DownloadTenMinuteBean;
import fit.hplus.hplusfit.http.bean.UploadBean;
import fit.hplus.hplusfit.mvp.Contract.HPlusServiceContract;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.DbUtils;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.RxUtil;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.tool.StringUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Model behind HPlusServiceContract; mContext, getDB() and getApi() come from BaseModel. No fields
 * are declared here. Username and MAC are read from preferences again on each call, so a switch of
 * account or device takes effect on the next save without rebuilding the model. Some methods build
 * a greenDAO query at once but run it later inside an Rx map. Others query and write on the
 * caller's thread before returning. Check which kind a method is before moving a call to another
 * thread.
 */
public class HPlusServiceModel extends BaseModel implements HPlusServiceContract.IHPlusServiceModel {

    /**
     * Forwards the context to BaseModel, from which the mContext used by every preference lookup
     * here is inherited.
     */
    public HPlusServiceModel(Context context) {
        super(context);
    }

    /**
     * Upserts the daily StepData row for the current user and device. A SportRecordData is filed
     * under its own date; any other argument, RealSportData included, is filed under today's date.
     * The lookup and the write run inside map, so nothing touches the database until the Flowable
     * is subscribed. An argument that is neither RealSportData nor SportRecordData writes nothing
     * and emits an empty StepData.
     */
    @Override
    public Flowable<StepData> saveStepData(Object object) {
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        long queryTime;
        if (object instanceof SportRecordData) {
            SportRecordData sportRecordData = (SportRecordData) object;
            // Only a fully zero date is rejected here. A record with, for example, day 0 but a
            // real year and month still goes on to be parsed and queried.
            if (sportRecordData.getYear() == 0 && sportRecordData.getMonth() == 0 && sportRecordData.getDay() == 0) {
                return Flowable.just(new StepData());
            }
            // Zero-pads month and day into a yyyy-MM-dd key (month 3 and day 7 give "03" and
            // "07"), then DateUtils.string2Millis turns it into the millisecond value stored as
            // the row's Timestamp.
            String time = sportRecordData.getYear() + "-" + String.format(Locale.getDefault(), "%02d", sportRecordData.getMonth()) + "-"
                    + String.format(Locale.getDefault(), "%02d", sportRecordData.getDay());
            queryTime = DateUtils.string2Millis(time);
        } else {
            // Non-history arguments use today's date, built with the same yyyy-MM-dd pattern, so
            // they land on the same row a history record for today would.
            queryTime = DateUtils.string2Millis(DateUtils.getCurrentSDFTime("yyyy-MM-dd"));
        }
        // The query is built now but only listed inside map. forCurrentThread hands map a Query
        // instance bound to whichever thread it runs on, because a greenDAO query object must not
        // be used from another thread.
        return Flowable.just(getDB().getStepDataDao().queryBuilder()
                .where(StepDataDao.Properties.Timestamp.eq(queryTime))
                .where(StepDataDao.Properties.Username.eq(username))
                .where(StepDataDao.Properties.MacAddress.eq(mac))
                .build())
                .map(stepDataQuery -> {
                    // The key is day, username and MAC, and only the first match is used.
                    List<StepData> list = stepDataQuery.forCurrentThread().list();
                    StepData stepData = new StepData();
                    boolean isReplace = false;
                    boolean isChange = false;
                    // A found row is updated in place, so it keeps its primary key and identity
                    // fields. Otherwise the fresh StepData is filled and inserted below.
                    if (list.size() > 0) {
                        stepData = list.get(0);
                        isReplace = true;
                    }
                    if (object instanceof RealSportData) {
                        isChange = true;
                        RealSportData realSportData = (RealSportData) object;
                        stepData.setTotalStep(realSportData.getRealStep());
                        // Distance is stored as the device value times 10, so a reading of 125 is
                        // saved as 1250. The SportRecordData branch applies the same scaling.
                        stepData.setTotalDistance(realSportData.getRealDistance() * 10);
                        // Total calorie is active plus resting calorie, for example 80 + 1200 =
                        // 1280. The resting part is also kept on its own field.
                        stepData.setTotalCalorie(realSportData.getRealCalorie() + realSportData.getStillCalorie());
                        stepData.setTotalStillCalorie(realSportData.getStillCalorie());
                        // Live data clears the upload flag every time, so the row comes back
                        // through getUploadStepData on a later day.
                        stepData.setUpload(false);
                    } else if (object instanceof SportRecordData) {
                        SportRecordData sportRecordData = (SportRecordData) object;
                        isChange = true;
                        // A history record clears the upload flag only when it raises the step
                        // count, for example stored 3000 and incoming 3200. An equal or lower
                        // count still overwrites every field below but keeps the current flag.
                        if (sportRecordData.getStep() > stepData.getTotalStep()) {
                            stepData.setUpload(false);
                        }
                        stepData.setTotalStep(sportRecordData.getStep());
                        stepData.setTotalDistance(sportRecordData.getDistance() * 10);
                        stepData.setTotalCalorie(sportRecordData.getCalorie() + sportRecordData.getStillCalorie());
                        stepData.setTotalStillCalorie(sportRecordData.getStillCalorie());
                        stepData.setActivetime(sportRecordData.getSportTime());
                        stepData.setMaxHeart(sportRecordData.getMaxHeart());
                        stepData.setMinHeart(sportRecordData.getMinHeart());
                    }
                    // isChange is set only by the two supported types. Identity fields are written
                    // only on insert, so an updated row keeps its original timestamp, MAC and
                    // username.
                    if (isChange) {
                        if (isReplace) {
                            DbUtils.get().getDaoSession().getStepDataDao().update(stepData);
                        } else {
                            stepData.setTimestamp(queryTime);
                            stepData.setMacAddress(mac);
                            stepData.setUsername(username);
                            DbUtils.get().getDaoSession().getStepDataDao().insertOrReplace(stepData);
                        }
                        return stepData;
                    }
                    // Reached only for unsupported argument types; this empty object is never
                    // stored.
                    return new StepData();
                })
                .compose(RxUtil.rxDbSchedulerHelper());
    }

    /**
     * Synchronous form of the RealSportData branch of saveStepData. It uses the same lookup by
     * today's date, user and MAC, the same field mapping and scaling, and the same unconditional
     * clearing of the upload flag. It queries and writes on the caller's thread and returns the
     * stored row directly instead of a Flowable.
     */
    @Override
    public StepData saveRealSportData(RealSportData realSportData) {
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        long queryTime = DateUtils.string2Millis(DateUtils.getCurrentSDFTime("yyyy-MM-dd"));
        // The query is built and listed in one chain on this thread, which is what
        // forCurrentThread requires.
        List<StepData> list = getDB().getStepDataDao().queryBuilder()
                .where(StepDataDao.Properties.Timestamp.eq(queryTime))
                .where(StepDataDao.Properties.Username.eq(username))
                .where(StepDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        StepData stepData = new StepData();
        boolean isReplace = false;
        if (list.size() > 0) {
            stepData = list.get(0);
            isReplace = true;
        }
        stepData.setTotalStep(realSportData.getRealStep());
        stepData.setTotalDistance(realSportData.getRealDistance() * 10);
        stepData.setTotalCalorie(realSportData.getRealCalorie() + realSportData.getStillCalorie());
        stepData.setTotalStillCalorie(realSportData.getStillCalorie());
        stepData.setUpload(false);
        // An existing row is updated by its key. A new row first receives today's timestamp, MAC
        // and username so later lookups with the same three values find it.
        if (isReplace) {
            DbUtils.get().getDaoSession().getStepDataDao().update(stepData);
        } else {
            stepData.setTimestamp(queryTime);
            stepData.setMacAddress(mac);
            stepData.setUsername(username);
            DbUtils.get().getDaoSession().getStepDataDao().insertOrReplace(stepData);
        }
        return stepData;
    }

    /**
     * Merges ten-minute step counts into today's StepData.stepDetails, a comma-separated list with
     * one value per slot. If the stored details contain a comma, they are treated as a slot list
     * and only the slots named by incoming sequences change. Otherwise a fresh 144-slot list of
     * zeros is filled. Totals are not touched; only the detail string is rewritten.
     */
    @Override
    public StepData saveStepDetailData(List<TenMinuteData> dataList) {
        boolean isReplace = false;
        // Always targets today's row, whatever day the ten-minute records came from.
        long timestamp =  DateUtils.string2Millis(DateUtils.getCurrentSDFTime("yyyy-MM-dd"));
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        StringBuffer stringBuffer = new StringBuffer();
        List<StepData> list = getDB().getStepDataDao().queryBuilder()
                .where(StepDataDao.Properties.Timestamp.eq(timestamp))
                .where(StepDataDao.Properties.Username.eq(username))
                .where(StepDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        StepData stepData;
        // A found row whose details are empty, or a single value without a comma, is rebuilt from
        // zeros rather than merged. The row object, and with it its key, is still reused.
        if (list != null && list.size() > 0) {
            stepData = list.get(0);
            String details = stepData.getStepDetails();
            if (!TextUtils.isEmpty(details) && details.contains(",")) {
                isReplace = true;
            }
        } else {
            stepData = new StepData();
        }
        if (isReplace) {
            // String.split drops trailing empty strings, so the array length is the number of
            // stored slots. Rows written by the zero-filled branch below have 144.
            String[] stringList = stepData.getStepDetails().split(",");
            for (TenMinuteData tenMinuteData : dataList) {
                // Only sequences below length - 1 are written. Larger ones are dropped instead of
                // overflowing the array, so with 144 slots, sequence 142 is stored and sequence
                // 143 is ignored.
                if (tenMinuteData.getSequence() < stringList.length - 1) {
                    stringList[tenMinuteData.getSequence()] = String.valueOf(tenMinuteData.getStep());
                }
            }
            // Rejoins the slots with commas and no trailing comma, so slots 0, 35 and 0 become
            // "0,35,0".
            for (int i = 0; i < stringList.length; i++) {
                if (i == stringList.length - 1) {
                    stringBuffer.append(stringList[i]);
                } else {
                    stringBuffer.append(stringList[i]);
                    stringBuffer.append(",");
                }
            }
        } else {
            // one slot per ten minutes of the day
            int[] arrays = new int[144];
            // The same sequence bound applies here. Untouched slots keep the array's default of 0.
            for (TenMinuteData tenMinuteData : dataList) {
                if (tenMinuteData.getSequence() < arrays.length - 1) {
                    arrays[tenMinuteData.getSequence()] = tenMinuteData.getStep();
                }
            }
            for (int i = 0; i < arrays.length; i++) {
                if (i == arrays.length - 1) {
                    stringBuffer.append(arrays[i]);
                } else {
                    stringBuffer.append(arrays[i]);
                    stringBuffer.append(",");
                }
            }
            // Identity fields are set only on the rebuild path; on the merge path the row already
            // has them.
            stepData.setMacAddress(mac);
            stepData.setTimestamp(timestamp);
            stepData.setUsername(username);
        }
        stepData.setStepDetails(stringBuffer.toString());
        // The merge path always holds a stored row, so update works. The rebuild path may hold a
        // new object or a reused row, and insertOrReplace handles both.
        if (isReplace) {
            getDB().getStepDataDao().update(stepData);
        } else {
            getDB().getStepDataDao().insertOrReplace(stepData);
        }
        stringBuffer.delete(0, stringBuffer.length());
        return stepData;
    }

    /**
     * Upserts a workout summary keyed by its exact start second, user, MAC and DeviceType 1.
     * Unlike the detail overloads below, it rewrites the identity fields and every summary value
     * on each call and never changes the upload flag. If any date part is zero, it emits an empty
     * SportDetailData without touching the database.
     */
    @Override
    public Flowable<SportDetailData> saveSportData(ForgingData forgingData) {
        if (forgingData.getYear() == 0 || forgingData.getMonth() == 0 || forgingData.getDay() == 0) {
            return Flowable.just(new SportDetailData());
        }
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        // Builds yyyy-MM-dd HH:mm:ss from the record's own fields, each part zero-padded to two
        // digits, so 9:05:03 becomes "09:05:03".
        String time = forgingData.getYear() + "-" + String.format(Locale.getDefault(), "%02d", forgingData.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", forgingData.getDay()) + " "
                + String.format(Locale.getDefault(), "%02d", forgingData.getHour()) + ":"
                + String.format(Locale.getDefault(), "%02d", forgingData.getMinute()) + ":"
                + String.format(Locale.getDefault(), "%02d", forgingData.getSecond());
        // The full-second value is the row key. The summary and the three saveSportDetailData
        // overloads merge into one row only when the device reports the same start second to each.
        long queryTime = DateUtils.string2MillisTimes(time);
        QueryBuilder<SportDetailData> queryBuilder = DbUtils.get().getDaoSession().getSportDetailDataDao().queryBuilder();
        // DeviceType 1 is part of the key, and saveDownloadSportData writes the same value, so
        // downloaded workouts are found here too.
        return Flowable.just(queryBuilder.where(SportDetailDataDao.Properties.Timestamp.eq(queryTime))
                .where(SportDetailDataDao.Properties.MacAddress.eq(mac))
                .where(SportDetailDataDao.Properties.Username.eq(username))
                .where(SportDetailDataDao.Properties.DeviceType.eq(1))
                .build())
                .map(sportDetailDataQuery -> {
                    // The query was built on the calling thread; forCurrentThread gets an instance
                    // usable on the thread map runs on.
                    List<SportDetailData> list = sportDetailDataQuery.forCurrentThread().list();
                    SportDetailData sportDetailData = new SportDetailData();
                    boolean replace = false;
                    if (list != null && list.size() > 0) {
                        sportDetailData = list.get(0);
                        replace = true;
                    }
                    sportDetailData.setSportType(forgingData.getType());
                    sportDetailData.setDeviceType(1);
                    sportDetailData.setMacAddress(mac);
                    sportDetailData.setUsername(username);
                    sportDetailData.setTimestamp(queryTime);
                    sportDetailData.setCalorie(forgingData.getCalorie());
                    sportDetailData.setStep(forgingData.getStep());
                    // The distance uses the same times-10 scaling as the step savers, so 42
                    // becomes 420.
                    sportDetailData.setDistance(forgingData.getDistance() * 10);
                    // Converts the h/m/s duration to seconds, for example 1 h 2 min 5 s = 3600 +
                    // 120 + 5 = 3725.
                    int duration = (forgingData.getForgingHour() * 3600) + (forgingData.getForgingMinute() * 60) + forgingData.getForgingSecond();
                    sportDetailData.setDuration(duration);
                    sportDetailData.setCircleNumber(forgingData.getCircleNumber());
                    // A found row is updated by its key. A new object has no key, so
                    // insertOrReplace inserts it.
                    if (replace) {
                        getDB().getSportDetailDataDao().update(sportDetailData);
                    } else {
                        getDB().getSportDetailDataDao().insertOrReplace(sportDetailData);
                    }
                    return sportDetailData;
                })
                .compose(RxUtil.rxDbSchedulerHelper());
    }

    /**
     * Adds per-interval workout samples to the SportDetailData row with the same start second.
     * Header fields overwrite on every call: type, interval, temperature range, rise and fall
     * heights and times, and sample count. The sample string is replaced only when at least one
     * sample has a positive calorie, distance, heart or step value. An all-zero sample set
     * therefore leaves existing samples intact. A date with any zero part emits an empty object
     * and writes nothing.
     */
    @Override
    public Flowable<SportDetailData> saveSportDetailData(SingleWorkoutData singleWorkoutData) {
        if (singleWorkoutData.getYear() == 0 || singleWorkoutData.getMonth() == 0 || singleWorkoutData.getDay() == 0) {
            return Flowable.just(new SportDetailData());
        }
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        String time = singleWorkoutData.getYear() + "-" + String.format(Locale.getDefault(), "%02d", singleWorkoutData.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", singleWorkoutData.getDay()) + " "
                + String.format(Locale.getDefault(), "%02d", singleWorkoutData.getHour()) + ":"
                + String.format(Locale.getDefault(), "%02d", singleWorkoutData.getMinute()) + ":"
                + String.format(Locale.getDefault(), "%02d", singleWorkoutData.getSecond());
        long queryTime = DateUtils.string2MillisTimes(time);
        QueryBuilder<SportDetailData> queryBuilder = DbUtils.get().getDaoSession().getSportDetailDataDao().queryBuilder();
        return Flowable.just(queryBuilder.where(SportDetailDataDao.Properties.Timestamp.eq(queryTime))
                .where(SportDetailDataDao.Properties.MacAddress.eq(mac))
                .where(SportDetailDataDao.Properties.Username.eq(username))
                .where(SportDetailDataDao.Properties.DeviceType.eq(1))
                .build())
                .map(sportDetailDataQuery -> {
                    List<SportDetailData> list = sportDetailDataQuery.forCurrentThread().list();
                    SportDetailData sportDetailData = new SportDetailData();
                    boolean replace = false;
                    if (list != null && list.size() > 0) {
                        sportDetailData = list.get(0);
                        replace = true;
                        // A stored row that has no samples yet is marked for upload again, so
                        // samples added below are sent. A row that already has samples keeps its
                        // current flag.
                        if (TextUtils.isEmpty(sportDetailData.getSportDetails())) {
                            sportDetailData.setUpload(false);
                        }
                    }
                    sportDetailData.setSportType(singleWorkoutData.getSportType());
                    sportDetailData.setDeviceType(1);
                    sportDetailData.setMacAddress(mac);
                    sportDetailData.setTimestamp(queryTime);
                    sportDetailData.setUsername(username);
                    sportDetailData.setIntervalTime(singleWorkoutData.getIntervalTime());
                    sportDetailData.setMinTemperature(singleWorkoutData.getMinTemperature());
                    sportDetailData.setMaxTemperature(singleWorkoutData.getMaxTemperature());
                    sportDetailData.setRisingHeight(singleWorkoutData.getRisingHeight());
                    sportDetailData.setFallHeight(singleWorkoutData.getFallHeight());
                    sportDetailData.setRisingTime(singleWorkoutData.getRisingTime());
                    sportDetailData.setFallTime(singleWorkoutData.getFallTime());
                    sportDetailData.setDetailNumber(singleWorkoutData.getDataNumber());
                    // A null or empty sample list skips the whole block, and the row is still
                    // written with the new header fields.
                    List<SingleWorkoutData.SingleDetailData> singleDetailDataList = singleWorkoutData.getData();
                    if (singleDetailDataList != null && singleDetailDataList.size() > 0) {
                        boolean isNull = true;
                        StringBuffer stringBuffer = new StringBuffer();
                        // Each sample is written with its own toString, and samples are joined by
                        // commas with none after the last one.
                        for (int i = 0; i < singleDetailDataList.size(); i++) {
                            SingleWorkoutData.SingleDetailData singleDetailData = singleDetailDataList.get(i);
                            // One positive value in any of the four fields of any sample is enough
                            // to keep the whole string, zero samples included.
                            if (singleDetailData.getCalorie() > 0 || singleDetailData.getDistance() > 0
                                    || singleDetailData.getHeart() > 0 || singleDetailData.getStep() > 0) {
                                isNull = false;
                            }
                            if (i != singleDetailDataList.size() - 1) {
                                stringBuffer.append(singleDetailData.toString());
                                stringBuffer.append(",");
                            } else {
                                stringBuffer.append(singleDetailData.toString());
                            }
                        }
                        if (!isNull) {
                            sportDetailData.setSportDetails(stringBuffer.toString());
                        }
                    }
                    if (replace) {
                        getDB().getSportDetailDataDao().update(sportDetailData);
                    } else {
                        getDB().getSportDetailDataDao().insertOrReplace(sportDetailData);
                    }
                    return sportDetailData;
                })
                .compose(RxUtil.rxDbSchedulerHelper());
    }

    /**
     * Stores lap details on the workout row with the same start second. Each lap is written as
     * seconds, a pipe, then the lap's toString, and laps are joined by commas. Seconds come from
     * the lap's hour, minute and second. Identity fields and DeviceType are set only when a new
     * row is created.
     */
    @Override
    public Flowable<SportDetailData> saveSportDetailData(SingleCircleData singleCircleData) {
        if (singleCircleData.getYear() == 0 || singleCircleData.getMonth() == 0 || singleCircleData.getDay() == 0) {
            return Flowable.just(new SportDetailData());
        }
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        String time = singleCircleData.getYear() + "-" + String.format(Locale.getDefault(), "%02d", singleCircleData.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", singleCircleData.getDay()) + " "
                + String.format(Locale.getDefault(), "%02d", singleCircleData.getHour()) + ":"
                + String.format(Locale.getDefault(), "%02d", singleCircleData.getMinute()) + ":"
                + String.format(Locale.getDefault(), "%02d", singleCircleData.getSecond());
        long queryTime = DateUtils.string2MillisTimes(time);
        QueryBuilder<SportDetailData> queryBuilder = DbUtils.get().getDaoSession().getSportDetailDataDao().queryBuilder();
        return Flowable.just(queryBuilder.where(SportDetailDataDao.Properties.Timestamp.eq(queryTime))
                .where(SportDetailDataDao.Properties.MacAddress.eq(mac))
                .where(SportDetailDataDao.Properties.Username.eq(username))
                .where(SportDetailDataDao.Properties.DeviceType.eq(1))
                .build())
                .map(sportDetailDataQuery -> {
                    List<SportDetailData> list = sportDetailDataQuery.forCurrentThread().list();
                    SportDetailData sportDetailData = new SportDetailData();
                    boolean replace = false;
                    if (list != null && list.size() > 0) {
                        sportDetailData = list.get(0);
                        replace = true;
                        // As with the sample overload, a stored row gaining its first lap string
                        // is marked for upload again.
                        if (TextUtils.isEmpty(sportDetailData.getSingleCircleDetails())) {
                            sportDetailData.setUpload(false);
                        }
                    }
                    List<SingleCircleData.SingleCircleDetail> singleCircleDataList = singleCircleData.getDetail();
                    StringBuffer stringBuffer = new StringBuffer();

                    // A null or empty lap list leaves the stored lap string unchanged, but the row
                    // is still written.
                    if (singleCircleDataList != null && singleCircleDataList.size() > 0) {
                        for (int i = 0; i < singleCircleDataList.size(); i++) {
                            SingleCircleData.SingleCircleDetail singleCircleDetail = singleCircleDataList.get(i);
                            // For example, 0 h 5 min 30 s gives 330, so that lap's entry starts
                            // "330|". The arithmetic is done in int and widened on assignment.
                            long circleTime = (singleCircleDetail.getSingleHour() * 3600) + (singleCircleDetail.getSingleMinute() * 60) + singleCircleDetail.getSingleSecond();
                            if (i == singleCircleDataList.size() - 1) {
                                stringBuffer.append(circleTime);
                                stringBuffer.append("|");
                                stringBuffer.append(singleCircleDetail.toString());
                            } else {
                                stringBuffer.append(circleTime);
                                stringBuffer.append("|");
                                stringBuffer.append(singleCircleDetail.toString());
                                stringBuffer.append(",");
                            }
                        }
                        sportDetailData.setSingleCircleDetails(stringBuffer.toString());
                    }
                    // A new row gets its timestamp, MAC, username and DeviceType 1 here, which
                    // makes it match the key the other workout savers query.
                    if (replace) {
                        getDB().getSportDetailDataDao().update(sportDetailData);
                    } else {
                        sportDetailData.setTimestamp(queryTime);
                        sportDetailData.setMacAddress(mac);
                        sportDetailData.setUsername(username);
                        sportDetailData.setDeviceType(1);
                        getDB().getSportDetailDataDao().insertOrReplace(sportDetailData);
                    }
                    return sportDetailData;
                })
                .compose(RxUtil.rxDbSchedulerHelper());
    }

    /**
     * Stores the GPS trajectory on the workout row with the same start second. Points are written
     * as lat|lng pairs joined by commas. The two lists are read by the same index, and the loop
     * runs over the latitude list. If any date part is zero, it emits an empty object and writes
     * nothing.
     */
    @Override
    public Flowable<SportDetailData> saveSportDetailData(MapData mapData) {
        if (mapData.getYear() == 0 || mapData.getMonth() == 0 || mapData.getDay() == 0) {
            return Flowable.just(new SportDetailData());
        }
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        String time = mapData.getYear() + "-" + String.format(Locale.getDefault(), "%02d", mapData.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", mapData.getDay()) + " "
                + String.format(Locale.getDefault(), "%02d", mapData.getHour()) + ":"
                + String.format(Locale.getDefault(), "%02d", mapData.getMinute()) + ":"
                + String.format(Locale.getDefault(), "%02d", mapData.getSecond());
        long queryTime = DateUtils.string2MillisTimes(time);
        QueryBuilder<SportDetailData> queryBuilder = getDB().getSportDetailDataDao().queryBuilder();
        return Flowable.just(queryBuilder.where(SportDetailDataDao.Properties.Timestamp.eq(queryTime))
                .where(SportDetailDataDao.Properties.MacAddress.eq(mac))
                .where(SportDetailDataDao.Properties.Username.eq(username))
                .where(SportDetailDataDao.Properties.DeviceType.eq(1))
                .build())
                .map(sportDetailDataQuery -> {
                    List<SportDetailData> list = sportDetailDataQuery.forCurrentThread().list();
                    SportDetailData sportDetailData = new SportDetailData();
                    boolean replace = false;
                    if (list != null && list.size() > 0) {
                        sportDetailData = list.get(0);
                        replace = true;
                        // A stored row receiving its first trajectory is marked for upload again.
                        if (TextUtils.isEmpty(sportDetailData.getTrajectoryDetails())) {
                            sportDetailData.setUpload(false);
                        }
                    }
                    List<Double> latList = mapData.getmLat();
                    List<Double> lngList = mapData.getmLng();
                    StringBuffer stringBuffer = new StringBuffer();
                    // Both lists must be non-empty for the trajectory to be replaced; otherwise
                    // the stored trajectory stays as it is.
                    if (latList != null && latList.size() > 0 && lngList != null && lngList.size() > 0) {
                        for (int i = 0; i < latList.size(); i++) {
                            double lat = latList.get(i);
                            double lng = lngList.get(i);
                            // A point is kept only when both coordinates are non-zero, so (0.0,
                            // 113.9) is dropped while (22.5, 113.9) becomes "22.5|113.9".
                            if (lat != 0 && lng != 0) {
                                if (i == latList.size() - 1) {
                                    stringBuffer.append(latList.get(i));
                                    stringBuffer.append("|");
                                    stringBuffer.append(lngList.get(i));
                                } else {
                                    stringBuffer.append(latList.get(i));
                                    stringBuffer.append("|");
                                    stringBuffer.append(lngList.get(i));
                                    stringBuffer.append(",");
                                }
                            }
                        }
                        sportDetailData.setTrajectoryDetails(stringBuffer.toString());
                    }
                    // As in the lap overload, identity fields and DeviceType are written only for
                    // a new row.
                    if (replace) {
                        getDB().getSportDetailDataDao().update(sportDetailData);
                    } else {
                        sportDetailData.setTimestamp(queryTime);
                        sportDetailData.setMacAddress(mac);
                        sportDetailData.setUsername(username);
                        sportDetailData.setDeviceType(1);
                        getDB().getSportDetailDataDao().insertOrReplace(sportDetailData);
                    }
                    return sportDetailData;
                })
                .compose(RxUtil.rxDbSchedulerHelper());
    }

    /**
     * Upserts the nightly sleep summary. The key is the record's date and the device MAC only;
     * username is not part of the lookup but is rewritten from preferences on each call. Every
     * summary field is overwritten and the upload flag is left as stored. If any date part is
     * zero, it emits an empty SleepData and writes nothing.
     */
    @Override
    public Flowable<SleepData> saveSleepData(SleepTotalData sleepTotalData) {
        if (sleepTotalData.getYear() == 0 || sleepTotalData.getMonth() == 0 || sleepTotalData.getDay() == 0) {
            return Flowable.just(new SleepData());
        }
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        // Only year, month and day build the key, so all sleep data for one date shares one row
        // per device.
        String time = sleepTotalData.getYear() + "-" + String.format(Locale.getDefault(), "%02d", sleepTotalData.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", sleepTotalData.getDay());
        long queryTime = DateUtils.string2Millis(time);
        QueryBuilder<SleepData> queryBuilder = DbUtils.get().getDaoSession().getSleepDataDao().queryBuilder();
        // Leaving username out of the filter means a row written under another account for the
        // same device and date is reused and relabelled below.
        return Flowable.just(queryBuilder.where(SleepDataDao.Properties.Timestamp.eq(queryTime))
                .where(SleepDataDao.Properties.MacAddress.eq(mac))
                .build())
                .map(sleepDataQuery -> {
                    List<SleepData> list = sleepDataQuery.forCurrentThread().list();
                    SleepData sleepData = new SleepData();
                    boolean replace = false;
                    if (list != null && list.size() > 0) {
                        sleepData = list.get(0);
                        replace = true;
                    }
                    sleepData.setTimestamp(queryTime);
                    sleepData.setMacAddress(mac);
                    sleepData.setUsername((String) SPUtils.get(mContext, "userName", ""));
                    sleepData.setShallowSleepTime(sleepTotalData.getShallowSleepTime());
                    sleepData.setSecondStageTime(sleepTotalData.getSecondStageTime());
                    sleepData.setFallSleepTime(sleepTotalData.getFallSleepTime());
                    sleepData.setDeepSleepTime(sleepTotalData.getDeepSleepTime());
                    sleepData.setAwakeTime(sleepTotalData.getAwakeTime());
                    sleepData.setAwakeCount(sleepTotalData.getAwakeCount());
                    sleepData.setStartSleepHour(sleepTotalData.getStartSleepHour());
                    sleepData.setStartSleepMinute(sleepTotalData.getStartSleepMinute());
                    // update keeps the found row's key; a new object is inserted.
                    if (replace) {
                        getDB().getSleepDataDao().update(sleepData);
                    } else {
                        getDB().getSleepDataDao().insertOrReplace(sleepData);
                    }
                    return sleepData;
                })
                .compose(RxUtil.rxDbSchedulerHelper());
    }

    /**
     * Writes the sleep chart under the same date and MAC key as saveSleepData, so the summary and
     * the chart share one row. Segments are joined by commas. A null or empty segment list stores
     * an empty string, replacing any earlier chart. Status and the start hour and minute are also
     * overwritten from the chart record.
     */
    @Override
    public Flowable<SleepData> saveSleepDetailData(SleepChartData sleepChartData) {
        if (sleepChartData.getYear() == 0 || sleepChartData.getMonth() == 0 || sleepChartData.getDay() == 0) {
            return Flowable.just(new SleepData());
        }
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String time = sleepChartData.getYear() + "-" + String.format(Locale.getDefault(), "%02d", sleepChartData.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", sleepChartData.getDay());
        long queryTime = DateUtils.string2Millis(time);
        QueryBuilder<SleepData> queryBuilder = DbUtils.get().getDaoSession().getSleepDataDao().queryBuilder();
        return Flowable.just(queryBuilder.where(SleepDataDao.Properties.Timestamp.eq(queryTime))
                .where(SleepDataDao.Properties.MacAddress.eq(mac))
                .build())
                .map(sleepDataQuery -> {
                    List<SleepData> list = sleepDataQuery.forCurrentThread().list();
                    SleepData sleepData = new SleepData();
                    boolean replace = false;
                    if (list != null && list.size() > 0) {
                        sleepData = list.get(0);
                        replace = true;
                    }
                    StringBuffer stringBuffer = new StringBuffer();
                    List<SleepChartData.SleepDetail> detailList = sleepChartData.getDetailData();
                    if (detailList != null && detailList.size() > 0) {
                        for (int i = 0; i < detailList.size(); i++) {
                            SleepChartData.SleepDetail sleepDetail = detailList.get(i);
                            // Each segment is its type and time joined by a pipe, so type 2 with
                            // time 45 gives "2|45".
                            String detail = sleepDetail.getSleepType() + "|" + sleepDetail.getSleepTime();
                            if (i == detailList.size() - 1) {
                                stringBuffer.append(detail);
                            } else {
                                stringBuffer.append(detail);
                                stringBuffer.append(",");
                            }
                        }
                    }
                    // Timestamp and MAC are rewritten even on update; they equal the key values
                    // the row was found by.
                    sleepData.setTimestamp(queryTime);
                    sleepData.setMacAddress(mac);
                    sleepData.setSleepDetails(stringBuffer.toString());
                    sleepData.setStatus(sleepChartData.getStatus());
                    sleepData.setStartSleepHour(sleepChartData.getStartHour());
                    sleepData.setStartSleepMinute(sleepChartData.getStartMinute());
                    if (replace) {
                        getDB().getSleepDataDao().update(sleepData);
                    } else {
                        getDB().getSleepDataDao().insertOrReplace(sleepData);
                    }
                    return sleepData;
                })
                .compose(RxUtil.rxDbSchedulerHelper());
    }

    /**
     * Appends a single live heart reading unless today's stored rows already hold one with the
     * same value and device timestamp. The duplicate check scans only rows whose timestamp falls
     * within today by the phone clock, while the stored timestamp comes from the device's own date
     * fields. Returns the new row, or an empty RealHeartData when the reading was a duplicate.
     */
    @Override
    public RealHeartData saveRealHeartData(RealSingleHealthBean bean) {
        String username = (String) SPUtils.get(mContext, "userName", "");
        String macAddress = (String) SPUtils.get(mContext, "device_address", "");
        // Today's window runs from 00:00:00 to 23:59:59 of the phone's current date, and between
        // includes both ends.
        long startTime = DateUtils.string2MillisTimes(DateUtils.getCurrentDate(new Date()) + " 00:00:00");
        long endTime = DateUtils.string2MillisTimes(DateUtils.getCurrentDate(new Date()) + " 23:59:59");
        List<RealHeartData> list = getDB().getRealHeartDataDao().queryBuilder()
                .where(RealHeartDataDao.Properties.Username.eq(username))
                .where(RealHeartDataDao.Properties.MacAddress.eq(macAddress))
                .where(RealHeartDataDao.Properties.Timestamp.between(startTime, endTime))
                .orderDesc(RealHeartDataDao.Properties.Timestamp)
                .build()
                .forCurrentThread().list();
        RealHeartData realHeartData = new RealHeartData();
        boolean isReplace = false;
        // Builds the device's full date and time to the second, zero-padded, and parses it with
        // string2MillisTimes; this value is both the duplicate key and the stored timestamp.
        String time = bean.getYear() + "-" + String.format(Locale.getDefault(), "%02d", bean.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", bean.getDay()) + " "
                + String.format(Locale.getDefault(), "%02d", bean.getHour()) + ":"
                + String.format(Locale.getDefault(), "%02d", bean.getMinute()) + ":"
                + String.format(Locale.getDefault(), "%02d", bean.getSecond());
        long queryTime = DateUtils.string2MillisTimes(time);
        if (list == null || list.size() <= 0) {
            isReplace = false;
        } else {
            for (RealHeartData data : list) {
                // A duplicate needs both the heart value and the timestamp to match. The same
                // second with a different value is stored as a second row.
                if (data.getHeart() == bean.getHeart() && data.getTimestamp() == queryTime) {
                    isReplace = true;
                    break;
                }
            }
        }
        if (!isReplace) {
            realHeartData.setTimestamp(queryTime);
            realHeartData.setHeart(bean.getHeart());
            realHeartData.setMacAddress(macAddress);
            realHeartData.setUsername(username);
            // The new object has no key, so greenDAO's save inserts it.
            getDB().getRealHeartDataDao().save(realHeartData);
        }
        return realHeartData;
    }

    /**
     * Temperature form of saveRealHeartData: the same today-only duplicate scan and the same
     * device-time key. The value is kept as a String on the row.
     */
    @Override
    public RealThermometerData saveRealThermometerData(RealSingleHealthBean bean) {
        String username = (String) SPUtils.get(mContext, "userName", "");
        String macAddress = (String) SPUtils.get(mContext, "device_address", "");
        long startTime = DateUtils.string2MillisTimes(DateUtils.getCurrentDate(new Date()) + " 00:00:00");
        long endTime = DateUtils.string2MillisTimes(DateUtils.getCurrentDate(new Date()) + " 23:59:59");
        List<RealThermometerData> list = getDB().getRealThermometerDataDao().queryBuilder()
                .where(RealThermometerDataDao.Properties.Username.eq(username))
                .where(RealThermometerDataDao.Properties.MacAddress.eq(macAddress))
                .where(RealThermometerDataDao.Properties.Timestamp.between(startTime, endTime))
                .orderDesc(RealThermometerDataDao.Properties.Timestamp)
                .build()
                .forCurrentThread().list();
        RealThermometerData thermometerData = new RealThermometerData();
        boolean isReplace = false;
        String time = bean.getYear() + "-" + String.format(Locale.getDefault(), "%02d", bean.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", bean.getDay()) + " "
                + String.format(Locale.getDefault(), "%02d", bean.getHour()) + ":"
                + String.format(Locale.getDefault(), "%02d", bean.getMinute()) + ":"
                + String.format(Locale.getDefault(), "%02d", bean.getSecond());
        long queryTime = DateUtils.string2MillisTimes(time);
        if (list == null || list.size() <= 0) {
            isReplace = false;
        } else {
            for (RealThermometerData data : list) {
                // The stored string is parsed with Float.valueOf before comparison. A stored value
                // that is not a number makes the parse throw NumberFormatException, and then
                // nothing is saved.
                if (Float.valueOf(data.getThermometer()) == bean.getTemperature() && data.getTimestamp() == queryTime) {
                    isReplace = true;
                    break;
                }
            }
        }
        if (!isReplace) {
            // The row is stamped with the device's time, the same time the duplicate check above
            // uses.
            thermometerData.setTimestamp(queryTime);
            // Stored in Java's float-to-string form, so 36.5f becomes "36.5".
            thermometerData.setThermometer(bean.getTemperature() + "");
            thermometerData.setMacAddress(macAddress);
            thermometerData.setUsername(username);
            getDB().getRealThermometerDataDao().save(thermometerData);
        }
        return thermometerData;
    }

    /**
     * Batch form of saveRealHeartData. Each reading not already present is appended to the list of
     * today's rows, and then the whole list, old rows included, is written in one
     * insertOrReplaceInTx transaction. New rows are appended to the same list that is searched, so
     * a reading repeated within the batch is stored only once. Returns the newest row of the
     * combined list.
     */
    @Override
    public RealHeartData saveRealHeartDataList(List<RealSingleHealthBean> list) {
        String username = (String) SPUtils.get(mContext, "userName", "");
        String macAddress = (String) SPUtils.get(mContext, "device_address", "");
        long startTime = DateUtils.string2MillisTimes(DateUtils.getCurrentDate(new Date()) + " 00:00:00");
        long endTime = DateUtils.string2MillisTimes(DateUtils.getCurrentDate(new Date()) + " 23:59:59");
        List<RealHeartData> datas = getDB().getRealHeartDataDao().queryBuilder()
                .where(RealHeartDataDao.Properties.Username.eq(username))
                .where(RealHeartDataDao.Properties.MacAddress.eq(macAddress))
                .where(RealHeartDataDao.Properties.Timestamp.between(startTime, endTime))
                .orderDesc(RealHeartDataDao.Properties.Timestamp)
                .build()
                .forCurrentThread().list();
        // Each bean's timestamp is built from its own date fields, so readings in one batch may
        // carry different days.
        for (RealSingleHealthBean bean : list) {
            RealHeartData realHeartData = new RealHeartData();
            boolean isReplace = false;
            String time = bean.getYear() + "-" + String.format(Locale.getDefault(), "%02d", bean.getMonth()) + "-"
                    + String.format(Locale.getDefault(), "%02d", bean.getDay()) + " "
                    + String.format(Locale.getDefault(), "%02d", bean.getHour()) + ":"
                    + String.format(Locale.getDefault(), "%02d", bean.getMinute()) + ":"
                    + String.format(Locale.getDefault(), "%02d", bean.getSecond());
            long queryTime = DateUtils.string2MillisTimes(time);
            if (datas == null || datas.size() <= 0) {
                isReplace = false;
            } else {
                for (RealHeartData data : datas) {
                    if (data.getHeart() == bean.getHeart() && data.getTimestamp() == queryTime) {
                        isReplace = true;
                        break;
                    }
                }
            }
            // Identity fields are set only on rows that pass the duplicate check.
            if (!isReplace) {
                realHeartData.setHeart(bean.getHeart());
                realHeartData.setMacAddress(macAddress);
                realHeartData.setUsername(username);
                realHeartData.setTimestamp(queryTime);
                // Covers a null query result; a greenDAO list call normally returns an empty list
                // instead.
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                datas.add(realHeartData);
            }
        }
        // Sorts newest first so get(0) is the latest timestamp; rows at 10:05 and 10:15 return the
        // 10:15 row.
        Collections.sort(datas, (o1, o2) -> Long.compare(o2.getTimestamp(), o1.getTimestamp()));
        // Existing rows carry their keys and are replaced with the same values. New objects have
        // no key and are inserted.
        getDB().getRealHeartDataDao().insertOrReplaceInTx(datas);
        return datas.get(0);
    }

    /**
     * Same batch flow as saveRealHeartDataList for temperatures. Readings are matched on the
     * parsed stored value and the timestamp against today's rows plus readings already accepted
     * from this batch.
     */
    @Override
    public RealThermometerData saveRealThermometerDataList(List<RealSingleHealthBean> list) {
        String username = (String) SPUtils.get(mContext, "userName", "");
        String macAddress = (String) SPUtils.get(mContext, "device_address", "");
        long startTime = DateUtils.string2MillisTimes(DateUtils.getCurrentDate(new Date()) + " 00:00:00");
        long endTime = DateUtils.string2MillisTimes(DateUtils.getCurrentDate(new Date()) + " 23:59:59");
        List<RealThermometerData> datas = getDB().getRealThermometerDataDao().queryBuilder()
                .where(RealThermometerDataDao.Properties.Username.eq(username))
                .where(RealThermometerDataDao.Properties.MacAddress.eq(macAddress))
                .where(RealThermometerDataDao.Properties.Timestamp.between(startTime, endTime))
                .orderDesc(RealThermometerDataDao.Properties.Timestamp)
                .build()
                .forCurrentThread().list();
        for (RealSingleHealthBean bean : list) {
            RealThermometerData realThermometerData = new RealThermometerData();
            boolean isReplace = false;
            String time = bean.getYear() + "-" + String.format(Locale.getDefault(), "%02d", bean.getMonth()) + "-"
                    + String.format(Locale.getDefault(), "%02d", bean.getDay()) + " "
                    + String.format(Locale.getDefault(), "%02d", bean.getHour()) + ":"
                    + String.format(Locale.getDefault(), "%02d", bean.getMinute()) + ":"
                    + String.format(Locale.getDefault(), "%02d", bean.getSecond());
            long queryTime = DateUtils.string2MillisTimes(time);
            if (datas == null || datas.size() <= 0) {
                isReplace = false;
            } else {
                for (RealThermometerData data : datas) {
                    // Rows added earlier in this loop hold strings made from floats, so they parse
                    // back to the same value and block repeats within the batch.
                    if (Float.valueOf(data.getThermometer()) == bean.getTemperature() && data.getTimestamp() == queryTime) {
                        isReplace = true;
                        break;
                    }
                }
            }
            if (!isReplace) {
                realThermometerData.setThermometer(bean.getTemperature() + "");
                realThermometerData.setMacAddress(macAddress);
                realThermometerData.setUsername(username);
                realThermometerData.setTimestamp(queryTime);
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                datas.add(realThermometerData);
            }
        }
        Collections.sort(datas, (o1, o2) -> Long.compare(o2.getTimestamp(), o1.getTimestamp()));
        getDB().getRealThermometerDataDao().insertOrReplaceInTx(datas);
        return datas.get(0);
    }

    /**
     * Single live blood-pressure reading, stored unless today's rows hold one with the same SBP,
     * DBP and device timestamp. Returns the new row, or an empty RealBloodData for a duplicate.
     */
    @Override
    public RealBloodData saveRealBloodData(RealSingleHealthBean bean) {
        String username = (String) SPUtils.get(mContext, "userName", "");
        String macAddress = (String) SPUtils.get(mContext, "device_address", "");
        long startTime = DateUtils.string2MillisTimes(DateUtils.getCurrentDate(new Date()) + " 00:00:00");
        long endTime = DateUtils.string2MillisTimes(DateUtils.getCurrentDate(new Date()) + " 23:59:59");
        List<RealBloodData> datas = getDB().getRealBloodDataDao().queryBuilder()
                .where(RealBloodDataDao.Properties.Username.eq(username))
                .where(RealBloodDataDao.Properties.MacAddress.eq(macAddress))
                .where(RealBloodDataDao.Properties.Timestamp.between(startTime, endTime))
                .orderDesc(RealBloodDataDao.Properties.Timestamp)
                .build()
                .forCurrentThread().list();
        RealBloodData bloodData = new RealBloodData();
        boolean isReplace = false;
        String time = bean.getYear() + "-" + String.format(Locale.getDefault(), "%02d", bean.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", bean.getDay()) + " "
                + String.format(Locale.getDefault(), "%02d", bean.getHour()) + ":"
                + String.format(Locale.getDefault(), "%02d", bean.getMinute()) + ":"
                + String.format(Locale.getDefault(), "%02d", bean.getSecond());
        long queryTime = DateUtils.string2MillisTimes(time);
        if (datas == null || datas.size() <= 0) {
            isReplace = false;
        } else {
            for (RealBloodData data : datas) {
                // All three fields must match. 120/80 and 120/81 at the same second are kept as
                // two rows.
                if ((data.getDBP() == (bean.getDBP())) && (data.getSBP() == (bean.getSBP())) && (data.getTimestamp() == queryTime)) {
                    isReplace = true;
                    break;
                }
            }
        }
        if (!isReplace) {
            bloodData.setTimestamp(queryTime);
            bloodData.setSBP(bean.getSBP());
            bloodData.setDBP(bean.getDBP());
            bloodData.setMacAddress(macAddress);
            bloodData.setUsername(username);
            getDB().getRealBloodDataDao().save(bloodData);
        }
        return bloodData;
    }

    /**
     * Batch form for blood pressure. Unlike the heart and temperature batches, the duplicate check
     * scans every stored row for the user and device, not only today's. That whole list, plus new
     * readings, is written back with insertOrReplaceInTx, and the newest row is returned.
     */
    @Override
    public RealBloodData saveRealBloodDataList(List<RealSingleHealthBean> list) {
        String username = (String) SPUtils.get(mContext, "userName", "");
        String macAddress = (String) SPUtils.get(mContext, "device_address", "");
        // No time filter here, so the list grows with all stored history. Every one of those rows
        // is rewritten in the transaction below.
        List<RealBloodData> datas = getDB().getRealBloodDataDao().queryBuilder()
                .where(RealBloodDataDao.Properties.Username.eq(username))
                .where(RealBloodDataDao.Properties.MacAddress.eq(macAddress))
                .orderDesc(RealBloodDataDao.Properties.Timestamp)
                .build()
                .forCurrentThread().list();
        for (RealSingleHealthBean bean : list) {
            RealBloodData bloodData = new RealBloodData();
            boolean isReplace = false;
            String time = bean.getYear() + "-" + String.format(Locale.getDefault(), "%02d", bean.getMonth()) + "-"
                    + String.format(Locale.getDefault(), "%02d", bean.getDay()) + " "
                    + String.format(Locale.getDefault(), "%02d", bean.getHour()) + ":"
                    + String.format(Locale.getDefault(), "%02d", bean.getMinute()) + ":"
                    + String.format(Locale.getDefault(), "%02d", bean.getSecond());
            long queryTime = DateUtils.string2MillisTimes(time);
            if (datas == null || datas.size() <= 0) {
                isReplace = false;
            } else {
                for (RealBloodData data : datas) {
                    if ((data.getDBP() == (bean.getDBP())) && (data.getSBP() == (bean.getSBP())) && (data.getTimestamp() == queryTime)) {
                        isReplace = true;
                        break;
                    }
                }
            }
            if (!isReplace) {
                bloodData.setSBP(bean.getSBP());
                bloodData.setDBP(bean.getDBP());
                bloodData.setMacAddress(macAddress);
                bloodData.setUsername(username);
                bloodData.setTimestamp(queryTime);
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                datas.add(bloodData);
            }
        }
        Collections.sort(datas, (o1, o2) -> Long.compare(o2.getTimestamp(), o1.getTimestamp()));
        getDB().getRealBloodDataDao().insertOrReplaceInTx(datas);
        return datas.get(0);
    }

    /**
     * Single live oxygen reading, stored unless a row with the same value and device timestamp
     * exists. The check compares against every stored row for the user and device, not only
     * today's.
     */
    @Override
    public RealOxygenData saveRealOxygenData(RealSingleHealthBean bean) {
        String username = (String) SPUtils.get(mContext, "userName", "");
        String macAddress = (String) SPUtils.get(mContext, "device_address", "");
        List<RealOxygenData> datas = getDB().getRealOxygenDataDao().queryBuilder()
                .where(RealOxygenDataDao.Properties.Username.eq(username))
                .where(RealOxygenDataDao.Properties.MacAddress.eq(macAddress))
                .orderDesc(RealOxygenDataDao.Properties.Timestamp)
                .build()
                .forCurrentThread().list();
        RealOxygenData oxygenData = new RealOxygenData();
        boolean isReplace = false;
        String time = bean.getYear() + "-" + String.format(Locale.getDefault(), "%02d", bean.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", bean.getDay()) + " "
                + String.format(Locale.getDefault(), "%02d", bean.getHour()) + ":"
                + String.format(Locale.getDefault(), "%02d", bean.getMinute()) + ":"
                + String.format(Locale.getDefault(), "%02d", bean.getSecond());
        long queryTime = DateUtils.string2MillisTimes(time);
        if (datas == null || datas.size() <= 0) {
            isReplace = false;
        } else {
            for (RealOxygenData data : datas) {
                // The oxygen value and timestamp must both match for the reading to count as a
                // duplicate.
                if (data.getOxygen() == bean.getBloodOxygen() && data.getTimestamp() == queryTime) {
                    isReplace = true;
                    break;
                }
            }
        }
        if (!isReplace) {
            oxygenData.setTimestamp(queryTime);
            oxygenData.setOxygen(bean.getBloodOxygen());
            oxygenData.setMacAddress(macAddress);
            oxygenData.setUsername(username);
            getDB().getRealOxygenDataDao().save(oxygenData);
        }
        return oxygenData;
    }

    /**
     * Batch form for oxygen, with the same all-history scan and full rewrite as
     * saveRealBloodDataList. Readings accepted earlier in the batch are in the searched list, so
     * repeats within it are stored once.
     */
    @Override
    public RealOxygenData saveRealOxygenDataList(List<RealSingleHealthBean> list) {
        String username = (String) SPUtils.get(mContext, "userName", "");
        String macAddress = (String) SPUtils.get(mContext, "device_address", "");
        List<RealOxygenData> datas = getDB().getRealOxygenDataDao().queryBuilder()
                .where(RealOxygenDataDao.Properties.Username.eq(username))
                .where(RealOxygenDataDao.Properties.MacAddress.eq(macAddress))
                .orderDesc(RealOxygenDataDao.Properties.Timestamp)
                .build()
                .forCurrentThread().list();
        for (RealSingleHealthBean bean : list) {
            RealOxygenData oxygenData = new RealOxygenData();
            boolean isReplace = false;
            String time = bean.getYear() + "-" + String.format(Locale.getDefault(), "%02d", bean.getMonth()) + "-"
                    + String.format(Locale.getDefault(), "%02d", bean.getDay()) + " "
                    + String.format(Locale.getDefault(), "%02d", bean.getHour()) + ":"
                    + String.format(Locale.getDefault(), "%02d", bean.getMinute()) + ":"
                    + String.format(Locale.getDefault(), "%02d", bean.getSecond());
            long queryTime = DateUtils.string2MillisTimes(time);
            if (datas == null || datas.size() <= 0) {
                isReplace = false;
            } else {
                for (RealOxygenData data : datas) {
                    data.getTimestamp();
                    data.toString();
                    if (data.getOxygen() == bean.getBloodOxygen() && data.getTimestamp() == queryTime) {
                        isReplace = true;
                        break;
                    }
                }
            }
            if (!isReplace) {
                oxygenData.setOxygen(bean.getBloodOxygen());
                oxygenData.setMacAddress(macAddress);
                oxygenData.setUsername(username);
                oxygenData.setTimestamp(queryTime);
                if (datas == null) {
                    datas = new ArrayList<>();
                }
                datas.add(oxygenData);
            }
        }
        Collections.sort(datas, (o1, o2) -> Long.compare(o2.getTimestamp(), o1.getTimestamp()));
        getDB().getRealOxygenDataDao().insertOrReplaceInTx(datas);
        return datas.get(0);
    }

    /**
     * Merges ten-minute heart values into today's HeartData slot list, the same way
     * saveStepDetailData merges steps. It then recomputes min, average and max over every positive
     * slot in the resulting list. Slots kept from earlier calls count as well, not just the values
     * written now.
     */
    @Override
    public HeartData saveHeartData(List<TenMinuteData> dataList) {
        boolean isReplace = false;
        long timestamp = DateUtils.string2Millis(DateUtils.getCurrentSDFTime("yyyy-MM-dd"));

        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        StringBuffer stringBuffer = new StringBuffer();
        List<HeartData> list = getDB().getHeartDataDao().queryBuilder()
                .where(HeartDataDao.Properties.Timestamp.eq(timestamp))
                .where(HeartDataDao.Properties.Username.eq(username))
                .where(HeartDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        HeartData heartData;
        // As with steps, a stored row without a comma in its details is rebuilt from zeros,
        // reusing the row and its key.
        if (list != null && list.size() > 0) {
            heartData = list.get(0);
            String details = heartData.getHeartDetails();
            if (!TextUtils.isEmpty(details) && details.contains(",")) {
                isReplace = true;
            }
        } else {
            heartData = new HeartData();
        }
        if (isReplace) {
            String[] stringList = heartData.getHeartDetails().split(",");
            for (TenMinuteData tenMinuteData : dataList) {
                // Sequences at or beyond length - 1 are dropped, the same bound the step merge
                // uses.
                if (tenMinuteData.getSequence() < stringList.length - 1) {
                    stringList[tenMinuteData.getSequence()] = String.valueOf(tenMinuteData.getHeart());
                }
            }
            // The result is split on commas below and each piece is parsed as an int, so
            // converToString must rejoin the slots with commas and nothing else.
            stringBuffer.append(StringUtils.converToString(stringList));
        } else {
            // Fresh list: 144 zero slots, filled by sequence under the same bound.
            int[] arrays = new int[144];
            for (TenMinuteData tenMinuteData : dataList) {
                if (tenMinuteData.getSequence() < arrays.length - 1) {
                    arrays[tenMinuteData.getSequence()] = tenMinuteData.getHeart();
                }
            }
            for (int i = 0; i < arrays.length; i++) {
                if (i == arrays.length - 1) {
                    stringBuffer.append(arrays[i]);
                } else {
                    stringBuffer.append(arrays[i]);
                    stringBuffer.append(",");
                }
            }
            heartData.setUsername(username);
            heartData.setMacAddress(mac);
            heartData.setTimestamp(timestamp);
        }
        String[] dataArr = stringBuffer.toString().split(",");
        int sumHeart = 0;
        int minHeart = 0;
        int maxHeart = 0;
        int avgHeart = 0;
        int heartCount = 0;
        boolean isFirst = true;
        // Zero and negative slots count as no reading. min starts from the first positive value,
        // and the average is integer division over positive slots only. For example, 60, 0, 75 and
        // 90 give min 60, max 90 and avg 225 / 3 = 75.
        for (String str : dataArr) {
            // A slot that is not an integer string throws NumberFormatException here, before
            // anything is saved.
            int currentHeart = Integer.parseInt(str);
            if (currentHeart > 0) {
                sumHeart += currentHeart;
                if (isFirst) {
                    minHeart = currentHeart;
                    isFirst = false;
                } else {
                    if (minHeart > currentHeart) {
                        minHeart = currentHeart;
                    }
                }
                if (maxHeart < currentHeart) {
                    maxHeart = currentHeart;
                }
                heartCount ++;
            }
        }
        // With no positive slot, min, avg and max all stay 0 and no division happens.
        if (heartCount > 0) {
            avgHeart = sumHeart / heartCount;
        }
        heartData.setMinHeart(minHeart);
        heartData.setAvgHeart(avgHeart);
        heartData.setMaxHeart(maxHeart);
        heartData.setHeartDetails(stringBuffer.toString());
        // Merged rows always exist, so update works. The rebuild path uses save, which inserts a
        // keyless object or updates a reused row by its key.
        if (isReplace) {
            getDB().getHeartDataDao().update(heartData);
        } else {
            getDB().getHeartDataDao().save(heartData);
        }
        stringBuffer.delete(0, stringBuffer.length());
        return heartData;
    }

    /**
     * Same merge as saveHeartData, but each slot holds SBP and DBP joined by a pipe. The
     * zero-filled rebuild uses "0|0" for slots without a reading. SBP and DBP are averaged over
     * the slots where either value is positive.
     */
    @Override
    public BloodData saveBloodData(List<TenMinuteData> dataList) {
        boolean isReplace = false;
        long timestamp = DateUtils.string2Millis(DateUtils.getCurrentSDFTime("yyyy-MM-dd"));
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        StringBuffer stringBuffer = new StringBuffer();
        List<BloodData> list = getDB().getBloodDataDao().queryBuilder()
                .where(BloodDataDao.Properties.Timestamp.eq(timestamp))
                .where(BloodDataDao.Properties.Username.eq(username))
                .where(BloodDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        BloodData bloodData;
        if (list != null && list.size() > 0) {
            bloodData = list.get(0);
            String details = bloodData.getBloodDetails();
            if (!TextUtils.isEmpty(details) && details.contains(",")) {
                isReplace = true;
            }
        } else {
            bloodData = new BloodData();
        }
        if (isReplace) {
            String[] stringList = bloodData.getBloodDetails().split(",");
            for (TenMinuteData tenMinuteData : dataList) {
                if (tenMinuteData.getSequence() < stringList.length - 1) {
                    // For example, SBP 120 and DBP 80 give the slot "120|80". Sequences at or past
                    // length - 1 are dropped.
                    stringList[tenMinuteData.getSequence()] = tenMinuteData.getSBP() + "|" + tenMinuteData.getDBP();
                }
            }
            stringBuffer.append(StringUtils.converToString(stringList));
        } else {
            // A String array starts as nulls, not zeros, so the join loop below has to fill the
            // gaps.
            String[] arrays = new String[144];
            for (TenMinuteData tenMinuteData : dataList) {
                if (tenMinuteData.getSequence() < arrays.length - 1) {
                    arrays[tenMinuteData.getSequence()] = tenMinuteData.getSBP() + "|" + tenMinuteData.getDBP();
                }
            }
            for (int i = 0; i < arrays.length; i++) {
                String str = arrays[i];
                // TextUtils.isEmpty treats null as empty, so each unset slot becomes "0|0" and the
                // parse below always finds two numbers.
                if (TextUtils.isEmpty(str)) {
                    str = "0|0";
                }
                if (i == arrays.length - 1) {
                    stringBuffer.append(str);
                } else {
                    stringBuffer.append(str);
                    stringBuffer.append(",");
                }
            }
            bloodData.setUsername(username);
            bloodData.setMacAddress(mac);
            bloodData.setTimestamp(timestamp);
        }
        String[] dataArr = stringBuffer.toString().split(",");
        int avgSBP = 0;
        int avgDBP = 0;
        int sumSBP = 0;
        int sumDBP = 0;
        int bloodCount = 0;
        for (String str : dataArr) {
            // The pipe is escaped because split takes a regular expression, and a bare | would
            // match the empty string between every character.
            String[] bloodArr = str.split("\\|");
            int currentSBP = Integer.parseInt(bloodArr[0]);
            int currentDBP = Integer.parseInt(bloodArr[1]);
            // Either value being positive counts the slot for both averages. For example, 120|80,
            // 0|0 and 130|90 give avgSBP 250 / 2 = 125 and avgDBP 170 / 2 = 85.
            if (currentSBP > 0 || currentDBP > 0) {
                sumSBP += currentSBP;
                sumDBP += currentDBP;
                bloodCount ++;
            }
        }
        // With no counted slot, both averages stay 0.
        if (bloodCount > 0) {
            avgSBP = sumSBP / bloodCount;
            avgDBP = sumDBP / bloodCount;
        }
        bloodData.setAvgSBP(avgSBP);
        bloodData.setAvgDBP(avgDBP);
        bloodData.setBloodDetails(stringBuffer.toString());
        LogUtil.e(getClass(), "");
        if (isReplace) {
            getDB().getBloodDataDao().update(bloodData);
        } else {
            getDB().getBloodDataDao().save(bloodData);
        }
        stringBuffer.delete(0, stringBuffer.length());
        return bloodData;
    }

    /**
     * Stores today's raw ten-minute nodes as step, heart, SBP and DBP joined by pipes, one node
     * per record, in list order and joined by commas. The string replaces the whole detail string
     * of today's TenMinuteDaoData row. Unlike the per-metric savers, it does not merge by
     * sequence: the incoming list is the full content. It clears the upload flag on every call.
     */
    @Override
    public void saveTenMinuteData(List<TenMinuteData> dataList) {
        long timestamp = DateUtils.string2Millis(DateUtils.getCurrentSDFTime("yyyy-MM-dd"));
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        TenMinuteDaoData tenMinuteDaoData;
        StringBuffer buffer = new StringBuffer();
        List<TenMinuteDaoData> list = getDB().getTenMinuteDaoDataDao().queryBuilder()
                .where(TenMinuteDaoDataDao.Properties.Timestamp.eq(timestamp))
                .where(TenMinuteDaoDataDao.Properties.Username.eq(username))
                .where(TenMinuteDaoDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        if (list != null && list.size() > 0) {
            tenMinuteDaoData = list.get(0);
        } else {
            tenMinuteDaoData = new TenMinuteDaoData();
        }
        for (int i = 0; i < dataList.size(); i++) {
            TenMinuteData data = dataList.get(i);
            // For example, 120 steps, heart 72 and 118/76 give "120|72|118|76".
            // saveDownloadTenMinuteData parses the same layout back.
            String detail = data.getStep() + "|" + data.getHeart()
                    + "|" + data.getSBP() + "|" + data.getDBP();
            if (i == dataList.size() - 1) {
                buffer.append(detail);
            } else {
                buffer.append(detail);
                buffer.append(",");
            }
        }

        // Cleared unconditionally, unlike the whole-day variant, which only clears it when the
        // content changes.
        tenMinuteDaoData.setUpload(false);
        tenMinuteDaoData.setDetails(buffer.toString());
        tenMinuteDaoData.setTimestamp(timestamp);
        tenMinuteDaoData.setMacAddress(mac);
        tenMinuteDaoData.setUsername(username);
        // A found row keeps its key, so insertOrReplace replaces today's row instead of adding a
        // second one.
        getDB().getTenMinuteDaoDataDao().insertOrReplace(tenMinuteDaoData);
        buffer.delete(0, buffer.length());
    }

    /**
     * Stores one HRV measurement keyed by its full start second, user and MAC. If a row with that
     * key exists, it is left untouched and an empty HrvData is emitted, so a repeated sync neither
     * overwrites nor duplicates it. A date with any zero part emits an empty object as well. This
     * method composes rxSchedulerHelper, not the DB helper the other savers use.
     */
    @Override
    public Flowable<HrvData> saveHrvData(HRVData hrvData) {
        if (hrvData.getYear() == 0 || hrvData.getMonth() == 0 || hrvData.getDay() == 0) {
            return Flowable.just(new HrvData());
        }
        String username = (String) SPUtils.get(mContext, "userName", "");
        String time = hrvData.getYear() + "-" + String.format(Locale.getDefault(), "%02d", hrvData.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", hrvData.getDay()) + " "
                + String.format(Locale.getDefault(), "%02d", hrvData.getHour()) + ":"
                + String.format(Locale.getDefault(), "%02d", hrvData.getMinute()) + ":"
                + String.format(Locale.getDefault(), "%02d", hrvData.getSecond());
        long queryTime = DateUtils.string2MillisTimes(time);
        String macAddress = (String) SPUtils.get(mContext, "device_address", "");
        // The query is built now and listed inside map on whatever thread the scheduler helper
        // chooses, which is why forCurrentThread is used there.
        return Flowable.just(getDB().getHrvDataDao().queryBuilder()
                .where(HrvDataDao.Properties.Username.eq(username))
                .where(HrvDataDao.Properties.Timestamp.eq(queryTime))
                .where(HrvDataDao.Properties.MacAddress.eq(macAddress))
                .build())
                .map(hrvDataQuery -> {
                    List<HrvData> list = hrvDataQuery.forCurrentThread().list();
                    HrvData findHrvData = new HrvData();
                    boolean isReplace = false;
                    if (list != null && list.size() > 0) {
                        isReplace = true;
                    }
                    // The emitted object is blank, not the stored row, so a caller cannot tell a
                    // skipped duplicate from a zero-date input by its content.
                    if (isReplace) {
                        return findHrvData;
                    }
                    findHrvData.setUsername(username);
                    findHrvData.setTimestamp(queryTime);
                    findHrvData.setMacAddress(macAddress);
                    findHrvData.setBPM(hrvData.getBPM());
                    findHrvData.setBreath(hrvData.getBreath());
                    findHrvData.setHFnrom(hrvData.getHFnrom());
                    findHrvData.setIBI(hrvData.getIBI());
                    findHrvData.setLF(hrvData.getLF());
                    findHrvData.setLFnorm(hrvData.getLFnorm());
                    findHrvData.setpNN20(hrvData.getpNN20());
                    findHrvData.setPnn50(hrvData.getPnn50());
                    findHrvData.setPower(hrvData.getPower());
                    findHrvData.setrMMSD(hrvData.getrMMSD());
                    // SDNN arrives as an integer scaled by 100 and is kept to two decimals, so
                    // 4567 becomes 45.67.
                    float sdnn = hrvData.getSDNN() * 1.0F / 100.0F;
                    // parsed back with Float.parseFloat, so the decimal point must not depend on the locale
                    String sdnnFormat = String.format(Locale.US, "%.2f", sdnn);
                    findHrvData.setSDNN(Float.parseFloat(sdnnFormat));
                    findHrvData.setSDSD(hrvData.getSDSD());
                    findHrvData.setSignal(hrvData.getSignal());
                    findHrvData.setVLF(hrvData.getVLF());
                    // The IBI interval list is flattened into a single string column with
                    // StringUtils.listToString.
                    findHrvData.setIBIIntervals(StringUtils.listToString(hrvData.getIBIIntervals()));
                    // The new object has no key, so save inserts it.
                    getDB().getHrvDataDao().save(findHrvData);
                    return findHrvData;
                })
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * Same insert-once flow as saveHrvData for an ECG record, keyed by start second, user and MAC.
     * It copies the same metric fields and applies the same SDNN scaling, and stores the waveform
     * list as one string where HRV stores IBI intervals.
     */
    @Override
    public Flowable<EcgData> saveEcgData(ECGData ecgData) {
        if (ecgData.getYear() == 0 || ecgData.getMonth() == 0 || ecgData.getDay() == 0) {
            return Flowable.just(new EcgData());
        }
        String username = (String) SPUtils.get(mContext, "userName", "");
        String time = ecgData.getYear() + "-" + String.format(Locale.getDefault(), "%02d", ecgData.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", ecgData.getDay()) + " "
                + String.format(Locale.getDefault(), "%02d", ecgData.getHour()) + ":"
                + String.format(Locale.getDefault(), "%02d", ecgData.getMinute()) + ":"
                + String.format(Locale.getDefault(), "%02d", ecgData.getSecond());
        long queryTime = DateUtils.string2MillisTimes(time);
        String macAddress = (String) SPUtils.get(mContext, "device_address", "");
        return Flowable.just(getDB().getEcgDataDao().queryBuilder()
                .where(EcgDataDao.Properties.Username.eq(username))
                .where(EcgDataDao.Properties.Timestamp.eq(queryTime))
                .where(EcgDataDao.Properties.MacAddress.eq(macAddress))
                .build())
                .map(ecgDataQuery -> {
                    List<EcgData> list = ecgDataQuery.forCurrentThread().list();
                    EcgData findEcgData = new EcgData();
                    boolean isReplace = false;
                    if (list != null && list.size() > 0) {
                        isReplace = true;
                    }
                    if (isReplace) {
                        return findEcgData;
                    }
                    findEcgData.setUsername(username);
                    findEcgData.setTimestamp(queryTime);
                    findEcgData.setMacAddress(macAddress);
                    findEcgData.setBPM(ecgData.getBPM());
                    findEcgData.setBreath(ecgData.getBreath());
                    findEcgData.setHFnrom(ecgData.getHFnrom());
                    findEcgData.setIBI(ecgData.getIBI());
                    findEcgData.setLF(ecgData.getLF());
                    findEcgData.setLFnorm(ecgData.getLFnorm());
                    findEcgData.setpNN20(ecgData.getpNN20());
                    findEcgData.setPnn50(ecgData.getPnn50());
                    findEcgData.setPower(ecgData.getPower());
                    findEcgData.setrMMSD(ecgData.getrMMSD());
                    float sdnn = ecgData.getSDNN() * 1.0F / 100.0F;
                    // parsed back with Float.parseFloat, so the decimal point must not depend on the locale
                    String sdnnFormat = String.format(Locale.US, "%.2f", sdnn);
                    findEcgData.setSDNN(Float.parseFloat(sdnnFormat));
                    findEcgData.setSDSD(ecgData.getSDSD());
                    findEcgData.setSignal(ecgData.getSignal());
                    findEcgData.setVLF(ecgData.getVLF());
                    // The waveform samples are flattened by listToString into a single string
                    // column.
                    findEcgData.setWaveformList(StringUtils.listToString(ecgData.getWaveformList()));
                    getDB().getEcgDataDao().save(findEcgData);
                    return findEcgData;
                })
                .compose(RxUtil.rxSchedulerHelper());
    }

    /**
     * Touches no table. It caches the battery value and the live step record's JSON in
     * preferences, overwriting the previous values each time.
     */
    @Override
    public void saveRealStepData(RealSportData realSportData) {
        SPUtils.put(mContext, "deviceBattery", realSportData.getBatteryValue());
        SPUtils.put(mContext, "realStepInfo", realSportData.toJson().toString());
    }

    /**
     * Emits a UserInfo filled from the first stored row for the username, or a freshly initialised
     * one carrying only that username when none exists. The query builder is made now, but the
     * list call runs inside map on the subscribing thread, and no scheduler is composed here.
     */
    @Override
    public Flowable<UserInfo> requestUserInfoFromDao(String username) {
        return Flowable.just(getDB().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Username.eq(username)))
                .map(userInfoQuery -> {
                    UserInfo userInfo = new UserInfo();
                    List<UserInfo> list = userInfoQuery.build().forCurrentThread().list();
                    if (list != null && list.size() > 0) {
                        LogUtil.e(getClass(), "requestUserInfoFromDao userInfo = " + list.get(0).toString());
                        userInfo.covert(list.get(0));
                    } else {
                        // init sets defaults before the username is applied, so the username is
                        // not overwritten by them.
                        userInfo.init();
                        userInfo.setUserName(username);
                    }
                    return userInfo;
                });
    }

    /**
     * Writes userInfo, matching an existing row by username. With isCover, only username, password
     * and token are taken from the argument: they are copied onto the stored row, and covert then
     * fills info from that merged row, so all other fields take the stored values. Without
     * isCover, info takes the stored row's id, so insertOrReplace overwrites that row with all of
     * info's fields.
     */
    @Override
    public Flowable<UserInfo> updateUserInfoToDao(UserInfo userInfo, boolean isCover) {
        return Flowable.just(userInfo)
                .map(info -> {
                    // Without a username, no lookup happens and info is written as it is: as a new
                    // row unless it already carries an id.
                    if (!TextUtils.isEmpty(info.getUserName())) {
                        List<UserInfo> list = getDB().getUserInfoDao().queryBuilder()
                                .where(UserInfoDao.Properties.Username.eq(info.getUserName()))
                                .build().forCurrentThread().list();
                        if (list != null && list.size() > 0) {
                            LogUtil.e(getClass(), "updateUserInfoToDao userInfo = " + list.get(0).toString());
                            if (isCover) {
                                UserInfo oldInfo = list.get(0);
                                oldInfo.setUserName(info.getUserName());
                                oldInfo.setPassword(info.getPassword());
                                oldInfo.setToken(info.getToken());
                                info.covert(oldInfo);
                            } else {
                                info.setId(list.get(0).getId());
                            }
                            LogUtil.e(getClass(), "updateUserInfoToDao result userInfo = " + list.get(0).toString());
                        }
                    }
                    // The id insertOrReplace returns is the row id used, and it is set back on
                    // info so later writes of this object update the same row.
                    long result = getDB().getUserInfoDao().insertOrReplace(info);
                    info.setId(result);
                    return info;
                });
    }

    /**
     * Pass-through to the login endpoint; no local state is read or written.
     */
    @Override
    public Flowable<BaseEntity> loginFromService(String username, String password) {
        return getApi().login(username, password);
    }

    /**
     * Pass-through to the user-info endpoint with the given credentials; nothing is cached locally
     * here.
     */
    @Override
    public Flowable<BaseEntity<UserInfo>> requestUserInfoFromService(String username, String password) {
        return getApi().requestUserInfo(username, password);
    }

    /**
     * Requests step data for the logged-in user and the stored device MAC, passing a fixed params
     * value and the user's token from UserManager.
     */
    @Override
    public Flowable<BaseEntity<List<StepData>>> requestStepDataFromNet() {
        UserInfo userInfo = UserManager.get().getUserInfo();
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String params = "54";
        return getApi().getStepData(userInfo.getUserName(), mac, params, userInfo.getToken());
    }

    /**
     * Registers the device MAC with the server, sending the firmware code as two big-endian bytes
     * and the battery as one byte, both hex-encoded through HexUtil. Username and token come from
     * UserManager.
     */
    @Override
    public Flowable<BaseEntity> bindDeviceToService(String mac, int currentFirmwareCode, int batteryValue) {
        String username = UserManager.get().getUserInfo().getUserName();
        String token = UserManager.get().getUserInfo().getToken();
        // For example, firmware 291 (0x0123) gives the bytes 0x01 and 0x23. Only the low 16 bits
        // of the code survive the casts.
        byte[] firmwareByte = new byte[] {(byte)(currentFirmwareCode >> 8), (byte)(currentFirmwareCode & 0xFF)};
        // A single byte keeps only the low 8 bits, so battery 85 becomes 0x55 and 300 would become
        // 0x2C.
        byte[] batteryByte = new byte[] {(byte)batteryValue};
        return getApi().updateBleMac(username, mac, HexUtil.encodeHexStr(firmwareByte, false), HexUtil.encodeHexStr(batteryByte), token);
    }

    /**
     * Whole-day counterpart of saveStepDetailData. The slot index is the position in the detail
     * list rather than a sequence field, and the row is keyed by the record's own date instead of
     * today. It also sums the steps it writes and raises totalStep to that sum when the stored
     * total is lower. It never lowers the total.
     */
    @Override
    public StepData saveAllDayTemMinuteFromStepData(AllDayTenMinute allDayTenMinute) {
        boolean isReplace = false;
        // The key uses only the record's year, month and day, zero-padded, so it matches rows
        // written by saveStepData for the same date.
        String timeStr = allDayTenMinute.getYear() + "-" + String.format(Locale.getDefault(), "%02d", allDayTenMinute.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", allDayTenMinute.getDay());
        List<AllDayTenMinute.AllDayTenMinuteDetail> detailList = allDayTenMinute.getmList();
        long timestamp = DateUtils.string2Millis(timeStr);
        int total = 0;
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        StringBuffer stringBuffer = new StringBuffer();
        List<StepData> list = getDB().getStepDataDao().queryBuilder()
                .where(StepDataDao.Properties.Timestamp.eq(timestamp))
                .where(StepDataDao.Properties.Username.eq(username))
                .where(StepDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        StepData stepData;
        if (list != null && list.size() > 0) {
            stepData = list.get(0);
            String storedDetails = stepData.getStepDetails();
            if (!TextUtils.isEmpty(storedDetails) && storedDetails.contains(",")) {
                isReplace = true;
            }
        } else {
            stepData = new StepData();
        }
        if (isReplace) {
            String[] stringList = stepData.getStepDetails().split(",");
            // Positions at or past length - 1 are skipped, the same bound the sequence-based merge
            // uses.
            for (int i = 0; i < detailList.size(); i++) {
                if (i < stringList.length - 1) {
                    int step = detailList.get(i).getStep();
                    stringList[i] = String.valueOf(step);
                    // total counts only the values written in this call, not slots kept from the
                    // stored list. Writing 100 and 250 into two slots gives 350 even if other
                    // slots already hold steps.
                    total += step;
                }
            }
            for (int i = 0; i < stringList.length; i++) {
                if (i == stringList.length - 1) {
                    stringBuffer.append(stringList[i]);
                } else {
                    stringBuffer.append(stringList[i]);
                    stringBuffer.append(",");
                }
            }
        } else {
            // Fresh list: 144 zero slots filled by list position.
            int[] arrays = new int[144];
            for (int i = 0; i < detailList.size(); i++) {
                if (i < arrays.length - 1) {
                    int step = detailList.get(i).getStep();
                    arrays[i] = step;
                    total += step;
                }
            }
            for (int i = 0; i < arrays.length; i++) {
                if (i == arrays.length - 1) {
                    stringBuffer.append(arrays[i]);
                } else {
                    stringBuffer.append(arrays[i]);
                    stringBuffer.append(",");
                }
            }
            stepData.setMacAddress(mac);
            stepData.setTimestamp(timestamp);
            stepData.setUsername(username);
        }
        // A stored total of 300 with a slot sum of 350 becomes 350; a stored total of 500 stays
        // 500.
        if (stepData.getTotalStep() < total) {
            stepData.setTotalStep(total);
        }
        stepData.setStepDetails(stringBuffer.toString());
        // As in saveStepDetailData, only merged rows use update. The rebuild path may hold a new
        // object or a reused row.
        if (isReplace) {
            getDB().getStepDataDao().update(stepData);
        } else {
            getDB().getStepDataDao().insertOrReplace(stepData);
        }
        stringBuffer.delete(0, stringBuffer.length());
        return stepData;
    }

    /**
     * Whole-day counterpart of saveHeartData. Detail-list positions fill the slots of the row for
     * the record's date, then min, average and max are recomputed over every positive slot,
     * including slots kept from earlier writes.
     */
    @Override
    public HeartData saveAllDayTemMinuteFromHeartData(AllDayTenMinute allDayTenMinute) {
        boolean isReplace = false;
        String timeStr = allDayTenMinute.getYear() + "-" + String.format(Locale.getDefault(), "%02d", allDayTenMinute.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", allDayTenMinute.getDay());
        List<AllDayTenMinute.AllDayTenMinuteDetail> detailList = allDayTenMinute.getmList();
        long timestamp = DateUtils.string2Millis(timeStr);
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        StringBuffer stringBuffer = new StringBuffer();
        List<HeartData> list = getDB().getHeartDataDao().queryBuilder()
                .where(HeartDataDao.Properties.Timestamp.eq(timestamp))
                .where(HeartDataDao.Properties.Username.eq(username))
                .where(HeartDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        HeartData heartData;
        if (list != null && list.size() > 0) {
            heartData = list.get(0);
            String storedDetails = heartData.getHeartDetails();
            if (!TextUtils.isEmpty(storedDetails) && storedDetails.contains(",")) {
                isReplace = true;
            }
        } else {
            heartData = new HeartData();
        }
        if (isReplace) {
            String[] stringList = heartData.getHeartDetails().split(",");
            // Position i replaces slot i, bounded by length - 1 as elsewhere.
            for (int i = 0; i < detailList.size(); i++) {
                if (i < stringList.length - 1) {
                    stringList[i] = String.valueOf(detailList.get(i).getHeart());
                }
            }
            stringBuffer.append(StringUtils.converToString(stringList));
        } else {
            int[] arrays = new int[144];
            for (int i = 0; i < detailList.size(); i++) {
                if (i < arrays.length - 1) {
                    arrays[i] = detailList.get(i).getHeart();
                }
            }
            for (int i = 0; i < arrays.length; i++) {
                if (i == arrays.length - 1) {
                    stringBuffer.append(arrays[i]);
                } else {
                    stringBuffer.append(arrays[i]);
                    stringBuffer.append(",");
                }
            }
            heartData.setUsername(username);
            heartData.setMacAddress(mac);
            heartData.setTimestamp(timestamp);
        }
        // Same statistics as saveHeartData. For example, 70, 0 and 80 give min 70, max 80 and avg
        // 75. A non-integer slot throws before anything is saved.
        String[] dataArr = stringBuffer.toString().split(",");
        int sumHeart = 0;
        int minHeart = 0;
        int maxHeart = 0;
        int avgHeart = 0;
        int heartCount = 0;
        boolean isFirst = true;
        for (String str : dataArr) {
            int currentHeart = Integer.parseInt(str);
            if (currentHeart > 0) {
                sumHeart += currentHeart;
                if (isFirst) {
                    minHeart = currentHeart;
                    isFirst = false;
                } else {
                    if (minHeart > currentHeart) {
                        minHeart = currentHeart;
                    }
                }
                if (maxHeart < currentHeart) {
                    maxHeart = currentHeart;
                }
                heartCount ++;
            }
        }
        if (heartCount > 0) {
            avgHeart = sumHeart / heartCount;
        }
        heartData.setMinHeart(minHeart);
        heartData.setAvgHeart(avgHeart);
        heartData.setMaxHeart(maxHeart);
        stringBuffer.toString();
        heartData.setHeartDetails(stringBuffer.toString());
        if (isReplace) {
            getDB().getHeartDataDao().update(heartData);
        } else {
            getDB().getHeartDataDao().save(heartData);
        }
        stringBuffer.delete(0, stringBuffer.length());
        return heartData;
    }

    /**
     * Whole-day temperature variant. Slots hold float strings, and min, average and max are
     * recomputed over the positive slots and stored as strings on the row for the record's date.
     */
    @Override
    public ThermometerData saveAllDayTemMinuteFromThermometerData(AllDayTenMinuteThermometer allDayTenMinuteThermometer) {
        boolean isReplace = false;
        String timeStr = allDayTenMinuteThermometer.getYear() + "-" + String.format(Locale.getDefault(), "%02d", allDayTenMinuteThermometer.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", allDayTenMinuteThermometer.getDay());
        List<AllDayTenMinuteThermometer.AllDayTenMinuteDetail> detailList = allDayTenMinuteThermometer.getmList();
        long timestamp = DateUtils.string2Millis(timeStr);
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        StringBuffer stringBuffer = new StringBuffer();
        List<ThermometerData> list = getDB().getThermometerDataDao().queryBuilder()
                .where(ThermometerDataDao.Properties.Timestamp.eq(timestamp))
                .where(ThermometerDataDao.Properties.Username.eq(username))
                .where(ThermometerDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        ThermometerData thermometerData;
        if (list != null && list.size() > 0) {
            thermometerData = list.get(0);
            String storedDetails = thermometerData.getThermometerDataDetails();
            if (!TextUtils.isEmpty(storedDetails) && storedDetails.contains(",")) {
                isReplace = true;
            }
        } else {
            thermometerData = new ThermometerData();
        }
        if (isReplace) {
            String[] stringList = thermometerData.getThermometerDataDetails().split(",");
            for (int i = 0; i < detailList.size(); i++) {
                if (i < stringList.length - 1) {
                    // Stored readings are replaced by position, bounded by length - 1 as in the
                    // other merges.
                    stringList[i] = String.valueOf(detailList.get(i).getTemper());
                }
            }
            stringBuffer.append(StringUtils.converToString(stringList));
        } else {
            // A float array defaults to 0.0, so unset slots become "0.0" in the joined string.
            float[] arrays = new float[144];
            for (int i = 0; i < detailList.size(); i++) {
                if (i < arrays.length - 1) {
                    arrays[i] = detailList.get(i).getTemper();
                }
            }
            // Floats are appended in Java's float form, so 36.5f is "36.5". The parse below reads
            // them back with Float.parseFloat.
            for (int i = 0; i < arrays.length; i++) {
                if (i == arrays.length - 1) {
                    stringBuffer.append(arrays[i]);
                } else {
                    stringBuffer.append(arrays[i]);
                    stringBuffer.append(",");
                }
            }
            thermometerData.setUsername(username);
            thermometerData.setMacAddress(mac);
            thermometerData.setTimestamp(timestamp);
        }
        String[] dataArr = stringBuffer.toString().split(",");
        float sumTemperature = 0;
        float minTemperature = 0;
        float maxTemperature = 0;
        float avgTemperature = 0;
        int readingCount = 0;
        boolean isFirst = true;
        for (String str : dataArr) {
            float currentTemperature = Float.parseFloat(str);
            // Only positive readings count. For example, 36.2, 0.0 and 36.8 give min 36.2, max
            // 36.8 and an average of 73.0 / 2 = 36.5, before float rounding.
            if (currentTemperature > 0.0F) {
                sumTemperature += currentTemperature;
                if (isFirst) {
                    minTemperature = currentTemperature;
                    isFirst = false;
                } else {
                    if (minTemperature > currentTemperature) {
                        minTemperature = currentTemperature;
                    }
                }
                if (maxTemperature < currentTemperature) {
                    maxTemperature = currentTemperature;
                }
                readingCount ++;
            }
        }
        if (readingCount > 0) {
            avgTemperature = sumTemperature / readingCount;
        }
        // Stored as strings through float concatenation, so 36.5f becomes "36.5" and a day without
        // readings becomes "0.0".
        thermometerData.setMinThermometerData(minTemperature + "");
        thermometerData.setAvgThermometerData(avgTemperature + "");
        thermometerData.setMaxThermometerData(maxTemperature + "");
        stringBuffer.toString();
        thermometerData.setThermometerDataDetails(stringBuffer.toString());
        if (isReplace) {
            getDB().getThermometerDataDao().update(thermometerData);
        } else {
            getDB().getThermometerDataDao().save(thermometerData);
        }
        stringBuffer.delete(0, stringBuffer.length());
        return thermometerData;
    }

    /**
     * Whole-day counterpart of saveBloodData. Detail-list positions fill SBP|DBP slots on the row
     * for the record's date, unset slots become "0|0", and both averages share one count of slots
     * where either value is positive.
     */
    @Override
    public BloodData saveAllDayTemMinuteFromBloodData(AllDayTenMinute allDayTenMinute) {
        boolean isReplace = false;
        String timeStr = allDayTenMinute.getYear() + "-" + String.format(Locale.getDefault(), "%02d", allDayTenMinute.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", allDayTenMinute.getDay());
        List<AllDayTenMinute.AllDayTenMinuteDetail> detailList = allDayTenMinute.getmList();
        long timestamp = DateUtils.string2Millis(timeStr);
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        StringBuffer stringBuffer = new StringBuffer();
        List<BloodData> list = getDB().getBloodDataDao().queryBuilder()
                .where(BloodDataDao.Properties.Timestamp.eq(timestamp))
                .where(BloodDataDao.Properties.Username.eq(username))
                .where(BloodDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        BloodData bloodData;
        if (list != null && list.size() > 0) {
            bloodData = list.get(0);
            String storedDetails = bloodData.getBloodDetails();
            if (!TextUtils.isEmpty(storedDetails) && storedDetails.contains(",")) {
                isReplace = true;
            }
        } else {
            bloodData = new BloodData();
        }
        if (isReplace) {
            String[] stringList = bloodData.getBloodDetails().split(",");
            for (int i = 0; i < detailList.size(); i++) {
                if (i < stringList.length - 1) {
                    // Position i replaces slot i with SBP and DBP joined by a pipe, bounded by
                    // length - 1.
                    stringList[i] = detailList.get(i).getSBP() + "|" + detailList.get(i).getDBP();
                }
            }
            stringBuffer.append(StringUtils.converToString(stringList));
        } else {
            String[] arrays = new String[144];
            for (int i = 0; i < detailList.size(); i++) {
                if (i < arrays.length - 1) {
                    arrays[i] = detailList.get(i).getSBP() + "|" + detailList.get(i).getDBP();
                }
            }
            for (int i = 0; i < arrays.length; i++) {
                String str = arrays[i];
                if (TextUtils.isEmpty(str)) {
                    str = "0|0";
                }
                if (i == arrays.length - 1) {
                    stringBuffer.append(str);
                } else {
                    stringBuffer.append(str);
                    stringBuffer.append(",");
                }
            }
            bloodData.setUsername(username);
            bloodData.setMacAddress(mac);
            bloodData.setTimestamp(timestamp);
        }
        // Every slot must split into two integers. A stored slot without a pipe makes bloodArr[1]
        // throw before anything is saved.
        String[] dataArr = stringBuffer.toString().split(",");
        int sumSBP = 0;
        int sumDBP = 0;
        int avgSBP = 0;
        int avgDBP = 0;
        int bloodCount = 0;
        for (String str : dataArr) {
            String[] bloodArr = str.split("\\|");
            int currentSBP = Integer.parseInt(bloodArr[0]);
            int currentDBP = Integer.parseInt(bloodArr[1]);
            if (currentSBP > 0 || currentDBP > 0) {
                sumSBP += currentSBP;
                sumDBP += currentDBP;
                bloodCount ++;
            }
        }
        if (bloodCount > 0) {
            avgSBP = sumSBP / bloodCount;
            avgDBP = sumDBP / bloodCount;
        }
        bloodData.setAvgSBP(avgSBP);
        bloodData.setAvgDBP(avgDBP);
        bloodData.setBloodDetails(stringBuffer.toString());
        LogUtil.e(getClass(), "");
        if (isReplace) {
            getDB().getBloodDataDao().update(bloodData);
        } else {
            getDB().getBloodDataDao().save(bloodData);
        }
        stringBuffer.delete(0, stringBuffer.length());
        return bloodData;
    }

    /**
     * Whole-day version of saveTenMinuteData, keyed by the record's date instead of today. It
     * clears the upload flag only when the new node string differs from the stored one, so
     * re-syncing an unchanged day does not trigger another upload.
     */
    @Override
    public void saveAllDayTemMinuteFromTenMinuteDaoData(AllDayTenMinute allDayTenMinute) {
        String timeStr = allDayTenMinute.getYear() + "-" + String.format(Locale.getDefault(), "%02d", allDayTenMinute.getMonth()) + "-"
                + String.format(Locale.getDefault(), "%02d", allDayTenMinute.getDay());
        List<AllDayTenMinute.AllDayTenMinuteDetail> detailList = allDayTenMinute.getmList();
        long timestamp = DateUtils.string2Millis(timeStr);
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        TenMinuteDaoData tenMinuteDaoData;
        StringBuffer buffer = new StringBuffer();
        List<TenMinuteDaoData> list = getDB().getTenMinuteDaoDataDao().queryBuilder()
                .where(TenMinuteDaoDataDao.Properties.Timestamp.eq(timestamp))
                .where(TenMinuteDaoDataDao.Properties.Username.eq(username))
                .where(TenMinuteDaoDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        if (list != null && list.size() > 0) {
            tenMinuteDaoData = list.get(0);
        } else {
            tenMinuteDaoData = new TenMinuteDaoData();
        }
        for (int i = 0; i < detailList.size(); i++) {
            AllDayTenMinute.AllDayTenMinuteDetail data = detailList.get(i);
            // Same step|heart|SBP|DBP node layout as saveTenMinuteData, so both writers feed one
            // format to uploadTenMinuteData.
            String detail = data.getStep() + "|" + data.getHeart() + "|" + data.getSBP() + "|" + data.getDBP();
            if (i == detailList.size() - 1) {
                buffer.append(detail);
            } else {
                buffer.append(detail);
                buffer.append(",");
            }
        }
        // String.equals returns false against a null stored value, so a new row is always flagged
        // for upload.
        if (!buffer.toString().equals(tenMinuteDaoData.getDetails())) {
            tenMinuteDaoData.setUpload(false);
        }
        tenMinuteDaoData.setDetails(buffer.toString());
        tenMinuteDaoData.setTimestamp(timestamp);
        tenMinuteDaoData.setMacAddress(mac);
        tenMinuteDaoData.setUsername(username);
        // insertOrReplace keeps a found row's key and replaces its content; a new object is
        // inserted.
        getDB().getTenMinuteDaoDataDao().insertOrReplace(tenMinuteDaoData);
    }

    /**
     * The query runs as soon as this method is called, on the calling thread, and Flowable.just
     * only wraps the finished list. Subscribing again later does not re-query.
     */
    @Override
    public Flowable<List<AlarmClockData>> getAlarmClockDataFromDao(String mac) {
        return Flowable.just(getDB().getAlarmClockDataDao().queryBuilder()
                .where(AlarmClockDataDao.Properties.Mac.eq(mac))
                .build()
                .forCurrentThread().list());
    }

    /**
     * Selects step rows for the current user and device whose upload flag is false, leaving out
     * the row keyed by today's date, which the savers above may still change. As in
     * getAlarmClockDataFromDao, the list is fetched when the method is called, not when it is
     * subscribed.
     */
    @Override
    public Flowable<List<StepData>> getUploadStepData() {
        long timestamp = DateUtils.string2Millis(DateUtils.getSDFTimeYMd());
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        return Flowable.just(getDB().getStepDataDao().queryBuilder()
                .where(StepDataDao.Properties.Upload.eq(false))
                .where(StepDataDao.Properties.Username.eq(username))
                .where(StepDataDao.Properties.MacAddress.eq(mac))
                .where(StepDataDao.Properties.Timestamp.notEq(timestamp))
                .build()
                .forCurrentThread().list());
    }

    /**
     * Pending sleep rows for the current user and device, again leaving out the row keyed by
     * today's date and fetched at call time.
     */
    @Override
    public Flowable<List<SleepData>> getUploadSleepData() {
        long timestamp = DateUtils.string2Millis(DateUtils.getSDFTimeYMd());
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        return Flowable.just(getDB().getSleepDataDao().queryBuilder()
                .where(SleepDataDao.Properties.Upload.eq(false))
                .where(SleepDataDao.Properties.Username.eq(username))
                .where(SleepDataDao.Properties.MacAddress.eq(mac))
                .where(SleepDataDao.Properties.Timestamp.notEq(timestamp))
                .build()
                .forCurrentThread().list());
    }

    /**
     * Pending raw ten-minute rows other than today's, fetched at call time.
     */
    @Override
    public Flowable<List<TenMinuteDaoData>> getUploadTenMinuteData() {
        long timestamp = DateUtils.string2Millis(DateUtils.getSDFTimeYMd());
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        return Flowable.just(getDB().getTenMinuteDaoDataDao().queryBuilder()
                .where(TenMinuteDaoDataDao.Properties.Upload.eq(false))
                .where(TenMinuteDaoDataDao.Properties.Username.eq(username))
                .where(TenMinuteDaoDataDao.Properties.MacAddress.eq(mac))
                .where(TenMinuteDaoDataDao.Properties.Timestamp.notEq(timestamp))
                .build()
                .forCurrentThread().list());
    }

    /**
     * Pending workout rows for the current user and device, fetched at call time.
     */
    @Override
    public Flowable<List<SportDetailData>> getUploadSportData() {
        long timestamp = DateUtils.string2Millis(DateUtils.getSDFTimeYMd());
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        // Workout rows are keyed by start second, so this notEq test against today's day value
        // leaves out only a workout whose key equals it exactly.
        return Flowable.just(getDB().getSportDetailDataDao().queryBuilder()
                .where(SportDetailDataDao.Properties.Upload.eq(false))
                .where(SportDetailDataDao.Properties.Username.eq(username))
                .where(SportDetailDataDao.Properties.MacAddress.eq(mac))
                .where(SportDetailDataDao.Properties.Timestamp.notEq(timestamp))
                .build()
                .forCurrentThread().list());
    }

    /**
     * Builds a JSON body with username, MAC and token at the top level and one object per row
     * under data, using each row's timestamp as datetime. max_temp and min_temp are always sent as
     * 0. A JSONException is only printed, and whatever part of the object was built is still sent.
     */
    @Override
    public Flowable<BaseEntity<UploadBean>> uploadStepData(List<StepData> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", SPUtils.get(mContext, "userName", ""));
            jsonObject.put("macaddr", SPUtils.get(mContext, "device_address", ""));
            // The token comes from UserManager, not preferences, so a user must be loaded there
            // before this runs.
            jsonObject.put("token", UserManager.get().getUserInfo().getToken());
            JSONArray jsonArray = new JSONArray();
            for (StepData data : list) {
                JSONObject object = new JSONObject();
                object.put("datetime", data.getTimestamp());
                object.put("steps", data.getTotalStep());
                object.put("cals", data.getTotalCalorie());
                object.put("dist", data.getTotalDistance());
                object.put("rescals", data.getTotalStillCalorie());
                object.put("activetime", data.getActivetime());
                object.put("max_hr", data.getMaxHeart());
                object.put("min_hr", data.getMinHeart());
                object.put("max_temp", 0);
                object.put("min_temp", 0);
                jsonArray.put(object);
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The datetime values are what the server echoes back in UploadBean and what
        // saveUploadSuccessStepData matches rows against.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString());
        return getApi().uploadStepData(requestBody);
    }

    /**
     * Same body layout as uploadStepData, one object per sleep row, with the summary times, wake
     * count and start time.
     */
    @Override
    public Flowable<BaseEntity<UploadBean>> uploadSleepData(List<SleepData> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", SPUtils.get(mContext, "userName", ""));
            jsonObject.put("macaddr", SPUtils.get(mContext, "device_address", ""));
            jsonObject.put("token", UserManager.get().getUserInfo().getToken());
            JSONArray jsonArray = new JSONArray();
            for (SleepData data : list) {
                JSONObject object = new JSONObject();
                object.put("datetime", data.getTimestamp());
                object.put("fall_time", data.getFallSleepTime());
                object.put("light_time", data.getShallowSleepTime());
                object.put("deep_time", data.getDeepSleepTime());
                object.put("awake_time", data.getAwakeTime());
                object.put("awake_count", data.getAwakeCount());
                object.put("start_hour", data.getStartSleepHour());
                object.put("start_minute", data.getStartSleepMinute());
                // charts carries the type|time segment string built by saveSleepDetailData or
                // taken from a download.
                object.put("charts", data.getSleepDetails());
                jsonArray.put(object);
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString());
        return getApi().uploadSleepData(requestBody);
    }

    /**
     * Same body layout with one object per day; nodes carries the raw step|heart|SBP|DBP string
     * stored by the ten-minute savers.
     */
    @Override
    public Flowable<BaseEntity<UploadBean>> uploadTenMinuteData(List<TenMinuteDaoData> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", SPUtils.get(mContext, "userName", ""));
            jsonObject.put("macaddr", SPUtils.get(mContext, "device_address", ""));
            jsonObject.put("token", UserManager.get().getUserInfo().getToken());
            JSONArray jsonArray = new JSONArray();
            for (TenMinuteDaoData data : list) {
                JSONObject object = new JSONObject();
                object.put("datetime", data.getTimestamp());
                object.put("nodes", data.getDetails());
                jsonArray.put(object);
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString());
        return getApi().uploadTenMinuteData(requestBody);
    }

    /**
     * Same body layout with one object per workout, carrying the summary, the header fields and
     * the three detail strings.
     */
    @Override
    public Flowable<BaseEntity<UploadBean>> uploadSportData(List<SportDetailData> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", SPUtils.get(mContext, "userName", ""));
            jsonObject.put("macaddr", SPUtils.get(mContext, "device_address", ""));
            jsonObject.put("token", UserManager.get().getUserInfo().getToken());
            JSONArray jsonArray = new JSONArray();
            for (SportDetailData data : list) {
                JSONObject object = new JSONObject();
                object.put("datetime", data.getTimestamp());
                object.put("dist", data.getDistance());
                object.put("cals", data.getCalorie());
                object.put("steps", data.getStep());
                object.put("rise_dist", data.getRisingHeight());
                object.put("fall_dist", data.getFallHeight());
                object.put("rise_time", data.getRisingTime());
                object.put("fall_time", data.getFallTime());
                object.put("max_alti", data.getMaxHeight());
                object.put("min_alti", data.getMinHeight());
                object.put("max_temp", data.getMaxTemperature());
                object.put("min_temp", data.getMinTemperature());
                object.put("interval_time", data.getIntervalTime());
                object.put("data_len", data.getDetailNumber());
                object.put("type", data.getSportType());
                object.put("duration", data.getDuration());
                // maps, exedetail and lapdetail carry the trajectory, sample and lap strings built
                // by the three saveSportDetailData overloads.
                object.put("maps", data.getTrajectoryDetails());
                object.put("exedetail", data.getSportDetails());
                object.put("lap", data.getCircleNumber());
                object.put("lapdetail", data.getSingleCircleDetails());
                jsonArray.put(object);
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString());
        return getApi().uploadSportData(requestBody);
    }

    /**
     * Marks uploaded rows using the timestamps the server lists in newdata and olddata, merged
     * into one list. Only rows for the current user and device still flagged false are examined.
     * Each whose timestamp is in the list becomes true, and every examined row, changed or not, is
     * written back in one transaction. For example, newdata [A] and olddata [B] mark rows A and B,
     * and a pending row C stays false.
     */
    @Override
    public void saveUploadSuccessStepData(UploadBean bean) {
        // Null or empty parts are skipped, so either list alone is enough to mark rows.
        List<Long> list = new ArrayList<>();
        if (bean.getNewdata() != null && bean.getNewdata().size() > 0) {
            list.addAll(bean.getNewdata());
        }
        if (bean.getOlddata() != null && bean.getOlddata().size() > 0) {
            list.addAll(bean.getOlddata());
        }
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        List<StepData> localList = getDB().getStepDataDao().queryBuilder()
                .where(StepDataDao.Properties.Upload.eq(false))
                .where(StepDataDao.Properties.Username.eq(username))
                .where(StepDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        for (StepData data : localList) {
            for (Long timestamp : list) {
                // Compares primitive longs; comparing two Long objects with == would test
                // identity, not value.
                if (data.getTimestamp() == timestamp.longValue()) {
                    data.setUpload(true);
                    break;
                }
            }
        }
        // Rows that were not matched are rewritten with the same values and stay pending.
        getDB().getStepDataDao().insertOrReplaceInTx(localList);
    }

    /**
     * Same marking as saveUploadSuccessStepData, applied to pending sleep rows.
     */
    @Override
    public void saveUploadSuccessSleepData(UploadBean bean) {
        List<Long> list = new ArrayList<>();
        if (bean.getNewdata() != null && bean.getNewdata().size() > 0) {
            list.addAll(bean.getNewdata());
        }
        if (bean.getOlddata() != null && bean.getOlddata().size() > 0) {
            list.addAll(bean.getOlddata());
        }
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        List<SleepData> localList = getDB().getSleepDataDao().queryBuilder()
                .where(SleepDataDao.Properties.Upload.eq(false))
                .where(SleepDataDao.Properties.Username.eq(username))
                .where(SleepDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        for (SleepData data : localList) {
            for (Long timestamp : list) {
                if (data.getTimestamp() == timestamp.longValue()) {
                    data.setUpload(true);
                    break;
                }
            }
        }
        getDB().getSleepDataDao().insertOrReplaceInTx(localList);
    }

    /**
     * Same marking, applied to pending raw ten-minute rows.
     */
    @Override
    public void saveUploadSuccessTenMinuteData(UploadBean bean) {
        List<Long> list = new ArrayList<>();
        if (bean.getNewdata() != null && bean.getNewdata().size() > 0) {
            list.addAll(bean.getNewdata());
        }
        if (bean.getOlddata() != null && bean.getOlddata().size() > 0) {
            list.addAll(bean.getOlddata());
        }
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        List<TenMinuteDaoData> localList = getDB().getTenMinuteDaoDataDao().queryBuilder()
                .where(TenMinuteDaoDataDao.Properties.Upload.eq(false))
                .where(TenMinuteDaoDataDao.Properties.Username.eq(username))
                .where(TenMinuteDaoDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        for (TenMinuteDaoData data : localList) {
            for (Long timestamp : list) {
                if (data.getTimestamp() == timestamp.longValue()) {
                    data.setUpload(true);
                    break;
                }
            }
        }
        getDB().getTenMinuteDaoDataDao().insertOrReplaceInTx(localList);
    }

    /**
     * Same marking, applied to pending workout rows, whose timestamps are start seconds rather
     * than days.
     */
    @Override
    public void saveUploadSuccessSportData(UploadBean bean) {
        List<Long> list = new ArrayList<>();
        if (bean.getNewdata() != null && bean.getNewdata().size() > 0) {
            list.addAll(bean.getNewdata());
        }
        if (bean.getOlddata() != null && bean.getOlddata().size() > 0) {
            list.addAll(bean.getOlddata());
        }
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        List<SportDetailData> localList = getDB().getSportDetailDataDao().queryBuilder()
                .where(SportDetailDataDao.Properties.Upload.eq(false))
                .where(SportDetailDataDao.Properties.Username.eq(username))
                .where(SportDetailDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        for (SportDetailData data : localList) {
            for (Long timestamp : list) {
                if (data.getTimestamp() == timestamp.longValue()) {
                    data.setUpload(true);
                    break;
                }
            }
        }
        getDB().getSportDetailDataDao().insertOrReplaceInTx(localList);
    }

    /**
     * Requests the user's step history for one device, always passing timestamp 0.
     */
    @Override
    public Flowable<BaseEntity<List<DownloadStepBean>>> downloadStepData(String username, String macAddress, String token) {
        int timestamp = 0;
        return getApi().downloadStepData(username, macAddress, timestamp, token);
    }

    /**
     * Requests sleep history, always passing timestamp 0.
     */
    @Override
    public Flowable<BaseEntity<List<DownloadSleepBean>>> downloadSleepData(String username, String macAddress, String token) {
        int timestamp = 0;
        return getApi().downloadSleepData(username, macAddress, timestamp, token);
    }

    /**
     * Requests raw ten-minute history, always passing timestamp 0.
     */
    @Override
    public Flowable<BaseEntity<List<DownloadTenMinuteBean>>> downloadTenMinuteData(String username, String macAddress, String token) {
        int timestamp = 0;
        return getApi().downloadTenMinuteData(username, macAddress, timestamp, token);
    }

    /**
     * Requests workout history, always passing timestamp 0.
     */
    @Override
    public Flowable<BaseEntity<List<DownloadSportBean>>> downloadSportData(String username, String macAddress, String token) {
        int timestamp = 0;
        return getApi().downloadSportData(username, macAddress, timestamp, token);
    }

    // Synchronized with saveDownloadTenMinuteData: both downloads rewrite the day's StepData row.
    @Override
    public synchronized Boolean saveDownloadStepData(List<DownloadStepBean> data) {
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        // Loads every step row for the user and device once, then matches each downloaded day
        // against it by timestamp. A match is updated in place with its key; otherwise a new row
        // is made.
        List<StepData> localList = getDB().getStepDataDao().queryBuilder()
                .where(StepDataDao.Properties.Username.eq(username))
                .where(StepDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        List<StepData> list = new ArrayList<>();
        for (DownloadStepBean stepBean : data) {
            StepData stepData = null;
            boolean isFind = false;
            for (StepData data1 : localList) {
                // Matching is by exact timestamp only, so server datetimes must use the same day
                // value the device savers produce for that date to hit an existing row.
                if (stepBean.getDatetime() == data1.getTimestamp()) {
                    stepData = data1;
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                stepData = new StepData();
                stepData.setMacAddress(mac);
                stepData.setUsername(username);
            }
            // Server values overwrite every summary field of a matched row, while its stepDetails
            // are left as they were.
            stepData.setTotalStep(stepBean.getSteps());
            stepData.setTimestamp(stepBean.getDatetime());
            stepData.setTotalCalorie(stepBean.getCals());
            // The server distance is cast to int before storing.
            stepData.setTotalDistance((int) stepBean.getDist());
            stepData.setTotalStillCalorie(stepBean.getRescals());
            stepData.setMaxHeart(stepBean.getMax_hr());
            stepData.setMinHeart(stepBean.getMin_hr());
            stepData.setActivetime(stepBean.getActivetime());
            // Marked uploaded so getUploadStepData does not send server data back.
            stepData.setUpload(true);
            list.add(stepData);
        }
        // One transaction for all days. The method returns true whenever it completes, so failures
        // surface only as exceptions.
        getDB().getStepDataDao().insertOrReplaceInTx(list);
        return true;
    }

    /**
     * Same match-by-timestamp merge for sleep rows, loading every row for the user and device
     * once. Matched rows keep their keys, all summary fields and the chart string are overwritten
     * from the server, and every written row is marked uploaded.
     */
    @Override
    public Boolean saveDownloadSleepData(List<DownloadSleepBean> data) {
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        List<SleepData> localList = getDB().getSleepDataDao().queryBuilder()
                .where(SleepDataDao.Properties.Username.eq(username))
                .where(SleepDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        List<SleepData> list = new ArrayList<>();
        for (DownloadSleepBean sleepBean : data) {
            SleepData sleepData = null;
            boolean isFind = false;
            for (SleepData data1 : localList) {
                if (sleepBean.getDatetime() == data1.getTimestamp()) {
                    sleepData = data1;
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                sleepData = new SleepData();
                sleepData.setMacAddress(mac);
                sleepData.setUsername(username);
            }
            sleepData.setTimestamp(sleepBean.getDatetime());
            sleepData.setFallSleepTime(sleepBean.getFall_time());
            sleepData.setShallowSleepTime(sleepBean.getLight_time());
            sleepData.setDeepSleepTime(sleepBean.getDeep_time());
            sleepData.setAwakeTime(sleepBean.getAwake_time());
            sleepData.setAwakeCount(sleepBean.getAwake_count());
            sleepData.setStartSleepHour(sleepBean.getStart_hour());
            sleepData.setStartSleepMinute(sleepBean.getStart_minute());
            // The server charts string replaces the local segment list as it is, without parsing.
            sleepData.setSleepDetails(sleepBean.getCharts());
            sleepData.setUpload(true);
            list.add(sleepData);
        }
        getDB().getSleepDataDao().insertOrReplaceInTx(list);
        return true;
    }

    @Override
    public synchronized Boolean saveDownloadTenMinuteData(List<DownloadTenMinuteBean> data) {
        // Each downloaded day updates four tables from one node string: step slots, heart slots
        // with min, average and max, blood slots with averages, and the raw nodes themselves. All
        // four local tables are loaded once up front and matched by timestamp, so days absent from
        // the download are left alone.
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        List<StepData> localStepList = getDB().getStepDataDao().queryBuilder()
                .where(StepDataDao.Properties.Username.eq(username))
                .where(StepDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();

        List<HeartData> localHeartList = getDB().getHeartDataDao().queryBuilder()
                .where(HeartDataDao.Properties.Username.eq(username))
                .where(HeartDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();

        List<BloodData> localBloodList = getDB().getBloodDataDao().queryBuilder()
                .where(BloodDataDao.Properties.Username.eq(username))
                .where(BloodDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();

        List<TenMinuteDaoData> localTenList = getDB().getTenMinuteDaoDataDao().queryBuilder()
                .where(TenMinuteDaoDataDao.Properties.Username.eq(username))
                .where(TenMinuteDaoDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        List<StepData> stepList = new ArrayList<>();
        List<HeartData> heartList = new ArrayList<>();
        List<BloodData> bloodList = new ArrayList<>();
        List<TenMinuteDaoData> tenList = new ArrayList<>();
        for (DownloadTenMinuteBean tenMinuteBean : data) {
            StepData stepData = null;
            boolean isStep = false;
            // Each table is searched separately, so a day may already exist in some tables and be
            // new in others.
            for (StepData data1 : localStepList) {
                if (data1.getTimestamp() == tenMinuteBean.getDatetime()) {
                    stepData = data1;
                    isStep = true;
                    break;
                }
            }
            HeartData heartData = null;
            boolean isHeart = false;
            for (HeartData data1 : localHeartList) {
                if (data1.getTimestamp() == tenMinuteBean.getDatetime()) {
                    heartData = data1;
                    isHeart = true;
                    break;
                }
            }
            BloodData bloodData = null;
            boolean isBlood = false;
            for (BloodData data1 : localBloodList) {
                if (data1.getTimestamp() == tenMinuteBean.getDatetime()) {
                    bloodData = data1;
                    isBlood = true;
                    break;
                }
            }
            TenMinuteDaoData tenData = null;
            boolean isTen = false;
            for (TenMinuteDaoData data1 : localTenList) {
                if (data1.getTimestamp() == tenMinuteBean.getDatetime()) {
                    tenData = data1;
                    isTen = true;
                    break;
                }
            }
            // Missing rows are created with identity fields and the downloaded timestamp; found
            // rows keep their keys and identity fields.
            if (!isStep) {
                stepData = new StepData();
                stepData.setMacAddress(mac);
                stepData.setUsername(username);
                stepData.setTimestamp(tenMinuteBean.getDatetime());
            }
            if (!isHeart) {
                heartData = new HeartData();
                heartData.setMacAddress(mac);
                heartData.setUsername(username);
                heartData.setTimestamp(tenMinuteBean.getDatetime());
            }
            if (!isBlood) {
                bloodData = new BloodData();
                bloodData.setMacAddress(mac);
                bloodData.setUsername(username);
                bloodData.setTimestamp(tenMinuteBean.getDatetime());
            }
            if (!isTen) {
                tenData = new TenMinuteDaoData();
                tenData.setMacAddress(mac);
                tenData.setUsername(username);
                tenData.setTimestamp(tenMinuteBean.getDatetime());
            }
            StringBuilder stepDetail = new StringBuilder();

            int maxHeart = 0;
            int minHeart = 0;
            int allHeart = 0;
            int count = 0;
            StringBuilder heartDetail = new StringBuilder();

            int sumSBP = 0;
            int sumDBP = 0;
            int countSBP = 0;
            int countDBP = 0;
            StringBuilder bloodDetail = new StringBuilder();

            // each node is "step|heart|SBP|DBP"
            String tenString = tenMinuteBean.getNodes();
            // An empty nodes string leaves all three detail strings empty and every statistic at
            // 0, and those empty values still overwrite the found rows.
            if (!TextUtils.isEmpty(tenString)) {
                String[] datas = tenString.split(",");
                boolean isFirstHeart = true;
                for (int i = 0; i < datas.length; i++) {
                    // Pipe escaped for the regular-expression split. A node "120|72" fills step
                    // and heart but adds nothing to blood, since only fields that exist are read.
                    String[] items = datas[i].split("\\|");
                    if (items.length > 0) {
                        int currentStep = Integer.parseInt(items[0]);
                        // The last node gets no trailing comma, so nodes "5|0|0|0" and "12|0|0|0"
                        // give step details "5,12".
                        if (i == datas.length - 1) {
                            stepDetail.append(currentStep);
                        } else {
                            stepDetail.append(currentStep)
                                    .append(",");
                        }
                    }
                    if (items.length > 1) {
                        int currentHeart = Integer.parseInt(items[1]);
                        // Heart statistics count only positive values, but every heart value,
                        // zeros included, goes into the slot list to keep positions aligned.
                        if (currentHeart > 0) {
                            if (isFirstHeart) {
                                minHeart = currentHeart;
                                isFirstHeart = false;
                            } else {
                                if (minHeart > currentHeart) {
                                    minHeart = currentHeart;
                                }
                            }
                            if (maxHeart < currentHeart) {
                                maxHeart = currentHeart;
                            }
                            allHeart += currentHeart;
                            count ++;
                        }
                        if (i == datas.length - 1) {
                            heartDetail.append(currentHeart);
                        } else {
                            heartDetail.append(currentHeart)
                                    .append(",");
                        }
                    }
                    if (items.length > 3) {
                        int currentSBP = Integer.parseInt(items[2]);
                        int currentDBP = Integer.parseInt(items[3]);
                        // Unlike the device-side savers, SBP and DBP are counted separately here.
                        // So 120|80 and 130|0 give avgSBP 250 / 2 = 125 and avgDBP 80 / 1 = 80.
                        if (currentSBP > 0) {
                            sumSBP += currentSBP;
                            countSBP ++;
                        }
                        if (currentDBP > 0) {
                            sumDBP += currentDBP;
                            countDBP++;
                        }
                        if (i == datas.length - 1) {
                            bloodDetail.append(currentSBP)
                                    .append("|")
                                    .append(currentDBP);
                        } else {
                            bloodDetail.append(currentSBP)
                                    .append("|")
                                    .append(currentDBP)
                                    .append(",");
                        }
                    }
                }
            }

            // All four rows are marked uploaded because their content came from the server, so the
            // getUpload queries skip them.
            stepData.setUpload(true);
            stepData.setStepDetails(stepDetail.toString());
            stepList.add(stepData);

            heartData.setUpload(true);
            heartData.setHeartDetails(heartDetail.toString());
            heartData.setMaxHeart(maxHeart);
            heartData.setMinHeart(minHeart);
            // Integer averages guarded against zero counts: heart values 60 and 90 give 75, and no
            // positive value gives 0.
            heartData.setAvgHeart(count == 0 ? 0 : allHeart / count);
            heartList.add(heartData);

            bloodData.setUpload(true);
            bloodData.setBloodDetails(bloodDetail.toString());
            bloodData.setAvgSBP(countSBP == 0 ? 0 : sumSBP / countSBP);
            bloodData.setAvgDBP(countDBP == 0 ? 0 : sumDBP / countDBP);
            bloodList.add(bloodData);

            tenData.setUpload(true);
            // The raw string is stored exactly as received, which is what uploadTenMinuteData
            // would send back.
            tenData.setDetails(tenString);
            tenList.add(tenData);
        }
        // Four separate transactions, one per table. If a later one fails, the earlier tables have
        // already been written.
        getDB().getStepDataDao().insertOrReplaceInTx(stepList);
        getDB().getHeartDataDao().insertOrReplaceInTx(heartList);
        getDB().getBloodDataDao().insertOrReplaceInTx(bloodList);
        getDB().getTenMinuteDaoDataDao().insertOrReplaceInTx(tenList);
        return true;
    }

    /**
     * Same match-by-timestamp merge for workouts. Each downloaded workout overwrites all summary,
     * header and detail fields of the matching row, or fills a new one, and is marked uploaded.
     */
    @Override
    public Boolean saveDownloadSportData(List<DownloadSportBean> data) {
        String mac = (String) SPUtils.get(mContext, "device_address", "");
        String username = (String) SPUtils.get(mContext, "userName", "");
        List<SportDetailData> localList = getDB().getSportDetailDataDao().queryBuilder()
                .where(SportDetailDataDao.Properties.Username.eq(username))
                .where(SportDetailDataDao.Properties.MacAddress.eq(mac))
                .build().forCurrentThread().list();
        List<SportDetailData> list = new ArrayList<>();
        for (DownloadSportBean sportBean: data) {
            SportDetailData sportData = null;
            boolean isFind = false;
            for (SportDetailData data1: localList) {
                if (sportBean.getDatetime() == data1.getTimestamp()) {
                    sportData = data1;
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                sportData = new SportDetailData();
                sportData.setMacAddress(mac);
                sportData.setUsername(username);
            }
            sportData.setTimestamp(sportBean.getDatetime());
            sportData.setUpload(true);
            sportData.setDetailNumber(sportBean.getData_len());
            sportData.setCalorie(sportBean.getCals());
            sportData.setCircleNumber(sportBean.getLap());
            // DeviceType is set to 1, the value the device-side workout savers filter on, so their
            // lookups find downloaded rows too.
            sportData.setDeviceType(1);
            sportData.setDistance(sportBean.getDist());
            sportData.setDuration(sportBean.getDuration());
            sportData.setFallHeight(sportBean.getFall_dist());
            sportData.setFallTime(sportBean.getFall_time());
            sportData.setIntervalTime(sportBean.getInteral_time());
            sportData.setRisingHeight(sportBean.getRise_dist());
            sportData.setRisingTime(sportBean.getRise_time());
            sportData.setMaxHeight(sportBean.getMax_alti());
            sportData.setMinHeight(sportBean.getMin_alti());
            sportData.setMaxTemperature(sportBean.getMax_temp());
            sportData.setMinTemperature(sportBean.getMin_temp());
            sportData.setStep(sportBean.getSteps());
            sportData.setTrajectoryDetails(sportBean.getMaps());
            sportData.setSingleCircleDetails(sportBean.getLapdetail());
            // The three detail strings from the server replace the local ones as they are, even
            // when a server value is empty.
            sportData.setSportDetails(sportBean.getExedetail());
            list.add(sportData);
        }
        getDB().getSportDetailDataDao().insertOrReplaceInTx(list);
        return true;
    }

    /**
     * Sends raw strings as a JSON array under data, with the length value under command. The body
     * takes username and MAC from preferences and the token from UserManager. A JSONException is
     * printed and the request is still sent.
     */
    @Override
    public Flowable<BaseEntity> uploadRawData(String userName, String token, String deviceAddress, int length, List<String> data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", SPUtils.get(mContext, "userName", ""));
            jsonObject.put("macaddr", SPUtils.get(mContext, "device_address", ""));
            jsonObject.put("token", UserManager.get().getUserInfo().getToken());
            jsonObject.put("command", length);
            JSONArray jsonArray = new JSONArray();
            for (String s: data) {
                jsonArray.put(s);
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString());
        return getApi().uploadOriginalData(requestBody);
    }

    /**
     * The API takes its arguments in a different order from this method: length comes before
     * deviceAddress, followed by downLength.
     */
    @Override
    public Flowable<BaseEntity<List<DownloadRawBean>>> downloadRawData(String userName, String token, String deviceAddress, int length, int downLength) {
        return getApi().downloadOriginalData(userName, token, length, deviceAddress, downLength);
    }

    @Override
    public ThermometerData saveThermometerData(List<TenMinuteData> list) {
        return null;
    }
}
