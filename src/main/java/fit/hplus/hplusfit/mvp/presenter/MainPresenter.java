/*
 * Caches the daily weather forecast, pushes its first day to the connected band, and fetches the
 * latest app version from the server. saveWeatherData stores fresh forecasts as JSON in shared
 * preferences. getWeatherData replays that cached JSON so a band that connects later still gets
 * weather. Both lead into sendWeather, which turns the string fields of one DailyBean into a
 * WeatherForecast and sends it over Bluetooth.
 */
package fit.hplus.hplusfit.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qweather.sdk.bean.weather.WeatherDailyBean;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.WeatherForecast;
import fit.hplus.hplusfit.base.BasePresenter;
import fit.hplus.hplusfit.common.MessageEvent;
import fit.hplus.hplusfit.mvp.Contract.MainContract;
import fit.hplus.hplusfit.mvp.model.MainModel;
import fit.hplus.hplusfit.tool.LogUtil;
import fit.hplus.hplusfit.tool.RxUtil;
import fit.hplus.hplusfit.tool.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenter<MainContract.IMainModel, MainContract.IMainView> implements MainContract.IMainPresenter {

    public MainPresenter(MainContract.IMainView iMainView) {
        super(iMainView);
    }

    @Override
    protected MainContract.IMainModel createModel() {
        return new MainModel(mContext);
    }

    @Override
    public void saveWeatherData(List<WeatherDailyBean.DailyBean> weatherDailyBeans) {
        Gson gson = new Gson();
        String json = gson.toJson(weatherDailyBeans);

        SPUtils.put(mContext, "weather_info", json);
        // The save time is kept in whole seconds, not milliseconds; for example, 1234567 ms is
        // stored as 1234.
        SPUtils.put(mContext, "weather_date", System.currentTimeMillis() / 1000);
        // Only the first day is sent, and get(0) needs at least one entry whenever the band is
        // ready. If the band is not ready now, getWeatherData can replay the cached JSON later.
        if (HPlusBleManager.get().isReady()) {
            sendWeather(weatherDailyBeans.get(0));
        }
    }

    @Override
    public void getWeatherData() {
        String weatherJson = (String) SPUtils.get(mContext, "weather_info", "");
        Gson gson = new Gson();
        // With nothing cached, the default empty string is parsed, which Gson turns into null, so
        // the check below skips sending.
        List<WeatherDailyBean.DailyBean> weatherDailyBeans = gson.fromJson(weatherJson, new TypeToken<List<WeatherDailyBean.DailyBean>>() {
        }.getType());
        if (weatherDailyBeans != null && weatherDailyBeans.size() > 0) {
            sendWeather(weatherDailyBeans.get(0));
        }
    }

    /**
     * 请求apk版本号
     */
    @Override
    public void requestAppVersion() {
        // A failure only logs the message. Nothing is stored and no event is posted, so the
        // previously saved version stays in place.
        Disposable disposable = mModel.requestAppVersionFromService()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // The Mine tab's new-version badge reads it
                        SPUtils.put(mContext, "server_app_version", new Gson().toJson(entity.getData()));
                        // The event is posted after the version JSON is written, so listeners
                        // reading that key see the new value.
                        EventBus.getDefault().post(new MessageEvent("save_update_app"));
                    }
                }, throwable -> LogUtil.e(getClass().getSimpleName(), "requestAppVersion throwable = " + throwable.getMessage()));
        addCompositeDisposable(disposable);
    }

    private void sendWeather(WeatherDailyBean.DailyBean bean) {
        String altitude = (String) SPUtils.get(mContext, "weather_altitude", "");

        String iconDay = bean.getIconDay();
        String tempMax = bean.getTempMax();
        String tempMin = bean.getTempMin();
        String pressureSt = bean.getPressure();
        String uvIndexSt = bean.getUvIndex();
        String windScaleDay = bean.getWindScaleDay();
        String windSpeedDaySt = bean.getWindSpeedDay();
        String wind360Day = bean.getWind360Day();

        WeatherForecast weatherForecast = new WeatherForecast();
        // The altitude is stored as a decimal string and truncated toward zero; for example,
        // "152.7" gives 152, and an empty value gives 0.
        weatherForecast.setAltitude(TextUtils.isEmpty(altitude) || altitude == null ? 0 : (int) Double.parseDouble(altitude));
        weatherForecast.setCurrentTemperature(Integer.parseInt(tempMin));
        weatherForecast.setMaxTemperature(Integer.parseInt(tempMax));
        weatherForecast.setMinTemperature(Integer.parseInt(tempMin));
        weatherForecast.setLifeIndex(0);
        // These fields go through Integer.parseInt, which throws NumberFormatException on an empty
        // or decimal string.
        weatherForecast.setPressure(Integer.parseInt(pressureSt));
        weatherForecast.setWeatherCode(Integer.parseInt(iconDay));
        weatherForecast.setWindSpeed(Integer.parseInt(windSpeedDaySt));
        weatherForecast.setWindDirection(Integer.parseInt(wind360Day));
        // Only the lower bound of a wind scale range is sent: "3-4" splits to "3" and gives 3,
        // while a single value such as "5" gives 5.
        weatherForecast.setWinPower(TextUtils.isEmpty(windScaleDay.split("-")[0]) ? 0 : Integer.parseInt(windScaleDay.split("-")[0]));
        weatherForecast.setUltravioletLight(Integer.parseInt(uvIndexSt));
        HPlusBleManager.get().getSendCommand().sendWeatherForecast(weatherForecast);
    }

}
