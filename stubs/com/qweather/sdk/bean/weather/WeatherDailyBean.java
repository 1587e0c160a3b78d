// Stand-in for the weather service SDK (com.qweather.sdk): the daily forecast answer, filled by Gson.
package com.qweather.sdk.bean.weather;

import java.util.List;

/**
 * The daily forecast JSON: "daily" holds one entry per day; the field names are the JSON keys.
 */
public class WeatherDailyBean {

    private List<DailyBean> daily;

    public List<DailyBean> getDaily() {
        return daily;
    }

    public static class DailyBean {
        private String iconDay;
        private String tempMax;
        private String tempMin;
        private String pressure;
        private String uvIndex;
        private String windScaleDay;
        private String windSpeedDay;
        private String wind360Day;

        public String getIconDay() {
            return iconDay;
        }

        public String getTempMax() {
            return tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getPressure() {
            return pressure;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        public String getWindScaleDay() {
            return windScaleDay;
        }

        public String getWindSpeedDay() {
            return windSpeedDay;
        }

        public String getWind360Day() {
            return wind360Day;
        }
    }
}
