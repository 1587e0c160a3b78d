/*
 * Declares the main-screen contract for weather and app upgrades. The model fetches the app
 * version wrapped in BaseEntity. The view is asked to offer the upgrade, then receives progress,
 * failure, or the downloaded apk File with its path.
 */
package fit.hplus.hplusfit.mvp.Contract;

import com.qweather.sdk.bean.weather.WeatherDailyBean;

import fit.hplus.hplusfit.base.IModel;
import fit.hplus.hplusfit.base.IPresenter;
import fit.hplus.hplusfit.base.IView;
import fit.hplus.hplusfit.bean.AppVersionBean;
import fit.hplus.hplusfit.http.BaseEntity;

import io.reactivex.Flowable;

import java.io.File;
import java.util.List;

public class MainContract {
    public interface IMainModel extends IModel {
        Flowable<BaseEntity<AppVersionBean>> requestAppVersionFromService();
    }

    public interface IMainView extends IView {
        void showUpgradeApp(AppVersionBean appVersionBean);
        void onUpgradeSuccess(File apkFile, String path);
        void onUpgradeFail();
        /**
         * Gets total and progress as separate ints, so any percentage is left to the view.
         */
        void onUpgradeProgress(int total, int progress);

    }

    public interface IMainPresenter extends IPresenter {
        void getWeatherData();

        /**
         * Takes daily entries from the QWeather SDK's WeatherDailyBean; getWeatherData itself
         * takes and returns nothing.
         */
        void saveWeatherData(List<WeatherDailyBean.DailyBean>  dataList);

        void requestAppVersion();
    }
}
