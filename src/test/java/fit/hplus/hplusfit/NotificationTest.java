/*
 * Robolectric tests that drive the forwarding of app notifications, texts and ringing calls to the
 * band. Each test first sets up a state through the private helpers: either a logged-in,
 * auto-connected band through connected(), or a band linked by hand with forwarding switched on
 * through linkedForwarding(). It then feeds events in as the platform would. Notifications are
 * posted straight into a NotificationReceiver built by Robolectric, texts arrive as SMS_RECEIVED
 * broadcasts carrying a hand-built PDU, and calls arrive as PHONE_STATE broadcasts. Results are
 * read from the lists that band() records (notifications, smsTexts, callTexts), and the Contacts
 * provider supplies the caller's name.
 */
package fit.hplus.hplusfit;

import android.app.Activity;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import fit.hplus.bluetooth.HPlusBleManager;
import fit.hplus.hplusfit.common.NotificationAppListManager;
import fit.hplus.hplusfit.mvp.view.activity.CommonMineActivity;
import fit.hplus.hplusfit.mvp.view.activity.NotificationListActivity;
import fit.hplus.hplusfit.notification.NotificationReceiver;
import fit.hplus.hplusfit.tool.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Forwarding notifications, texts and calls to the band. */
public class NotificationTest extends AppTest {

    /** The phone book: one contact, Bob, at +15550123. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns a cursor with the requested columns, whatever its path or selection;
         * addRow with one value throws unless exactly one column was asked for.
         */
        @Override public Cursor query(Uri uri, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(cols);
            // Only the last path segment is matched, so any other number gives an empty cursor,
            // which the last test expects to be shown as Unknown.
            if ("+15550123".equals(uri.getLastPathSegment())) {
                c.addRow(new Object[]{"Bob"});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A logged-in user with the band bound; the service's AutoConnect links it. */
    private void connected() {
        bound();
        startService();
        // A second of idle time lets the started service's AutoConnect reach the band before the
        // assertion checks the link.
        idle(1000);
        assertTrue(HPlusBleManager.get().isConnected());
    }

    /** No login: the band linked by hand, forwarding on. */
    private void linkedForwarding() {
        grantPermissions();
        startService();
        // With no user logged in, the band is linked directly rather than through AutoConnect.
        HPlusBleManager.get().connectDevice(bandDevice());
        idle(0);
        // Writes the master forwarding switch straight to preferences; the last test sets the same
        // key to false to turn forwarding off.
        SPUtils.put(app(), "notification_switch_open", true);
    }

    private static void allowListeners(String components) {
        // The setting holds package/class component names; an empty string gives no listener
        // access.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners", components);
    }

    private static void install(String pkg, String label) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.nonLocalizedLabel = label;
        // Registers the package with Robolectric's package manager so the app list can show its
        // label, as Chat is shown in the first test.
        shadowOf(app().getPackageManager()).installPackage(p);
    }

    private CommonMineActivity devicePage() {
        return open(CommonMineActivity.class, new Intent(app(), CommonMineActivity.class)
                .putExtra("type", 1003).putExtra("resId", "string_mine_device"));
    }

    /** Taps the row of a list showing label (or the view viewId in it), once the list has laid out its data. */
    private static void tap(Activity screen, int listId, String label, int viewId) {
        RecyclerView list = screen.findViewById(listId);
        waitFor(() -> text(list).contains(label));
        // The short idle lets the list lay out its rows after the text first appears.
        idle(100);
        // Only rows attached to the list are searched, so a row scrolled out of view is not found
        // and the test fails with the whole screen's text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row).contains(label)) {
                (viewId == 0 ? row : row.findViewById(viewId)).performClick();
                idle(0);
                return;
            }
        }
        fail("no row " + label + " in\n" + text(screen));
    }

    /** Device page -> notifications -> the forwarding screen (listener access given). */
    private Activity forwardingScreen() throws Exception {
        // With the app's own listener in the allowed list, the Notifications row opens the next
        // screen instead of the access dialog that the first test meets.
        allowListeners(app().getPackageName() + "/" + NotificationReceiver.class.getName());
        CommonMineActivity page = devicePage();
        tap(page, R.id.recyclerView, "Notifications", 0);
        Activity list = next(page);
        waitFor(() -> text(list).contains("Phone calls"));
        return list;
    }

    private static NotificationReceiver listener() {
        // create() runs the service's onCreate without binding it to any notification system, so
        // notifications are handed over by calling onNotificationPosted directly.
        return Robolectric.buildService(NotificationReceiver.class).create().get();
    }

    private static void post(NotificationReceiver listener, String pkg, String tag, Notification.Builder n) {
        // The tag argument becomes the notification's tag; one test sets it to charging_state to
        // check that such a post is dropped.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, tag, 10001, 0, 0, n.build(),
                Process.myUserHandle(), 0));
    }

    private static Notification.Builder ticker(String ticker) {
        // The same text serves as both ticker and content text, so whichever one the listener
        // reads, the expected string is the same.
        return new Notification.Builder(app(), "c").setTicker(ticker).setContentText(ticker);
    }

    /** A one-part SMS-DELIVER PDU (UCS-2 body) as the radio hands it on. */
    private static byte[] smsPdu(String from, String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        String d = from.replace("+", "");
        o.write(0);
        o.write(0x04);
        // The address length counts digits, not bytes: +15550123 becomes 15550123, eight digits
        // packed into four bytes below.
        o.write(d.length());
        o.write(0x91);
        for (int i = 0; i < d.length(); i += 2) {
            // Digits are packed two per byte with the second digit in the high nibble, and an odd
            // count pads the last high nibble with F. For 15550123, the first pair 1,5 gives 0x51;
            // for 123, the last byte is 0xF3.
            o.write((i + 1 < d.length() ? d.charAt(i + 1) - '0' : 0xF) << 4 | (d.charAt(i) - '0'));
        }
        byte[] rest = {0, 0x08, 0x52, 0x10, 0x10, 0x21, 0x43, 0, 0};
        byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
        o.write(rest, 0, rest.length);
        // The user-data length is the UTF-16 byte count, 24 for See you at 6; write keeps only the
        // low eight bits, so a body must stay within 127 characters.
        o.write(ud.length);
        o.write(ud, 0, ud.length);
        return o.toByteArray();
    }

    private static void sms(String from, String body) {
        // The pdus array and the format extra are what the platform reads from SMS_RECEIVED to
        // rebuild the messages, so the receiver sees a one-part 3GPP text.
        app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu(from, body)}).putExtra("format", "3gpp"));
        idle(0);
    }

    private static void phone(String state, String number) {
        // A null number is sent as a null extra, which the last test uses to check that such a
        // ring is not forwarded.
        app().sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        idle(0);
    }

    @Test
    public void notificationsRowLeadsToListenerSettingsThenToTheAppList() throws Exception {
        grantPermissions();
        loggedIn("ann", "secret1");
        install("com.example.chat", "Chat");
        allowListeners(""); // none yet (NotificationManagerCompat keeps the last list it read across tests)
        CommonMineActivity page = devicePage();
        tap(page, R.id.recyclerView, "Notifications", 0);
        // Without listener access, the Notifications row shows the access dialog instead of
        // opening the list, and confirming it starts the system's listener settings.
        assertTrue(dialogText().contains("Notification access"));
        confirm();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        Activity list = forwardingScreen();
        assertEquals(NotificationListActivity.class, list.getClass());
        String shown = text(list);
        // The two fixed rows come before the installed apps, and the installed Chat package
        // appears by its label.
        assertTrue(shown, shown.contains("Text messages\nPhone calls\n") && shown.contains("Chat\n"));
        RecyclerView rows = list.findViewById(R.id.notification_recyclerView);
        // At least three rows must be laid out, and the one at index 2 must carry its own item
        // switch.
        assertTrue(rows.getChildCount() >= 3 && rows.getChildAt(2).findViewById(R.id.notification_item_switch) != null);
    }

    @Test
    public void chosenAppsNotificationReachesTheBandWhileForwardingIsOn() throws Exception {
        install("com.example.chat", "Chat");
        install("com.example.news", "News");
        connected();
        Activity list = forwardingScreen();
        // The first click turns forwarding on, and the same click later turns it off again.
        list.findViewById(R.id.notification_switchButton).performClick();
        // Only Chat is chosen, so the News post is dropped, and the last Chat post comes after
        // forwarding is off; only Ann: hi reaches the band.
        tap(list, R.id.notification_recyclerView, "Chat", R.id.notification_item_switch);
        NotificationReceiver listener = listener();
        post(listener, "com.example.chat", null, ticker("Ann: hi"));
        post(listener, "com.example.news", null, ticker("Headline"));
        list.findViewById(R.id.notification_switchButton).performClick();
        post(listener, "com.example.chat", null, ticker("Ann: later"));
        assertEquals(Collections.singletonList("Ann: hi"), band().notifications);
    }

    @Test
    public void textAndRingingCallReachTheBand() throws Exception {
        // Registers Contacts under the contacts authority, so the ringing number is shown as Bob.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        connected();
        forwardingScreen().findViewById(R.id.notification_switchButton).performClick();
        sms("+15550123", "See you at 6");
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+15550123");
        // The text is sent as number:body and the call as name : number.
        assertEquals(Collections.singletonList("+15550123:See you at 6"), band().smsTexts);
        assertEquals(Collections.singletonList("Bob : +15550123"), band().callTexts);
    }

    @Test
    public void listenerSkipsNoiseOwnAppAndChargingTagAndSendsWhatsAppSenderAndLastLine() {
        linkedForwarding();
        // The app's own package is added to the chosen apps, yet its post is still expected to be
        // dropped.
        NotificationAppListManager.get().addOrRemoveNotificationApp(app().getPackageName(), true);
        NotificationReceiver listener = listener();
        // Of the five posts, only two are expected to reach the band. The first is dropped by its
        // content, the second by its charging_state tag, and the own-app post is dropped too. The
        // inbox-style post is sent as its title and last line, Ann : two, and the plain ticker is
        // sent as it is.
        post(listener, "com.tencent.mm", null, ticker("已断开"));
        post(listener, "com.tencent.mm", "charging_state", ticker("Charging"));
        post(listener, app().getPackageName(), null, ticker("Band connected"));
        post(listener, "com.whatsapp", null, ticker("2 messages").setContentTitle("Ann")
                .setStyle(new Notification.InboxStyle().addLine("one").addLine("two")));
        post(listener, "com.tencent.mm", null, ticker("Wei: hi"));
        assertEquals(Arrays.asList("Ann : two", "Wei: hi"), band().notifications);
    }

    @Test
    public void callsAndTextsFollowTheirSwitchesAndOnlyARingingCallWithANumberIsSent() {
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        linkedForwarding();
        // Of these three calls, only the ringing one with a number is sent, and a number with no
        // contact is shown as Unknown; a null number or an off-hook state sends nothing.
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+15559999");
        phone(TelephonyManager.EXTRA_STATE_RINGING, null);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK, "+15550123");
        // Removing sms_message from the chosen list turns texts off while calls stay on.
        NotificationAppListManager.get().addOrRemoveNotificationApp("sms_message", false);
        sms("+15550123", "Off");
        // With the master switch off, even a ringing call from a known contact is not sent.
        SPUtils.put(app(), "notification_switch_open", false);
        phone(TelephonyManager.EXTRA_STATE_RINGING, "+15550123");
        assertEquals(Collections.singletonList("Unknown : +15559999"), band().callTexts);
        assertEquals(Collections.emptyList(), band().smsTexts);
    }
}
