/*
 * Declares the view, presenter and model roles of the alarm clock reminder screen. The presenter
 * takes load, save (one record or a list) and delete requests, and the model returns each storage
 * result as an RxJava Flowable. The view receives the loaded list or a save outcome. Saving one
 * AlarmClockData emits that record, matching onResponseSaveResultSuccess(AlarmClockData), while
 * list save and delete emit a Boolean.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.daoBean.AlarmClockData;

import io.reactivex.Flowable;

import java.util.List;

public class AlarmClockReminderContract {
    public interface IAlarmClockReminderView extends IView {
        void onResponseAlarmClockDataList(List<AlarmClockData> alarmClockDataList);
        void onResponseSaveResultSuccess(AlarmClockData alarmClockData);
        void onResponseSaveResultFail();
        void onResponseSaveResultSuccess();
    }
    public interface IAlarmClockReminderPresenter extends IPresenter {
        void requestAlarmClockData();
        void saveAlarmClockData(AlarmClockData alarmClockData);
        void saveAlarmClockData(List<AlarmClockData> alarmClockDataList);
        void deleteAlarmClockData(AlarmClockData alarmClockData);
    }

    public interface IAlarmClockReminderModel extends IModel {
        Flowable<List<AlarmClockData>> getAlarmClockDataFromDao(String macAddress);
        Flowable<AlarmClockData> saveAlarmClockDataToDao(AlarmClockData alarmClockData);
        Flowable<Boolean> saveAlarmClockDataListToDao(List<AlarmClockData> alarmClockDataList);
        Flowable<Boolean> deleteAlarmClockDataToDao(AlarmClockData alarmClockData);
    }
}
