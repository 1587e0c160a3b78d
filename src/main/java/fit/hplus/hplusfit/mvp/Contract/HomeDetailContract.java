/*
 * Declares the history-chart contract for thermometer, heart, blood, step and sleep. The
 * presenter's day, week and month requests take a date or a start and end string, plus an int type
 * and index. The deal methods take the model's records and, per day of a range, a detail bean. The
 * view's four update callbacks take ThermometerDetailData, HeartDetailData, BloodDetailData and
 * StepDetailData. The model answers a day string with one record, a start and end pair with a
 * list, and a dateText with a list of single Real readings.
 */
package fit.hplus.hplusfit.mvp.Contract;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.BloodDetailData;
import fit.hplus.hplusfit.bean.HeartDetailData;
import fit.hplus.hplusfit.bean.StepDetailData;
import fit.hplus.hplusfit.bean.ThermometerDetailData;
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

import io.reactivex.Flowable;

import java.util.List;

public class HomeDetailContract {
    /**
     * Day reads take one date string and emit one record. List reads take start and end strings
     * and emit a list. getEcgData and getHrvData take no date or range at all.
     */
    public interface IDetailModel extends IModel {
        Flowable<ThermometerData> getDayThermometerData(String day);

        Flowable<List<ThermometerData>> getListThermometerData(String start, String end);

        Flowable<HeartData> getDayHeartData(String day);

        Flowable<List<HeartData>> getListHeartData(String start, String end);

        Flowable<BloodData> getDayBloodData(String day);

        Flowable<List<BloodData>> getListBloodData(String start, String end);

        Flowable<StepData> getDayStepData(String day);

        Flowable<List<StepData>> getListStepData(String start, String end);

        Flowable<SleepData> getDaySleepData(String day);

        Flowable<List<SleepData>> getListSleepData(String start, String end);

        Flowable<List<EcgData>> getEcgData();

        Flowable<List<HrvData>> getHrvData();

        /**
         * These reads key on a dateText and return lists of the Real record types, which are
         * separate from the day record types above.
         */
        Flowable<List<RealThermometerData>> getSingleThermometerData(String dateText);

        Flowable<List<RealHeartData>> getSingleHeartData(String dateText);

        Flowable<List<RealBloodData>> getSingleBloodData(String dateText);

        Flowable<List<RealOxygenData>> getSingleOxygen(String dateText);
    }

    /**
     * Each callback receives only a detail bean. The index that every presenter method carries is
     * not passed back to the view.
     */
    public interface IDetailView extends IView {
        void updateThermometerData(ThermometerDetailData thermometerDetailData);

        void updateBloodData(BloodDetailData bloodDetailData);

        void updateStepData(StepDetailData stepDetailData);

        void updateHeartData(HeartDetailData thermometerDetailData);
    }

    public interface IDetailPresenter extends IPresenter {
        /**
         * Every request carries type and index. The deal methods take index but not type, so index
         * is the value that reaches the per-metric handlers.
         */
        void getDayData(String data, int type, int index);

        void getWeekData(String startTime, String endTime, int type, int index);

        void getMonthData(String startTime, String endTime, int type, int index);

        /**
         * Each day handler takes one record plus isCurrentDay, startTime and index, and sends
         * nothing back through a return value.
         */
        void dealThermometerData(ThermometerData thermometerData, boolean isCurrentDay, String startTime, int index);

        void dealHeartData(HeartData heartData, boolean isCurrentDay, String startTime, int index);

        void dealBloodData(BloodData bloodData, boolean isCurrentDay, String startTime, int index);

        void dealStepData(StepData stepData, boolean isCurrentDay, String startTime, int index);

        /**
         * Each per-day range handler takes one day's record, a detail bean that is passed in
         * rather than returned, and both thisDayText and nextDayText.
         */
        void dealThermometerWeekData(ThermometerData oneDayThermometer, ThermometerDetailData thermometerDetailData, String thisDayText, String nextDayText, int index);

        void dealThermometerMonthData(ThermometerData oneDayThermometer, ThermometerDetailData thermometerDetailData, String thisDayText, String nextDayText, int index);

        /**
         * This takes a whole list plus the range's start and end strings. With the same argument
         * types for week and month, isWeek is the only thing that tells the two apart.
         */
        void dealThermometerWeekOrMonthData(List<ThermometerData> list, boolean isWeek, String startTime, String endTime, int index);

        void dealHeartWeekData(HeartData oneDayHrart, HeartDetailData heartDetailData, String thisDayText, String nextDayText, int index);

        void dealHeartMonthData(HeartData oneDayHrart, HeartDetailData heartDetailData, String thisDayText, String nextDayText, int index);

        void dealHeartWeekOrMonthData(List<HeartData> list, boolean isWeek, String startTime, String endTime, int index);

        void dealBloodWeekData(BloodData oneDayBlood, BloodDetailData bloodDetailData, String thisDayText, String nextDayText, int index);

        void dealBloodMonthData(BloodData oneDayBlood, BloodDetailData bloodDetailData, String thisDayText, String nextDayText, int index);

        void dealBloodWeekOrMonthData(List<BloodData> list, boolean isWeek, String startTime, String endTime, int index);

        void dealStepWeekData(StepData oneDayStep, StepDetailData stepDetailData, String thisDayText, String nextDayText, int index);

        void dealStepMonthData(StepData oneDayStep, StepDetailData stepDetailData, String thisDayText, String nextDayText, int index);

        void dealStepWeekOrMonthData(List<StepData> list, boolean isWeek, String startTime, String endTime, int index);

        /**
         * Sleep has one day handler that takes a date string and no isCurrentDay flag. Its range
         * handler names its flag thisWeek rather than isWeek.
         */
        void dealSleepData(SleepData sleepData, String date, int index);

        void dealSleepWeekOrMonthData(List<SleepData> list, boolean thisWeek, String startTime, String endTime, int index);
    }
}
