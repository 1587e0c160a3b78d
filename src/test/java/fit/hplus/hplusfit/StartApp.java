package fit.hplus.hplusfit;

import android.app.Activity;

import org.junit.Test;

import fit.hplus.hplusfit.mvp.view.activity.SplashActivity;

/**
 * The app's start under Robolectric (README: the start command): the stand-in servers and band are
 * up, the launcher opens SplashActivity, the user answers its permission dialogs, and the screen
 * it opens is printed with what it shows.
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        // Gives the splash screen time to start the next screen, which next() then picks up.
        startService();
        SplashActivity splash = launch();
        System.out.println("Screen up: SplashActivity; it asks for: " + answerPermissions(splash, true));
        idle(2500);
        Activity screen = next(splash);
        // Lets the new screen fill in before its text is printed.
        idle(500);
        System.out.println("Screen up: " + screen.getClass().getSimpleName() + "\n--- it shows ---\n" + text(screen));
    }
}
