/*
 * Plays a raw alarm sound over and over through one shared MediaPlayer, from startRing until
 * stopRing. isRing reports whether a player currently exists.
 */
package fit.hplus.hplusfit.common;

import android.content.Context;
import android.media.MediaPlayer;

import fit.hplus.hplusfit.HPlusApp;
import fit.hplus.hplusfit.R;

public class RingManager {

    private static RingManager mInstance;
    private Context mContext = HPlusApp.getInstance().getApplicationContext();
    private MediaPlayer mMediaPlayer;

    public static RingManager get() {
        if (mInstance == null) {
            synchronized (RingManager.class) {
                if (mInstance == null) {
                    mInstance = new RingManager();
                }
            }
        }
        return mInstance;
    }

    public void startRing() {
        // A second startRing while a player exists does nothing, so sounds never overlap.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(mContext, R.raw.alarm_beep_03);
            try {
                mMediaPlayer.start();
                // Restarting on completion makes the sound loop until it is stopped.
                mMediaPlayer.setOnCompletionListener(mp -> mMediaPlayer.start());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopRing() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // Releasing and clearing the player lets the next startRing build a fresh one and
            // makes isRing return false.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isRing(){
        return mMediaPlayer != null;
    }
}
