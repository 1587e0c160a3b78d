/*
 * Stores and reads alarm reminders in the local database, keyed by device MAC address, and wraps
 * each result in a Flowable. Every method does its database work at call time, before returning,
 * so Flowable.just only hands over a result already computed. Subscribing later neither repeats
 * nor defers the query or write.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;
import fit.hplus.hplusfit.db.AlarmClockDataDao;
import fit.hplus.hplusfit.mvp.Contract.AlarmClockReminderContract;

import io.reactivex.Flowable;

import java.util.List;

public class AlarmClockReminderModel extends BaseModel implements AlarmClockReminderContract.IAlarmClockReminderModel{

    public AlarmClockReminderModel(Context mContext) {
        super(mContext);
    }

    @Override
    public Flowable<List<AlarmClockData>> getAlarmClockDataFromDao(String mac) {
        // Returns every alarm saved for the given MAC in one list, which is empty when none match.
        return Flowable.just(getDB().getAlarmClockDataDao().queryBuilder().where(AlarmClockDataDao.Properties.Mac.eq(mac)).build().forCurrentThread().list());
    }

    @Override
    public Flowable<AlarmClockData> saveAlarmClockDataToDao(AlarmClockData alarmClockData) {
        // insertOrReplace overwrites any row with the same key. The returned row id is written
        // back so the caller's object can be updated or deleted later.
        long id = getDB().getAlarmClockDataDao().insertOrReplace(alarmClockData);
        alarmClockData.setId(id);
        return Flowable.just(alarmClockData);
    }

    @Override
    public Flowable<Boolean> saveAlarmClockDataListToDao(List<AlarmClockData> alarmClockDatas) {
        // Writes the whole list inside one database transaction; the emitted true does not depend
        // on how many rows were written.
        getDB().getAlarmClockDataDao().insertOrReplaceInTx(alarmClockDatas);
        return Flowable.just(true);
    }

    @Override
    public Flowable<Boolean> deleteAlarmClockDataToDao(AlarmClockData alarmClockData) {
        // Loads this device's alarms first; the delete only runs when one of them equals the given
        // alarm in all six compared fields, including id.
        List<AlarmClockData> list = getDB().getAlarmClockDataDao().queryBuilder().where(AlarmClockDataDao.Properties.Mac.eq(alarmClockData.getMac())).build().forCurrentThread().list();
        if(null != list && list.size() > 0) {
            // delete only once, on the first stored alarm that matches in every field
            for (AlarmClockData data : list) {
                if(data.getAlarm_time().equals(alarmClockData.getAlarm_time())
                        && data.getCycle().equals(alarmClockData.getCycle())
                        && data.getRemind().equals(alarmClockData.getRemind())
                        && data.getTime().equals(alarmClockData.getTime())
                        && data.getId().equals(alarmClockData.getId())
                        && data.getType().equals(alarmClockData.getType())
                ){
                    getDB().getAlarmClockDataDao().deleteInTx(alarmClockData);
                    break;
                }
            }
        }

        // Emits true whether or not a row was deleted.
        return Flowable.just(true);
    }
}
