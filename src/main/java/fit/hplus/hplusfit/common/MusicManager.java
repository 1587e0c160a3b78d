package fit.hplus.hplusfit.common;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import fit.hplus.hplusfit.HPlusApp;

/**
 * Acts on the band's music keys: play/pause, next and previous go to the active media player as
 * media key presses; volume keys step the music volume.
 */
public class MusicManager {

    private static MusicManager mInstance;
    private final AudioManager mAudioManager;

    private MusicManager() {
        // Uses the application context, so this process-wide singleton never holds on to an
        // Activity.
        mAudioManager = (AudioManager) HPlusApp.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Synchronized so that two threads calling this for the first time at once still build only
     * one instance.
     */
    public static synchronized MusicManager getInstance() {
        if (mInstance == null) {
            mInstance = new MusicManager();
        }
        return mInstance;
    }

    /**
     * Play or pause.
     */
    public void open() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public void next() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    /**
     * Previous track.
     */
    public void last() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public void down_music() {
        // Steps only the music stream, whatever is playing. FLAG_SHOW_UI shows the system volume
        // panel on each step.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    public void up_music() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * A key press is a down event followed by an up event.
     */
    private void sendMediaKey(int keyCode) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp and a repeat count of 0, so the player sees one short
        // press rather than a held key.
        mAudioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        mAudioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
