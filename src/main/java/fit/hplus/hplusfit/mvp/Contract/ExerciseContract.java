/*
 * Declares the view, presenter and model roles for viewing and deleting stored SportDetailData
 * records. The presenter asks for all records, or for one sport type over a day, a week or a
 * month. The model serves these as RxJava Flowable lists, and its single date-range query,
 * getDataFromSport, has the startDate and endDate signature shared by both the week and month
 * requests.
 */
package fit.hplus.hplusfit.mvp.Contract;

import android.content.Context;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;

import io.reactivex.Flowable;

import java.util.List;

public class ExerciseContract {

    public interface IExerciseView extends IView {
        void onResponseEmptySportData();
        void onResponseAllSportData(List<SportDetailData> sportDetailDataList);
        void changeSportType(int sportType);
    }


    public interface IExercisePresenter extends IPresenter {
        void requestAllSportData();
        void getDaySportData(Context context, int sportType, String date);
        void getWeekSportData(Context context, int sportType, String startDate, String endDate);
        void getMonthSportData(Context context, int sportType,String startDate, String endDate);
        void changeSportType(int sportType);
        void deleteSportData(SportDetailData detailData);
    }

    public interface IExerciseModel extends IModel {
        Flowable<List<SportDetailData>> getAllDataFromSport(Context context);
        Flowable<List<SportDetailData>> getDayDataFromSport(Context context, int sportType, String date);
        Flowable<List<SportDetailData>> getDataFromSport(Context context, int sportType, String startDate, String endDate);
        /**
         * Returns void, so unlike the other model calls it gives the caller no result or error
         * stream.
         */
        void deleteSportDataToDao(SportDetailData detailData);
    }
}
