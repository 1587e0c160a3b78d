package fit.hplus.hplusfit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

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
import fit.hplus.hplusfit.mvp.view.fragment.DialFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Dial tab lists the server's watch faces and pushes the chosen one to the band. */
public class DialTest extends AppTest {

    @Test
    public void chosenFaceIsPushedToTheBand() throws Exception {
        View dial = dialTab(80);
        // Both headings must be listed before a face is chosen.
        assertEquals("Analog watch faces\nDigital watch faces\n", text(dial));

        // Row 1 is expected to hold the server's first face, index 0 in its ui_files list, as
        // compared below.
        confirmFace(dial, 1);
        // The push ends asynchronously, so the test polls until dialResources is set.
        waitFor(() -> band().dialResources != null);
        JsonObject face = serverFace(0);
        assertEquals(face.get("layout"), new Gson().toJsonTree(band().dialLayouts));
        assertEquals(face.get("res"), new Gson().toJsonTree(band().dialResources));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog must reach 100 and be dismissed, and only then does the success
        // toast count.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals(app().getString(R.string.push_dial_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushIsRefusedWhileSyncingOnLowBatteryOrWhenTheBandDrops() throws Exception {
        // At 50% the push is refused; at 51% the battery check passes, so the cutoff lies between
        // the two.
        View dial = dialTab(50);

        confirmFace(dial, 3);
        // Gives the refusal toast time to appear.
        idle(100);
        assertEquals(app().getString(R.string.string_low_battery_to_upgrade_firmware), ShadowToast.getTextOfLatestToast());

        reportBattery(51);
        HPlusBleManager.get().setSynData(true); // as the service does while a sync runs
        confirmFace(dial, 3);
        idle(100);
        assertEquals(app().getString(R.string.bluetooth_is_syn_data_ing), ShadowToast.getTextOfLatestToast());

        // Cleared so that the third attempt gets past the sync check and starts fetching.
        HPlusBleManager.get().setSynData(false);
        confirmFace(dial, 3);
        band().on = false; // the band drops while the face data is fetched
        HPlusBleManager.get().disConnectDevice();
        waitFor(() -> app().getString(R.string.push_dial_fail).equals(ShadowToast.getTextOfLatestToast()));
        // No layout ever reached the band.
        assertNull(band().dialLayouts);
    }

    @Test
    public void withNoBandTheTabSaysSoAndShowsItsEmptyView() throws Exception {
        band().on = false;
        dialBand(80);
        bound();
        Activity main = startApp();
        idle(1000);
        // While the band is off, the tab stays hidden.
        assertFalse(text(main).contains("Watch faces"));
        band().on = true; // the service's retry connects, and the band's info adds the tab
        idle(2500);
        assertTrue(text(main).contains("Watch faces"));
        band().on = false;
        HPlusBleManager.get().disConnectDevice();
        idle(100);

        // The tab stays after the band drops, and opening it then shows the empty view.
        View dial = openDialTab(main);
        assertEquals(app().getString(R.string.bluetooth_is_not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(app().getString(R.string.no_data_retry) + "\n", text(dial));
    }

    /** The band (product 0x1001, module 0x01, with dials) at that battery level. */
    private static void dialBand(int battery) {
        band().addRecord(8, deviceInfo("110", true));
        band().addRecord(1, battery(battery));
    }

    /** ann, with that band bound, opens the app and the Dial tab, once it lists the server's faces. */
    private View dialTab(int battery) throws Exception {
        dialBand(battery);
        View dial = openDialTab(mainWithBand());
        // Both headings contain "faces", so this waits until the server's list has loaded.
        waitFor(() -> text(dial).contains("faces"));
        return dial;
    }

    private static View openDialTab(Activity main) {
        tapText(main, "Watch faces");
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(DialFragment.class.getName()).getView();
    }

    /** Taps the list row and answers the confirmation with OK. */
    private static void confirmFace(View dial, int row) {
        ((RecyclerView) dial.findViewById(R.id.recyclerView)).getChildAt(row).performClick();
        assertTrue(dialogText().contains(app().getString(R.string.change_biaopan)));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_pos).performClick(); // no wait: tests act while the face is fetched
    }

    private static JsonObject serverFace(int index) throws Exception {
        // The path is relative to the working directory and named after the product and module set
        // in dialBand.
        File file = new File("stubs/fit/hplus/standin/data/watchface/1001_01.json");
        JsonArray faces = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("ui_files");
        return faces.get(index).getAsJsonObject();
    }
}
