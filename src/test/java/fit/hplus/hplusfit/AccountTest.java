/*
 * Drives the account screens end to end under Robolectric, and checks three things: the toast each
 * step shows, the session values saved through SPUtils, and what the server held in the inherited
 * api field ends up storing. Each test starts the app, moves from screen to screen with next,
 * fills fields with type and submits with send. send waits out any loading dialog before it reads
 * the latest toast. Passwords are compared as MD5 hashes, because that is the form both the saved
 * session and the server hold.
 */
package fit.hplus.hplusfit;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.mvp.view.activity.LoginActivity;
import fit.hplus.hplusfit.mvp.view.activity.MainActivity;
import fit.hplus.hplusfit.mvp.view.activity.SetUserInfoActivity;
import fit.hplus.hplusfit.mvp.view.activity.SplashActivity;
import fit.hplus.hplusfit.mvp.view.service.HPlusService;
import fit.hplus.hplusfit.tool.MD5Utils;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.hplusfit.widgets.LoadingDialog;
import fit.hplus.standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: start, log in, demo, register, profile, forgotten and changed password. */
public class AccountTest extends AppTest {

    @Test
    public void startAsksPermissionsThenOpensLoginOnce() throws Exception {
        // The service is started before the splash screen is launched.
        startService();
        SplashActivity splash = launch();
        // answerPermissions returns what the splash screen asked for, so contacts access must be
        // among the requests.
        assertTrue(answerPermissions(splash, true).contains(android.Manifest.permission.READ_CONTACTS));
        idle(2500);
        assertEquals(LoginActivity.class, next(splash).getClass());
        idle(2500);
        // After a second wait nothing else has been started, so the splash screen opens the login
        // screen just once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void permissionsRefusedAtStartAreAskedAgainTogetherOnMain() throws Exception {
        // With a saved session the splash screen goes to the main screen rather than to login,
        // which is where the refused permissions must be asked for again.
        loggedIn("ann", "secret1");
        startService();
        SplashActivity splash = launch();
        answerPermissions(splash, false);
        idle(2500);
        Activity main = next(splash);
        // All three permissions refused at start must come back in the main screen's request.
        assertTrue(answerPermissions(main, true).containsAll(Arrays.asList(android.Manifest.permission.RECEIVE_SMS,
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.ACCESS_COARSE_LOCATION)));
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsServerAnswer() throws Exception {
        api.addUser("bob", MD5Utils.getMD5("pw1"), "bob@example.com");
        Activity login = startApp();
        // An empty user name is caught first, before the password is looked at.
        assertEquals(login.getString(R.string.user_name_or_email_not_null), send(login, R.id.login_btn));
        type(login, R.id.login_edt_username, "bob");
        assertEquals(login.getString(R.string.password_is_not_null), send(login, R.id.login_btn));
        // No dialog exists yet, so neither refusal above reached the server; the local checks stop
        // the request.
        assertNull("nothing sent", ShadowDialog.getLatestDialog());
        type(login, R.id.login_edt_password, "wrong");
        // From here both fields are filled, so the answers come from the server: a wrong password
        // for a known user, then an unknown user.
        assertEquals(login.getString(R.string.password_error), send(login, R.id.login_btn));
        type(login, R.id.login_edt_username, "nobody");
        assertEquals(login.getString(R.string.user_is_not_exit), send(login, R.id.login_btn));
        // A failed login leaves the is_login flag at its false default.
        assertEquals(false, SPUtils.get(login, "is_login", false));
    }

    @Test
    public void loginSavesSessionLoadsProfileAndOpensMain() throws Exception {
        api.addUser("bob", MD5Utils.getMD5("pw1"), "bob@example.com");
        api.user("bob").nickname = "Bobby";
        Activity login = startApp();
        type(login, R.id.login_edt_username, "bob");
        type(login, R.id.login_edt_password, "pw1");
        assertEquals(login.getString(R.string.login_success), send(login, R.id.login_btn));
        // The saved password is the hash, not the typed text.
        assertEquals(MD5Utils.getMD5("pw1"), SPUtils.get(login, "userPassword", ""));
        // The saved token must be one that the server issued for this user.
        assertTrue(api.user("bob").tokens.contains((String) SPUtils.get(login, "userToken", "")));
        Activity main = next(login);
        assertEquals(MainActivity.class, main.getClass());
        tapText(main, "Me");
        // The nickname was set only on the server, so seeing it proves the profile was fetched
        // after login.
        waitFor(() -> text(main).contains("Bobby")); // the service loaded the server's profile
        // A fresh splash launch now skips login because the session was saved.
        assertEquals(MainActivity.class, next(launch()).getClass()); // a second start
    }

    @Test
    public void noAccountLogsInWithTheDemoAccount() throws Exception {
        Activity login = startApp();
        // The no-account button logs in without any typed fields.
        assertEquals(login.getString(R.string.login_success), send(login, R.id.login_no_account));
        assertEquals(ApiServer.DEMO_USER, SPUtils.get(login, "userName", ""));
        assertEquals(MainActivity.class, next(login).getClass());
    }

    @Test
    public void registerRefusesEmptyOrDifferentEntriesAndTakenName() throws Exception {
        Activity login = startApp();
        login.findViewById(R.id.login_register).performClick();
        Activity register = next(login);
        // The checks run in field order: user name first, then e-mail.
        assertEquals(login.getString(R.string.user_name_is_not_null), send(register, R.id.register));
        type(register, R.id.register_edt_username, ApiServer.DEMO_USER);
        assertEquals(login.getString(R.string.email_is_not_null), send(register, R.id.register));
        type(register, R.id.register_edt_email, "d@example.com");
        register.findViewById(R.id.register).performClick();
        // The register button opens the password screen before anything is sent to the server.
        Activity password = next(register);
        type(password, R.id.set_password_edt, "abc");
        // With only the first password field filled, the empty second field is reported.
        assertEquals(login.getString(R.string.password_is_not_null), send(password, R.id.set_password));
        type(password, R.id.set_password_again_edt, "abd");
        assertEquals(login.getString(R.string.password_is_not_same), send(password, R.id.set_password));
        type(password, R.id.set_password_again_edt, "abc");
        // Only once both passwords match does the request go out, and the demo user's name is
        // already taken on the server.
        assertEquals(login.getString(R.string.user_name_is_exit), send(password, R.id.set_password));
        // A refused registration stays on the password screen.
        assertNull(shadowOf(password).getNextStartedActivity());
    }

    @Test
    public void registerThenProfileReachesServer() throws Exception {
        Activity login = startApp();
        login.findViewById(R.id.login_register).performClick();
        Activity register = next(login);
        type(register, R.id.register_edt_username, "newbie");
        type(register, R.id.register_edt_email, "n@example.com");
        register.findViewById(R.id.register).performClick();
        Activity password = next(register);
        type(password, R.id.set_password_edt, "abc");
        type(password, R.id.set_password_again_edt, "abc");
        send(password, R.id.set_password);
        // The account exists on the server with the hashed password before the profile screen
        // opens.
        assertEquals(MD5Utils.getMD5("abc"), api.user("newbie").password);
        Activity info = next(password);
        assertEquals(SetUserInfoActivity.class, info.getClass());
        // Choosing female is stored as gender false, as the final assertion shows.
        info.findViewById(R.id.set_user_info_female).performClick();
        pick(info, R.id.set_user_info_height, "180");
        pick(info, R.id.set_user_info_weight, "75");
        pick(info, R.id.set_user_info_birthday, "1985");
        // The profile is saved from the bind-device button, and the main screen follows.
        assertEquals(login.getString(R.string.save_success), send(info, R.id.set_user_info_bind_device));
        assertEquals(MainActivity.class, next(info).getClass());
        ApiServer.User u = api.user("newbie");
        // The four picked values reach the server in the order gender, height, weight, birth year.
        assertEquals(Arrays.asList(false, 180, 75, 1985), Arrays.asList(u.gender, u.height, u.weight, u.birthyear));
    }

    @Test
    public void forgotPasswordShowsServerAnswer() throws Exception {
        api.addUser("cat", MD5Utils.getMD5("pw"), "cat@example.com");
        Activity login = startApp();
        login.findViewById(R.id.login_forget_password).performClick();
        Activity forgot = next(login);
        assertEquals(login.getString(R.string.user_name_is_not_null), send(forgot, R.id.forget_password));
        type(forgot, R.id.forget_password_edt_username, "cat");
        assertEquals(login.getString(R.string.email_is_not_null), send(forgot, R.id.forget_password));
        type(forgot, R.id.forget_password_edt_email, "dog@example.com");
        // A name and e-mail pair that do not match on the server is refused.
        assertEquals(login.getString(R.string.password_email_error), send(forgot, R.id.forget_password));
        type(forgot, R.id.forget_password_edt_email, "cat@example.com");
        assertEquals(login.getString(R.string.reset_password_success), send(forgot, R.id.forget_password));
        // The server mails a new password and stores its hash, so hashing the mailed text must
        // give the stored value.
        assertEquals(MD5Utils.getMD5(api.mailed("cat@example.com")), api.user("cat").password);
        // A successful reset returns to the login screen.
        assertEquals(LoginActivity.class, next(forgot).getClass());
    }

    @Test
    public void changedPasswordReachesServerAndNextStartLogsIn() throws Exception {
        // Permissions are granted up front so that no request interrupts the main screen.
        grantPermissions();
        loggedIn("ann", "old1");
        Activity main = startApp();
        assertEquals(MainActivity.class, main.getClass());
        // The service performs the login itself; the test waits until the user manager holds the
        // account.
        waitFor(() -> "ann".equals(UserManager.get().getUserInfo().getUserName())); // the service logged in
        tapText(main, "Me");
        main.findViewById(R.id.mine_setting_layout).performClick();
        // Opening settings is given time before the next started activity is read.
        idle(600);
        Activity settings = next(main);
        tapText(settings, settings.getString(R.string.string_mine_change_password));
        Activity password = next(settings);
        assertEquals(main.getString(R.string.password_is_not_null), send(password, R.id.set_password));
        type(password, R.id.set_password_edt, "old1");
        type(password, R.id.set_password_again_edt, "old1");
        // Choosing the old password again is refused by the check that the two differ.
        assertEquals(main.getString(R.string.password_is_same), send(password, R.id.set_password));
        type(password, R.id.set_password_again_edt, "new2");
        assertEquals(main.getString(R.string.set_password_success), send(password, R.id.set_password));
        // After the change the server holds the new hash.
        assertEquals(MD5Utils.getMD5("new2"), api.user("ann").password);
        // The next start: a new service logs in with the saved session.
        String token = UserManager.get().getUserInfo().getToken();
        // The old service is destroyed and a new one is built, as on a fresh start.
        service.onDestroy();
        service = Robolectric.buildService(HPlusService.class).create().get();
        // The wait ends either when a new token arrives or when is_login turns false. A failed
        // re-login therefore ends the wait instead of hanging, and the next assertion tells the
        // two cases apart.
        waitFor(() -> !token.equals(UserManager.get().getUserInfo().getToken())
                || !(Boolean) SPUtils.get(app(), "is_login", false));
        assertEquals(true, SPUtils.get(app(), "is_login", false));
    }

    /**
     * The text is set directly on the field, without any typing events.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps the view, waits while the screen's loading dialog is up (a server call), and returns the latest toast. */
    private static String send(Activity a, int id) {
        // The click handler may show a LoadingDialog while the server call runs.
        a.findViewById(id).performClick();
        // The short wait lets the click's work run before the latest dialog is read.
        idle(600);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Any other dialog, or none, means no server call is pending, so the toast can be read at
        // once.
        if (loading instanceof LoadingDialog) {
            waitFor(() -> !loading.isShowing());
            // A wait of zero runs the tasks queued when the dialog closed, such as posting the
            // toast.
            idle(0);
        }
        // When no toast was shown this returns the text "null", which fails the comparison with
        // the expected message.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Opens a picker from its row, turns its first wheel to the shown value, and confirms. */
    private static void pick(Activity a, int row, String value) throws Exception {
        // The row's click opens the picker, and the wait lets it appear.
        a.findViewById(row).performClick();
        idle(600);
        // The value is turned into its index among the first wheel's displayed values; a value
        // that is not listed gives -1.
        pick(a, Arrays.asList(views(picker(a), NumberPicker.class).get(0).getDisplayedValues()).indexOf(value));
    }
}
