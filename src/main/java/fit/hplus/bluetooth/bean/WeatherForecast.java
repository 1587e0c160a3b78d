package fit.hplus.bluetooth.bean;

/**
 * Today's weather sent to the band.
 */
public class WeatherForecast {
    /**
     * Each value is a whole number, so the caller turns fractional readings into whole numbers
     * before setting them.
     */
    private int currentTemperature;
    private int maxTemperature;
    private int minTemperature;
    private int weatherCode; // weather icon code
    private int pressure;
    private int altitude; // metres
    private int windSpeed;
    private int windDirection; // degrees
    /**
     * A scale step, kept apart from windSpeed.
     */
    private int winPower; // wind scale
    private int ultravioletLight; // UV index
    private int lifeIndex; // 0 when none

    public void setCurrentTemperature(int currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    /**
     * Max and min are set separately.
     */
    public void setMaxTemperature(int maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setWindDirection(int windDirection) {
        this.windDirection = windDirection;
    }

    public void setWinPower(int winPower) {
        this.winPower = winPower;
    }

    public void setUltravioletLight(int ultravioletLight) {
        this.ultravioletLight = ultravioletLight;
    }

    /**
     * Pass 0 when there is no life index.
     */
    public void setLifeIndex(int lifeIndex) {
        this.lifeIndex = lifeIndex;
    }
}
