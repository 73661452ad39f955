/*
 * Drives the main screen under Robolectric, with the Phone rule supplying the server and a device
 * at fixed coordinates. Each test seeds the shared "settings" preferences, builds MainActivity
 * through launch(), clicks views and then checks visibility, tint colours, shown dialogs, started
 * activities and services, and saved preference values. ShadowDialog records every dialog shown,
 * the activity shadow queues started activities and stopped or started services, and the main
 * looper is idled or waited on with until so posted work runs before the asserts. Every test reads
 * and writes the one preferences file, so a value committed before launch() steers what the screen
 * does when it is created.
 */
package apps.weathermon.weatherapp;

import static apps.weathermon.weatherapp.MainLooper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenUiTest {
    /**
     * The rule's before() starts the server and sets up the device at these coordinates before
     * each test body runs, so both exist before launch() builds the activity.
     */
    @Rule
    public final Phone phone = new Phone(55.7558, 37.6173);

    /**
     * This is the same private file the app reads; mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    /** The main screen for the saved city (Moscow), once its forecast is bound. */
    private static MainActivity launch() throws InterruptedException {
        // commit() writes synchronously, so the location and city are in place before the activity
        // is created. Calling launch() again rewrites the same values and leaves other keys, such
        // as share_counter, untouched.
        prefs().edit().putString("lat", "55.7558").putString("lng", "37.6173").putString("city_id", "4368")
                .putString("city_name", "Москва").commit();
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // first refresh is set off here.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits on refreshPending turning false, so callers get the screen with its forecast bound
        // rather than the loading state.
        until(() -> !a.refreshPending);
        return a;
    }

    /**
     * Pops the oldest queued activity start from the shadow. Each call consumes one intent, and
     * the call returns null once the queue is empty.
     */
    private static Intent nextStarted(MainActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * A share goes out wrapped in a chooser. The outer intent is ACTION_CHOOSER, and its
     * EXTRA_INTENT carries an ACTION_SEND whose text must contain the store details link for this
     * package id.
     */
    private static void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=apps.weathermon.weatherapp"));
    }

    /**
     * A null intent fails the test with a message, so a loop over stopped services ends with an
     * error instead of spinning once the queue runs dry. An intent without a component counts as
     * not the weather service.
     */
    private static boolean isWeatherService(Intent i) {
        assertNotNull("WeatherService not stopped", i);
        return i.getComponent() != null && i.getComponent().getClassName().equals(WeatherService.class.getName());
    }

    /**
     * Reads the text of the first child under the dialog's content frame, which is where the ad
     * dialog's TextView sits.
     */
    private static String adText(Dialog d) {
        return ((TextView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    // The toggle buttons switch pages and colours; with btnshowads each tab's interstitial shows once per launch.
    @Test
    public void tabsSwitchPagesAndShowAdOncePerTab() throws Exception {
        MainActivity a = launch();
        // The flag is committed after launch(), so the test relies on each tab click reading it,
        // not on activity creation.
        prefs().edit().putBoolean("btnshowads", true).commit();
        // The selected tab is tinted colorRed and the other tab colorPrimary, as the tint checks
        // below require.
        int red = ContextCompat.getColor(a, R.color.colorRed), blue = ContextCompat.getColor(a, R.color.colorPrimary);
        assertEquals(View.VISIBLE, a.pgWorld.getVisibility());
        assertEquals(View.GONE, a.pgGis.getVisibility());
        // Dialogs shown by earlier work are counted first, so the checks below look only at the
        // increase.
        int shown = ShadowDialog.getShownDialogs().size();

        // The first visit to the second tab shows exactly one ad dialog. Its text is the prefix
        // plus the btnadsid value, which is an empty string when the key is unset.
        a.btnGis.performClick();
        until(() -> ShadowDialog.getShownDialogs().size() == shown + 1);
        assertEquals("Реклама " + prefs().getString("btnadsid", ""), adText(ShadowDialog.getLatestDialog()));
        assertEquals(View.VISIBLE, a.pgGis.getVisibility());
        assertEquals(View.GONE, a.pgWorld.getVisibility());
        assertEquals(red, a.btnGis.getBackgroundTintList().getDefaultColor());
        assertEquals(blue, a.btnWorld.getBackgroundTintList().getDefaultColor());

        // Switching back is the first tab's first click in this launch, so it also shows one ad,
        // bringing the total to shown + 2.
        a.btnWorld.performClick();
        until(() -> ShadowDialog.getShownDialogs().size() == shown + 2);
        assertEquals(View.GONE, a.pgGis.getVisibility());
        assertEquals(View.VISIBLE, a.pgWorld.getVisibility());
        assertEquals(red, a.btnWorld.getBackgroundTintList().getDefaultColor());
        assertEquals(blue, a.btnGis.getBackgroundTintList().getDefaultColor());

        // Both tabs have now shown their ad, so a second round trip adds none. Idling the main
        // looper flushes any dialog still posted before the count is checked, and the page ends on
        // the world tab.
        a.btnGis.performClick();
        a.btnWorld.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        assertEquals(View.VISIBLE, a.pgWorld.getVisibility());
    }

    /**
     * Opens the menu popup and clicks the row at position. The popup's content is descended
     * through first children until the ListView turns up, and performItemClick receives the
     * adapter's row view, the position and the row id, as a real tap would.
     */
    private static void menuItem(MainActivity a, int position) {
        a.btnMenu.performClick();
        // The application shadow returns the most recently shown popup, so this lookup must follow
        // the click directly.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View v = popup.getContentView();
        while (!(v instanceof ListView)) v = ((ViewGroup) v).getChildAt(0);
        ListView list = (ListView) v;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    // Menu -> notification style dialog (choice saved, service restarted), share chooser, widgets screen.
    @Test
    public void menuStyleShareWidgets() throws Exception {
        MainActivity a = launch();
        // Row 0 opens the notification style dialog, where the pd_style radio button starts
        // checked.
        menuItem(a, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.RadioButton) d.findViewById(R.id.pd_style)).isChecked());
        // Choosing pd_def and saving must write stylePush false and close the dialog. The
        // getBoolean default of true makes a missing key fail the check.
        d.findViewById(R.id.pd_def).performClick();
        d.findViewById(R.id.pd_save).performClick();
        assertFalse(prefs().getBoolean("stylePush", true));
        assertFalse(d.isShowing());
        // Other services may be stopped as well, so the stopped-service queue is drained until the
        // weather service appears. isWeatherService fails on null if it never does.
        Intent stopped;
        do stopped = shadowOf(a).getNextStoppedService();
        while (!isWeatherService(stopped));
        // The save both stopped and started the weather service, which amounts to a restart.
        assertTrue(shadowOf(a).getAllStartedServices().stream().anyMatch(MainScreenUiTest::isWeatherService));

        // cancel drops a changed choice
        menuItem(a, 0);
        d = ShadowDialog.getLatestDialog();
        // Reopening shows the saved choice, pd_def. Picking pd_style and cancelling must leave
        // stylePush false.
        assertTrue(((android.widget.RadioButton) d.findViewById(R.id.pd_def)).isChecked());
        d.findViewById(R.id.pd_style).performClick();
        d.findViewById(R.id.pd_cancel).performClick();
        assertFalse(prefs().getBoolean("stylePush", true));

        // Row 1 shares through the chooser, and row 2 opens AddWidgetActivity.
        menuItem(a, 1);
        assertShareChooser(nextStarted(a));
        menuItem(a, 2);
        assertEquals(AddWidgetActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    // The share button; the prompt after share_msg_by_runs launches: OK shares and resets, "not now" resets.
    @Test
    public void shareButtonAndPrompt() throws Exception {
        // With the counter equal to the threshold (30 and 30), this launch shows the share prompt.
        prefs().edit().putInt("share_msg_by_runs", 30).putInt("share_counter", 30).commit();
        MainActivity a = launch();
        // The prompt is the latest dialog directly after launch.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Idling runs the work the positive click posted. Afterwards the chooser has been started,
        // share_counter reads 1 and the prompt is closed.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShareChooser(nextStarted(a));
        assertEquals(1, prefs().getInt("share_counter", 0));
        assertFalse(prompt.isShowing());

        // The share button opens the same chooser directly, with no prompt.
        a.findViewById(R.id.btnShare).performClick();
        assertShareChooser(nextStarted(a));

        // 31 is above the threshold of 30, so the relaunch prompts again. The negative button
        // starts nothing but still leaves the counter at 1.
        prefs().edit().putInt("share_counter", 31).commit();
        a = launch();
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted(a));
        assertEquals(1, prefs().getInt("share_counter", 0));
        assertFalse(prompt.isShowing());

        // below the threshold no prompt, the counter counts the launch
        prefs().edit().putInt("share_counter", 5).commit();
        // The latest dialog is kept before launching, so the identity check proves no new dialog
        // appeared. The counter moves from 5 to 6 for this one launch.
        Dialog last = ShadowDialog.getLatestDialog();
        launch();
        assertTrue(last == ShadowDialog.getLatestDialog());
        assertEquals(6, prefs().getInt("share_counter", 0));
    }

    // The map image is loaded (Glide) and, like the radar button, opens Radar.
    @Test
    public void mapAndRadarOpenRadar() throws Exception {
        MainActivity a = launch();
        // Waits until mapImage holds a drawable. Then the image and the radar button each queue
        // one Radar start, checked in that order, and the drawable is still there after the
        // clicks.
        until(() -> a.mapImage.getDrawable() != null);
        a.mapImage.performClick();
        assertEquals(Radar.class.getName(), nextStarted(a).getComponent().getClassName());
        a.btnRadar.performClick();
        assertEquals(Radar.class.getName(), nextStarted(a).getComponent().getClassName());
        assertNotNull(a.mapImage.getDrawable());
    }
}
