/*
 * Reads the current user's sport records from the local database, filtered by day, by date range
 * and optionally by sport type, and deletes single records. Dates arrive as strings and are
 * widened to start-of-day and end-of-day timestamps before querying. Every query filters by the
 * user name saved in preferences and orders results newest first. Queries run when a method is
 * called, and the Flowable just emits the finished list.
 */
package fit.hplus.hplusfit.mvp.model;

import android.content.Context;

import fit.hplus.hplusfit.base.BaseModel;
import fit.hplus.hplusfit.bean.daoBean.SportDetailData;
import fit.hplus.hplusfit.db.SportDetailDataDao;
import fit.hplus.hplusfit.mvp.Contract.ExerciseContract;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.SPUtils;

import io.reactivex.Flowable;

import java.util.List;

public class ExerciseModel extends BaseModel implements ExerciseContract.IExerciseModel{
    public ExerciseModel(Context mContext) {
        super(mContext);
    }


    @Override
    public Flowable<List<SportDetailData>> getAllDataFromSport(Context context) {
        // The user name comes from preferences, not from the context argument.
        String userName = (String) SPUtils.get(mContext, "userName", "");
        // Sorted by Timestamp descending, so the newest record comes first.
        List<SportDetailData> sportDetailDatas = getDB().getSportDetailDataDao().queryBuilder()
                                                        .where(SportDetailDataDao.Properties.Username.eq(userName))
                                                        .orderDesc(SportDetailDataDao.Properties.Timestamp)
                                                        .build().forCurrentThread().list();
        return Flowable.just(sportDetailDatas);
    }

    @Override
    public Flowable<List<SportDetailData>> getDayDataFromSport(Context context, int type, String date) {
        String userName = (String) SPUtils.get(mContext, "userName", "");
        // Appending the start and end times makes the range cover the whole given day, and the
        // between bounds are inclusive.
        String startTime = date + " 00:00:00";
        String endTime = date + " 23:59:59";
        long startTimestamp = DateUtils.string2MillisTimes(startTime);
        long endTimestamp = DateUtils.string2MillisTimes(endTime);
        List<SportDetailData> sportDetailDatas ;
        // a negative type means all sport types
        if(type<0){
            sportDetailDatas = getDB().getSportDetailDataDao().queryBuilder()
                    .where(SportDetailDataDao.Properties.Username.eq(userName))
                    .where(SportDetailDataDao.Properties.Timestamp.between(startTimestamp,endTimestamp ))
                    .orderDesc(SportDetailDataDao.Properties.Timestamp)
                    .build().forCurrentThread().list();
        }else{
            // The SportType condition is ANDed with the others even though it follows orderDesc,
            // because the query builder combines every where call.
            sportDetailDatas = getDB().getSportDetailDataDao().queryBuilder()
                    .where(SportDetailDataDao.Properties.Username.eq(userName))
                    .where(SportDetailDataDao.Properties.Timestamp.between(startTimestamp,endTimestamp ))
                    .orderDesc(SportDetailDataDao.Properties.Timestamp)
                    .where(SportDetailDataDao.Properties.SportType.eq(type))
                    .build().forCurrentThread().list();
        }
        return Flowable.just(sportDetailDatas);
    }

    @Override
    public Flowable<List<SportDetailData>> getDataFromSport(Context context, int type, String dateMin, String dateMax) {
        String userName = (String) SPUtils.get(mContext, "userName", "");
        // The range runs from the start of dateMin to the end of dateMax, so passing the same date
        // twice covers exactly one day.
        String startTime = dateMin + " 00:00:00";
        String endTime = dateMax + " 23:59:59";
        long startTimestamp = DateUtils.string2MillisTimes(startTime);
        long endTimestamp = DateUtils.string2MillisTimes(endTime);
        List<SportDetailData> sportDetailDatas;
        // A negative type returns all sport types, as in getDayDataFromSport.
        if(type<0){
            sportDetailDatas = getDB().getSportDetailDataDao().queryBuilder()
                    .where(SportDetailDataDao.Properties.Username.eq(userName))
                    .where(SportDetailDataDao.Properties.Timestamp.between(startTimestamp,endTimestamp ))
                    .orderDesc(SportDetailDataDao.Properties.Timestamp)
                    .build().forCurrentThread().list();
        }else{
            sportDetailDatas = getDB().getSportDetailDataDao().queryBuilder()
                    .where(SportDetailDataDao.Properties.Username.eq(userName))
                    .where(SportDetailDataDao.Properties.Timestamp.between(startTimestamp,endTimestamp ))
                    .orderDesc(SportDetailDataDao.Properties.Timestamp)
                    .where(SportDetailDataDao.Properties.SportType.eq(type))
                    .build().forCurrentThread().list();
        }

        return Flowable.just(sportDetailDatas);
    }

    @Override
    public void deleteSportDataToDao(SportDetailData sportDetailData) {
        // Deletes by the record's key, so the object passed in must carry its stored id.
        getDB().getSportDetailDataDao().delete(sportDetailData);
    }
}
