/*
 * Tests for the Me tab and the screens it opens. main() marks the user's server download as done,
 * binds the user and band, and starts Main. mine() taps the Me tab and one of its views and
 * returns the screen that opened. tap and data address a screen's list rows by a numeric type
 * code, and dialogs and pickers are answered through ShadowDialog and pick. Each test then checks
 * the row text, the Main header, the server user in api, the band's fields, the database and the
 * shared preferences. The Gallery provider and crop stand in for the external apps the avatar flow
 * launches.
 */
package fit.hplus.hplusfit;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.hplusfit.bean.daoBean.RealOxygenData;
import fit.hplus.hplusfit.common.UserManager;
import fit.hplus.hplusfit.mvp.view.activity.CommonMineActivity;
import fit.hplus.hplusfit.mvp.view.activity.LoginActivity;
import fit.hplus.hplusfit.mvp.view.activity.MainActivity;
import fit.hplus.hplusfit.tool.SPUtils;
import fit.hplus.standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: profile, units, clear data, delete account, log out, About and the new-version badge. */
public class MineTest extends AppTest {

    /** The user's login and band pairing as the app keeps them; Main up with the session restored and the band linked. */
    private MainActivity main(String user, String password) throws Exception {
        // The key is built per user, so "ann" gives "ann_is_download_data", the same key
        // HomeSyncTest resets to false.
        SPUtils.put(app(), user + "_is_download_data", true); // this install has fetched the server's records
        bound(user, password);
        MainActivity main = startApp();
        ready();
        return main;
    }

    /** Taps the Me tab and a view on it; returns the screen it opened. */
    private Activity mine(MainActivity main, int viewId) throws Exception {
        tapText(main, "Me");
        // viewId is a view on the Me tab, not a row type; idle(100) lets the screen it launches
        // start before next() fetches it.
        main.findViewById(viewId).performClick();
        idle(100);
        return next(main);
    }

    private static void tap(Activity screen, int type) {
        // row() finds the list row with this type code; idle(100) lets the dialog or screen it
        // opens appear.
        row(screen, type).performClick();
        idle(100);
    }

    /** Types a nickname in the rename dialog and confirms. */
    private static void rename(Activity info, String name) {
        // Opens the rename dialog, puts the text in its field and presses the confirm button.
        tap(info, 1007);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edt)).setText(name);
        dialog.findViewById(R.id.dialog_sure).performClick();
        idle(100);
    }

    private static String data(Activity screen, int type) {
        // The value text shown beside a row's label, such as "180cm" for height.
        return ((TextView) row(screen, type).findViewById(R.id.mine_content_data)).getText().toString();
    }

    /** The gallery app: answers the image's file path, as the media store does. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared between the test and the provider; query dereferences it, so it must be set
         * before the provider is queried.
         */
        static File image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One DATA column and one row, whatever the uri, so any image query resolves to the
            // saved file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{image.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update do nothing; the avatar flow reads the provider only
            // through query and getType.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void savePhoto(File file, int color) throws Exception {
        // A uniform colour survives any crop or scaling, so the centre pixel read by iconColor
        // still equals color.
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        // try-with-resources closes the stream even if compress throws.
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The cropper opened by the screen: the user taps OK, and its answer goes back to the screen. */
    private void crop(Activity screen) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // 203 is the request code the screen must use when it starts the cropper.
        assertEquals(203, request.requestCode);
        // The cropper class is loaded by name from the intent's component, so the test needs no
        // compile-time reference to it.
        Activity cropper = open(Activity.class.getClassLoader().loadClass(request.intent.getComponent().getClassName())
                .asSubclass(Activity.class), request.intent);
        cropper.getWindow().getDecorView().getTouchables().get(0).performClick();
        // The cropper's result code and intent are handed back to the screen as the answer to its
        // request.
        shadowOf(screen).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle(100);
    }

    private static int iconColor(ImageView view) {
        // Assumes the view shows a BitmapDrawable and reads its centre pixel.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void avatarFromCameraOrGalleryShowsAndIsKept() throws Exception {
        // External storage must be reported mounted before the camera choice is made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = main("ann", "secret1");
        Activity info = mine(main, R.id.mine_information_layout);

        tap(info, 1006);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_first).performClick();
        idle(100);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo is written under the app's external files dir, using the last segment of the
        // output Uri the screen asked the camera to use.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        savePhoto(new File(app().getExternalFilesDir(null), output.getLastPathSegment()), 0xFFFF0000);
        // The camera returns RESULT_OK with no data, as a real camera does when it writes to
        // EXTRA_OUTPUT.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle(100);
        crop(info);
        // The red avatar must show both on the row and on Main's header.
        assertEquals(0xFFFF0000, iconColor(row(info, 1006).findViewById(R.id.header_icon_iv)));
        assertEquals(0xFFFF0000, iconColor(main.findViewById(R.id.mine_header_icon_iv)));

        Gallery.image = new File(app().getExternalFilesDir(null), "picked.png");
        savePhoto(Gallery.image, 0xFF0000FF);
        Robolectric.setupContentProvider(Gallery.class, "media");
        tap(info, 1006);
        ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_second).performClick();
        idle(100);
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle(100);
        crop(info);
        assertEquals(0xFF0000FF, iconColor(main.findViewById(R.id.mine_header_icon_iv)));
        // The avatar held in memory must match the one saved in the database.
        assertEquals(UserManager.get().getUserInfo().getUserIcon(),
                db().getUserInfoDao().loadAll().get(0).getUserIcon());
    }

    @Test
    public void renameRefusesEmptyIgnoresUnchangedAndKeepsTheNewName() throws Exception {
        MainActivity main = main("ann", "secret1");
        Activity info = mine(main, R.id.mine_information_layout);
        rename(info, "");
        // An empty name is refused with a toast.
        assertEquals(info.getString(R.string.username_is_not_null), ShadowToast.getTextOfLatestToast());
        rename(info, "ann");
        // Renaming to the current name shows no further toast, so the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());

        rename(info, "Annie");
        waitFor(() -> "Annie".equals(api.user("ann").nickname) && "Annie".equals(data(info, 1007)));
        assertEquals("Annie", ((TextView) main.findViewById(R.id.mine_header_name)).getText().toString());
        // a later edit on the same screen keeps the new name
        tap(info, 1008);
        // The gender edit below is the "later edit": after it, the server must still hold the new
        // nickname, not the old one.
        pick(info, 0);
        waitFor(() -> api.user("ann").gender);
        assertEquals("Annie", api.user("ann").nickname);
        // and the first name is a change again
        rename(info, "ann");
        waitFor(() -> "ann".equals(api.user("ann").nickname));
    }

    @Test
    public void sexBirthYearHeightWeightReachRowBandAndServer() throws Exception {
        MainActivity main = main("ann", "secret1");
        Activity info = mine(main, R.id.mine_information_layout);
        tap(info, 1008);
        pick(info, 0);
        tap(info, 1009);
        // Picker indexes: year index 90 gives 1990, height index 179 gives 180 and weight index 69
        // gives 70, so the lists start at 1900, 1 and 1.
        pick(info, 1990 - 1900);
        tap(info, 1010);
        pick(info, 179);
        tap(info, 1011);
        pick(info, 69);
        waitFor(() -> api.user("ann").weight == 70);
        ApiServer.User user = api.user("ann");
        // Gender index 0 is expected to be male, which is stored as true.
        assertEquals("true 1990 180", user.gender + " " + user.birthyear + " " + user.height);
        assertEquals("Male 1990 180cm 70kg", data(info, 1008) + " " + data(info, 1009) + " " + data(info, 1010) + " " + data(info, 1011));
        assertEquals(Boolean.TRUE, band().male);
        assertEquals(180, (int) band().height);
        assertEquals(70, (int) band().weight);
        // The age sent to the band comes from the 1990 birth year.
        assertTrue(band().age > 30);
    }

    @Test
    public void unitsMoveTheCheckMarkAndTheDistances() throws Exception {
        MainActivity main = main("ann", "secret1");
        Activity settings = mine(main, R.id.mine_setting_layout);
        tap(settings, 1038);
        Activity units = next(settings);
        // Before the tap, row 1039 carries the check mark.
        assertEquals(View.VISIBLE, row(units, 1039).findViewById(R.id.unit_iv).getVisibility());
        tap(units, 1040);
        assertEquals(View.GONE, row(units, 1039).findViewById(R.id.unit_iv).getVisibility());
        assertEquals(View.VISIBLE, row(units, 1040).findViewById(R.id.unit_iv).getVisibility());
        assertFalse(UserManager.get().getUserInfo().getIsMetric());
        // Both screens are closed so that mine() can open the device screen from Main.
        units.finish();
        settings.finish();
        idle(100);
        Activity device = mine(main, R.id.mine_device_layout);
        tap(device, 1026);
        Activity goals = next(device);
        // After the unit switch, the goal screen must show the distance in miles.
        assertTrue(data(goals, 1033).endsWith(goals.getString(R.string.miles)));
    }

    private static void assertNoRows() {
        for (AbstractDao<?, ?> dao : db().getAllDaos()) {
            // Each DAO must hold zero rows; the message names the failing table.
            assertEquals(dao.getTablename(), 0, dao.count());
        }
    }

    @Test
    public void clearAppDataEmptiesEveryTableAndOpensLogin() throws Exception {
        MainActivity main = main("ann", "secret1");
        // A row for the user and band is inserted so that clearing has something to remove.
        db().getRealOxygenDataDao().insert(new RealOxygenData(null, "ann", band().address, 1L, 97));
        Activity settings = mine(main, R.id.mine_setting_layout);
        tap(settings, 1049);
        confirm();
        assertNoRows();
        // The "hplus_fit_data" preference file must also be empty.
        assertTrue(app().getSharedPreferences("hplus_fit_data", 0).getAll().isEmpty());
        assertFalse(HPlusBleManager.get().isConnected());
        assertTrue(main.isFinishing());
        // Main finishes and the login screen opens from settings.
        assertEquals(LoginActivity.class, next(settings).getClass());
    }

    @Test
    public void deleteAccountRemovesItAndItsLogin() throws Exception {
        MainActivity main = main("ann", "secret1");
        db().getRealOxygenDataDao().insert(new RealOxygenData(null, "ann", band().address, 1L, 97));
        Activity settings = mine(main, R.id.mine_setting_layout);
        tap(settings, 1050);
        confirm();
        // Waits until both the server account is gone and the is_login flag has turned false.
        waitFor(() -> api.user("ann") == null && !(Boolean) SPUtils.get(app(), "is_login", true));
        assertNoRows();
        assertEquals("", SPUtils.get(app(), "userToken", ""));
        assertFalse(HPlusBleManager.get().isConnected());
        assertTrue(settings.isFinishing());
        Activity login = next(settings);
        ((EditText) login.findViewById(R.id.login_edt_username)).setText("ann");
        ((EditText) login.findViewById(R.id.login_edt_password)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.getString(R.string.user_is_not_exit).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse((Boolean) SPUtils.get(app(), "is_login", false));
    }

    @Test
    public void demoAccountIsNotDeleted() throws Exception {
        // The demo account is refused with a fixed English toast and remains both on the server
        // and logged in.
        MainActivity main = main(ApiServer.DEMO_USER, "<PASSWORD>");
        Activity settings = mine(main, R.id.mine_setting_layout);
        tap(settings, 1050);
        confirm();
        waitFor(() -> "Demo account, do not remove!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue((Boolean) SPUtils.get(app(), "is_login", false));
        assertTrue(api.user(ApiServer.DEMO_USER) != null);
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        MainActivity main = main("ann", "secret1");
        Activity settings = mine(main, R.id.mine_setting_layout);
        tap(settings, 1047);
        confirm();
        // Logout must clear the user's server tokens as well as the local is_login flag.
        waitFor(() -> api.user("ann").tokens.isEmpty() && !(Boolean) SPUtils.get(app(), "is_login", true));
        idle(100);
        // The default "x" shows the token was stored as an empty string, not merely absent.
        assertEquals("", SPUtils.get(app(), "userToken", "x"));
        assertEquals("", UserManager.get().getUserInfo().getUserName());
        assertFalse(HPlusBleManager.get().isConnected());
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class, next(settings).getClass());
        // Main's header falls back to the please-login text.
        assertEquals(main.getString(R.string.please_login_first),
                ((TextView) main.findViewById(R.id.mine_header_name)).getText().toString());
    }

    @Test
    public void settingsOfferNoLogoutWhenLoggedOut() throws Exception {
        // The settings screen is opened directly, with no login, using type 1004 and the resource
        // name as extras.
        Activity settings = open(CommonMineActivity.class, new Intent(app(), CommonMineActivity.class)
                .putExtra("type", 1004).putExtra("resId", "string_mine_setting"));
        idle(100);
        assertTrue(position(settings, 1050) > 0);
        // position returns -1 for a row that is not listed: the delete-account row is present, the
        // logout row is not.
        assertEquals(-1, position(settings, 1047));
    }

    @Test
    public void aboutShowsTheVersionAndTheBadgeANewerOne() throws Exception {
        MainActivity main = main("ann", "secret1");
        Activity about = mine(main, R.id.mine_about_layout);
        assertTrue(text(about).contains("Version 1.4.4"));
        // The new-version badge is checked on Main's Me tab, not on the About screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mine_about_new).getVisibility());
    }
}
