/*
 * Stands in for the weather service's 3-day forecast (GET /v7/weather/3d that MainActivity.getWerther sends):
 * it checks the request's MD5 signature as MainActivity makes it and answers the daily forecast it was given
 * for that location, in the JSON form WeatherDailyBean is read from ({"code", "daily": [...]}).
 */
package fit.hplus.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class WeatherServer {

    /** The credentials MainActivity signs with, as the literals stand in its code. */
    public static final String USERNAME = "YOUR_QWEATHER_USERNAME";
    public static final String KEY = "YOUR_QWEATHER_KEY";

    private final HttpServer http;
    private final Map<String, JsonArray> forecasts = new HashMap<>();

    private WeatherServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/v7/weather/3d", this::handle);
        http.start();
    }

    /** Starts on the port (0 = a free one). */
    public static WeatherServer start(int port) throws IOException {
        return new WeatherServer(port);
    }

    /** Scheme and host part of the weather URL, for the system property hplus.weather.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Holds the daily forecast for a location ("lng,lat" as MainActivity sends it): a JSON array text of
     * daily objects (iconDay, tempMax, tempMin, pressure, uvIndex, windScaleDay, windSpeedDay, wind360Day, ...),
     * or a list of beans/maps turned into one by Gson.
     */
    public synchronized WeatherServer put(String location, Object daily) {
        JsonElement e = daily instanceof String ? JsonParser.parseString((String) daily) : new Gson().toJsonTree(daily);
        forecasts.put(location, e.getAsJsonArray());
        return this;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = ApiServer.form(ex.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        String code;
        JsonArray daily;
        synchronized (this) {
            daily = forecasts.get(p.get("location"));
        }
        if (!USERNAME.equals(p.get("username")) || !signature(p, KEY).equals(p.get("sign"))) {
            code = "401";
        } else if (daily == null) {
            code = "404";
        } else {
            code = "200";
            answer.add("daily", daily);
        }
        answer.addProperty("code", code);
        ApiServer.send(ex, Integer.parseInt(code), "application/json;charset=utf-8",
                answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Parameters sorted by name, blank ones and "sign"/"key" left out, joined as k=v&..., the key appended, MD5. */
    static String signature(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            String k = e.getKey().trim();
            if (e.getValue() == null || k.isEmpty() || "sign".equals(k) || "key".equals(k) || e.getValue().trim().isEmpty()) {
                continue;
            }
            sb.append(k).append('=').append(e.getValue().trim()).append('&');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1).append(key);
        }
        return ApiServer.md5(sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
