/*
 * Robolectric tests of how MainActivity feeds the band: weather from a forecast chosen by the
 * phone's location, and the band's key presses for find-phone, music and the remote camera. The
 * weather tests put a forecast under the key that here() forms, then set the location providers
 * and simulated fixes through locationOn() and fix(). They open MainActivity with the band linked
 * and compare the band's stored weather, as Gson JSON, with onBand(). The key tests send codes
 * with band().send and read the effects from Robolectric shadows of the media player, audio
 * manager, camera and content resolver. Because here() and fix() both read lng and lat, changing
 * those fields moves both the expected key and the next fix.
 */
package fit.hplus.hplusfit;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import fit.hplus.hplusfit.R;
import fit.hplus.hplusfit.mvp.view.activity.MainActivity;
import fit.hplus.hplusfit.tool.DateUtils;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.widgets.RemoteCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weather on the band, and the band's find-phone, music and camera keys. */
public class WeatherAndBandKeysTest extends AppTest {

    /** The phone's location, and as MainActivity sends it to the weather service ("lng,lat"). */
    private double lng = 13.405;
    /**
     * Each test gets a fresh instance, so these start at 13.405 and 52.52, and here() gives
     * 13.405,52.52.
     */
    private double lat = 52.52;

    private String here() {
        return lng + "," + lat;
    }

    /** A 3-day forecast whose first day is today. */
    private static String forecast(int todayMax) {
        // Only the first day's maximum varies; days two and three stay fixed.
        return "[" + day(todayMax, 13, 101) + "," + day(30, 20, 305) + "," + day(18, 9, 100) + "]";
    }

    private static String day(int max, int min, int icon) {
        return "{\"iconDay\":\"" + icon + "\",\"tempMax\":\"" + max + "\",\"tempMin\":\"" + min
                + "\",\"pressure\":\"1008\",\"uvIndex\":\"5\",\"windScaleDay\":\"3-4\",\"windSpeedDay\":\"16\","
                + "\"wind360Day\":\"225\"}";
    }

    /** What the band holds of a forecast whose first day is day(max, 13, 101), at 34 m. */
    private static String onBand(int max) {
        // Each band field matches a value of that first day. weatherCode 101 comes from iconDay,
        // with pressure 1008, windSpeed 16, windDirection 225 and ultraviolet 5. winPower 3
        // matches windScale 3-4, and both the current and the minimum temperature of 13 match
        // tempMin. altitude 34 matches the fix.
        return "{\"currentTemperature\":13,\"maxTemperature\":" + max + ",\"minTemperature\":13,\"weatherCode\":101,"
                + "\"pressure\":1008,\"altitude\":34,\"windSpeed\":16,\"windDirection\":225,\"winPower\":3,"
                + "\"ultravioletLight\":5,\"lifeIndex\":0}";
    }

    private static String bandWeather() {
        // Serialising the band's weather object gives a string that can be compared with onBand;
        // null stays null, so a test can check that nothing was sent.
        return band().weather == null ? null : new Gson().toJson(band().weather);
    }

    @Test
    public void bandGetsTodaysForecastForThePhonesLocationAndEachSyncResendsIt() throws Exception {
        weather.put(here(), forecast(24));
        locationOn(true);
        Activity main = mainWithBand();
        waitFor(() -> band().weather != null);
        assertEquals(onBand(24), bandWeather());

        // Clearing the stored weather makes the next assertion prove that the refresh sent it
        // again.
        band().weather = null;
        ((SmartRefreshLayout) main.findViewById(R.id.home_refreshLayout)).autoRefresh(); // pull to refresh
        idle(1000);
        assertEquals(onBand(24), bandWeather());
    }

    @Test
    public void withLocationOffTheDialogOpensTheLocationSettingsAndTheWeatherFollows() throws Exception {
        weather.put(here(), forecast(24));
        LocationManager lm = locationOn(false);
        Activity main = mainWithBand();
        // With both providers off, opening Main shows the turn-on-location dialog, and confirming
        // it starts the location settings for a result.
        assertTrue(dialogText().contains(app().getString(R.string.please_open_Gps)));
        confirm();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        idle(1000);
        // Nothing reaches the band while location stays off, even after a second.
        assertNull(band().weather);

        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true); // the user turns location on
        // The result comes back as cancelled, as from a settings screen left with back; even so,
        // the weather is then expected to arrive.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> band().weather != null);
        assertEquals(onBand(24), bandWeather());
    }

    @Test
    public void withNoFixYetTheForecastWaitsForTheFirstFix() throws Exception {
        weather.put("0.0,0.0", forecast(30)); // the service has a forecast for any point, 0,0 too
        weather.put(here(), forecast(24));
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The providers are switched on here without any fix, unlike in locationOn, so Main starts
        // with no location at all.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        mainWithBand();
        idle(1000);
        // Without a fix nothing is sent, not even the 0,0 forecast, whose maximum of 30 would
        // reveal a fetch made without coordinates.
        assertNull(band().weather);
        fix(lm);
        waitFor(() -> band().weather != null);
        assertEquals(onBand(24), bandWeather());
    }

    @Test
    public void forecastIsFetchedOnceADay() throws Exception {
        lng = 2.35; // a place the weather service has no forecast for yet
        LocationManager lm = locationOn(true);
        MainActivity main = mainWithBand();

        lat = 52.53; // a failed fetch is retried at the next location fix
        weather.put(here(), forecast(24));
        fix(lm);
        waitFor(() -> onBand(24).equals(bandWeather()) && main.m_weather_success); // and noted as today's
        // kept, dated today as Main reads the date back
        assertEquals(DateUtils.getCurrentDate(new Date()),
                DateUtils.millis2Time((Long) SPUtils.get(app(), "weather_date", 0L), "yyyy-MM-dd"));

        lat = 52.54; // fetched today: later fixes ask no more (an ask would now fail at once: OkHttp takes no such URL)
        weather.put(here(), forecast(26));
        band().weather = null;
        // Any weather request made during this fix would now fail at once, and the finally block
        // puts the server URL back for the later steps.
        System.setProperty("hplus.weather.url", "no-fetch:");
        try {
            fix(lm);
        } finally {
            System.setProperty("hplus.weather.url", weather.url());
        }
        // With the stored weather cleared and the forecast now at 26, null proves that no new
        // fetch was sent.
        assertNull(band().weather);

        MainActivity.m_day = 0; // the day has changed since the last check
        controllers.get(controllers.size() - 1).pause().stop().restart().start().resume(); // the user comes back
        fix(lm);
        // The new fetch brings the changed forecast, with a maximum of 26.
        waitFor(() -> onBand(26).equals(bandWeather()));
    }

    @Test
    public void findPhoneKeyRingsThePhoneUntilPressedAgain() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects the shadow of every player the app creates, so the test can count
        // them and check their states.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Registers a 2000 ms length for the alarm resource so the shadow player can load and play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app().getPackageName() + "/"
                + R.raw.alarm_beep_03), new ShadowMediaPlayer.MediaInfo(2000, 0));
        mainWithBand();

        // Code 16 with value 1 is the find-phone press; the same press again stops the ringing.
        band().send(16, 1);
        // Idling 5000 ms, well past the 2000 ms sound, shows that the one player keeps playing and
        // no second one is made.
        idle(5000);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState()); // still ringing after the sound's end

        band().send(16, 1);
        idle(0);
        // END is the state after release, so the second press both stops and frees the player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void musicKeysReachTheMediaPlayerAndTheVolume() throws Exception {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The music volume starts at 7 so that each step down or up can be counted.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        mainWithBand();

        for (int key : new int[]{1, 4, 8}) {
            // Values 1, 4 and 8 under code 19 are expected as play-pause, next and previous, each
            // dispatched as a key down followed by a key up.
            band().send(19, key);
        }
        idle(0);
        List<String> keys = new ArrayList<>();
        for (KeyEvent e : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            keys.add((e.getAction() == KeyEvent.ACTION_DOWN ? "down " : "up ") + e.getKeyCode());
        }
        int play = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, next = KeyEvent.KEYCODE_MEDIA_NEXT, last = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        assertEquals("[down " + play + ", up " + play + ", down " + next + ", up " + next + ", down " + last
                + ", up " + last + "]", keys.toString());

        band().send(19, 16);
        idle(0);
        // Value 16 lowers the music volume one step, from 7 to 6, and two presses of 32 raise it
        // to 8.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        band().send(19, 32);
        band().send(19, 32);
        idle(0);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void cameraKeysOpenTheRemoteCameraTakeAPhotoAndCloseIt() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The front camera is at index 0 and the back one at 1, so opening index 1 shows that the
        // back camera was picked.
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
        Activity main = mainWithBand();

        // Under code 19, value 40 opens the remote camera, 41 takes a photo and 48 closes it.
        band().send(19, 40);
        idle(0);
        Activity camera = next(main);
        assertEquals(RemoteCamera.class, camera.getClass());
        SurfaceView preview = (SurfaceView) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder()); // the preview is on screen
        }
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // Output opened on this content URI is written into the photo buffer instead of failing.
        shadowOf(app().getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), photo);
        band().send(19, 41);
        idle(0);
        // The first insert the photo makes must be a JPEG entry, and the saved toast must follow.
        assertEquals("image/jpeg", shadowOf(app().getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString("mime_type"));
        assertEquals(app().getString(R.string.remote_camera_saved), ShadowToast.getTextOfLatestToast());

        band().send(19, 48);
        idle(0);
        assertTrue(camera.isFinishing());
    }

    /** Location (GPS and network) on or off; a network fix here (34 m up) is the last known one. */
    private LocationManager locationOn(boolean on) {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Both providers are set together, so the app sees location either fully on or fully off.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        fix(lm);
        return lm;
    }

    private void fix(LocationManager lm) {
        idle(5000); // the app asks for a fix every 5 s
        // The fix reads lng and lat at call time, so a test that changes them before calling fix()
        // moves the phone.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        location.setAltitude(34);
        // The fix is stamped with the current elapsed-realtime clock, so it is as new as the idle
        // time just run.
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
        // A zero idle runs the location callbacks that the fix queued.
        idle(0);
    }
}
