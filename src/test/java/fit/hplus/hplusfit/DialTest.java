package fit.hplus.hplusfit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.bluetooth.bean.DeviceInfoData;
import fit.hplus.bluetooth.bean.RealSportData;
import fit.hplus.hplusfit.mvp.view.fragment.DialFragment;
import fit.hplus.hplusfit.tool.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J15: the Dial tab lists the server's watch faces and pushes the chosen one to the band. */
public class DialTest extends AppTest {

    @Test
    public void chosenFaceIsPushedToTheBand() throws Exception {
        Activity main = mainWithBand(80);
        View dial = openDialTab(main);
        waitFor(() -> text(dial).contains("faces"));
        assertEquals("Analog watch faces\nDigital watch faces\n", text(dial));

        confirmFace(dial, 1);
        waitFor(() -> band().dialResources != null);
        JsonObject face = serverFace(0);
        assertEquals(face.get("layout"), new Gson().toJsonTree(band().dialLayouts));
        assertEquals(face.get("res"), new Gson().toJsonTree(band().dialResources));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals(app().getString(R.string.push_dial_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushIsRefusedWhileSyncingOnLowBatteryOrWhenTheBandDrops() throws Exception {
        Activity main = mainWithBand(50);
        View dial = openDialTab(main);
        waitFor(() -> text(dial).contains("faces"));

        confirmFace(dial, 3);
        idle(100);
        assertEquals(app().getString(R.string.string_low_battery_to_upgrade_firmware), ShadowToast.getTextOfLatestToast());

        band().send(1, battery(51));
        waitFor(() -> (int) SPUtils.get(app(), "deviceBattery", 0) == 51);
        HPlusBleManager.get().setSynData(true); // as the service does while a sync runs
        confirmFace(dial, 3);
        idle(100);
        assertEquals(app().getString(R.string.bluetooth_is_syn_data_ing), ShadowToast.getTextOfLatestToast());

        HPlusBleManager.get().setSynData(false);
        confirmFace(dial, 3);
        band().on = false; // the band drops while the face data is fetched
        HPlusBleManager.get().disConnectDevice();
        waitFor(() -> app().getString(R.string.push_dial_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(band().dialLayouts);
    }

    @Test
    public void withNoBandTheTabSaysSoAndShowsItsEmptyView() throws Exception {
        band().on = false;
        Activity main = mainWithBand(80);
        assertFalse(text(main).contains("Watch faces"));
        band().on = true; // the service's retry connects, and the band's info adds the tab
        idle(2500);
        assertTrue(text(main).contains("Watch faces"));
        band().on = false;
        HPlusBleManager.get().disConnectDevice();
        idle(100);

        View dial = openDialTab(main);
        assertEquals(app().getString(R.string.bluetooth_is_not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(app().getString(R.string.no_data_retry) + "\n", text(dial));
    }

    /** A logged-in user whose band (product 0x1001, module 0x01, with dials) is bound; Main is up. */
    private Activity mainWithBand(int battery) throws Exception {
        grantPermissions();
        loggedIn("ann", "secret1");
        SPUtils.put(app(), "device_address", bandDevice().getAddress());
        SPUtils.put(app(), "is_unbind", true);
        DeviceInfoData info = new DeviceInfoData();
        info.setVersion("110");
        info.setProductNumber(0x1001);
        info.setFunctionNumber(0x01);
        info.setHasDial(true);
        band().addRecord(8, info);
        band().addRecord(1, battery(battery));
        startService();
        Activity splash = launch();
        idle(2500);
        Activity main = next(splash);
        idle(1000);
        return main;
    }

    private static RealSportData battery(int percent) {
        RealSportData data = new RealSportData();
        data.setBatteryValue(percent);
        return data;
    }

    private static View openDialTab(Activity main) {
        assertTrue(click(main.getWindow().getDecorView(), "Watch faces"));
        idle(500);
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(DialFragment.class.getName()).getView();
    }

    /** Taps the list row and answers the confirmation with OK. */
    private static void confirmFace(View dial, int row) {
        ((RecyclerView) dial.findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        idle(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.getWindow().getDecorView()).contains(app().getString(R.string.change_biaopan)));
        confirm.findViewById(R.id.alert_btn_pos).performClick();
    }

    private static JsonObject serverFace(int index) throws Exception {
        File file = new File("stubs/fit/hplus/standin/data/watchface/1001_01.json");
        JsonArray faces = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("ui_files");
        return faces.get(index).getAsJsonObject();
    }

    private static boolean click(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }
}
