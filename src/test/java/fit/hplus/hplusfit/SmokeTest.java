package fit.hplus.hplusfit;

import android.app.Activity;

import org.junit.Test;

import fit.hplus.hplusfit.mvp.view.activity.LoginActivity;
import fit.hplus.hplusfit.mvp.view.activity.MainActivity;
import fit.hplus.hplusfit.mvp.view.activity.SplashActivity;

import static org.junit.Assert.assertEquals;

public class SmokeTest extends AppTest {
    @Test
    public void splashRoutesToLogin() throws Exception {
        grantPermissions();
        startService();
        SplashActivity splash = launch();
        idle(2500);
        Activity login = next(splash);
        assertEquals(LoginActivity.class, login.getClass());
        System.out.println(text(login));
    }

    @Test
    public void loggedInGoesToMain() throws Exception {
        grantPermissions();
        loggedIn("ann", "secret1");
        startService();
        SplashActivity splash = launch();
        idle(2500);
        Activity main = next(splash);
        assertEquals(MainActivity.class, main.getClass());
        idle(1000);
        System.out.println(text(main));
    }
}
