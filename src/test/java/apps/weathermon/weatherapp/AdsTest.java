/*
 * Robolectric tests of MainActivity's ad logic against a Phone rule at the saved city's
 * coordinates. They cover the interstitial and six ad blocks, gated by time since first_run, and
 * the app's own popup ad with its countdown close label and links. Settings go into the "settings"
 * preferences before launch, and each test waits until the screen's refresh ends before it acts.
 * An ad counts as shown when a shown dialog's content root is a TextView reading "Реклама " plus
 * the unit id.
 */
package apps.weathermon.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public final Phone phone = new Phone(55.7558, 37.6173);

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the same file MainActivity reads, so values written here
        // reach it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
    }

    /** Runs the main looper (advancing its clock by step ms each round) until ok or 10 s. */
    private static void until(long step, BooleanSupplier ok) throws InterruptedException {
        // The 20 ms real sleep lets background threads post their results; the 10 s limit is
        // wall-clock time, not looper time.
        for (long end = System.currentTimeMillis() + 10000; !ok.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("timeout");
            // A step of 0 runs only tasks that are already due and leaves the fake clock where it
            // is.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** The main screen for the saved city, once bound, with the ad config the server also sends (odd blocks native). */
    private static MainActivity launch(int firstRun) throws InterruptedException {
        // Both ad delays are 30 minutes, which the first test beats with a first_run 31 minutes in
        // the past.
        SharedPreferences.Editor e = prefs().edit().putString("lat", "55.7558").putString("lng", "37.6173")
                .putString("city_id", "4368").putString("city_name", "Москва").putInt("first_run", firstRun)
                .putInt("showadsbytime", 30).putInt("blockstime", 30);
        // i % 2 == 1 makes blocks 1, 3 and 5 native and blocks 2, 4 and 6 banners.
        for (int i = 1; i <= 6; i++) e.putString("block" + i + "id", "R-M-B-" + i).putBoolean("block" + i + "native", i % 2 == 1);
        // commit writes synchronously, so the values are in place before the activity starts.
        e.commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ad decisions follow the bind, so the test waits for refreshPending to clear first.
        until(0, () -> !a.refreshPending);
        // One more idle runs the tasks the bind itself posted.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static int vis(MainActivity a, String name) {
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName())).getVisibility();
    }

    private static boolean adShown(String unit) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals("Реклама " + unit)) return true;
        }
        return false;
    }

    // showadsbytime minutes after the first run the interstitial shows; after blockstime the six blocks load.
    @Test
    public void interstitialAndBlocksAfterTheirTime() throws Exception {
        // first_run is now minus 1860 s, which passes both 30-minute (1800 s) limits.
        MainActivity a = launch((int) (System.currentTimeMillis() / 1000) - 31 * 60);
        until(0, () -> adShown(prefs().getString("full_adId", "")));
        for (int i = 1; i <= 6; i++) {
            // The default true is never used because launch writes all six flags.
            boolean nat = prefs().getBoolean("block" + i + "native", true);
            assertEquals("block " + i, View.VISIBLE, vis(a, "adsBlock" + i));
            // A native block shows native_adN and hides bannerN; a banner block does the reverse.
            assertEquals("native " + i, nat ? View.VISIBLE : View.GONE, vis(a, "native_ad" + i));
            assertEquals("banner " + i, nat ? View.GONE : View.VISIBLE, vis(a, "banner" + i));
        }
    }

    // The first bind stores first_run; before the times pass no interstitial and no blocks.
    @Test
    public void noAdsBeforeTheirTime() throws Exception {
        int before = (int) (System.currentTimeMillis() / 1000);
        // first_run 0 means unset; binding stores the current time in seconds, so the value is at
        // least before.
        MainActivity a = launch(0);
        assertTrue(prefs().getInt("first_run", 0) >= before);
        assertFalse(adShown(prefs().getString("full_adId", "")));
        for (int i = 1; i <= 6; i++) assertEquals(View.GONE, vis(a, "adsBlock" + i));
    }

    // fullType 1 -> the popup JSON -> the popupad dialog; its close label counts down; image and button open the link.
    @Test
    public void ownPopupAd() throws Exception {
        // first_run is now, so no time-based interstitial gets in the way of the popup.
        MainActivity a = launch((int) (System.currentTimeMillis() / 1000));
        // Popup ad type and button ads are switched on only after launch, so the btnGis click
        // below is what starts the popup.
        prefs().edit().putInt("fullType", 1).putBoolean("btnshowads", true).commit();
        a.btnGis.performClick();
        // Steps of 100 ms move the fake clock, so the popup's delay can elapse while the test
        // waits.
        until(100, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pdClose) != null);
        assertTrue(phone.server.requests("popup.example") > 0);
        Dialog d = ShadowDialog.getLatestDialog();
        TextView close = (TextView) d.findViewById(R.id.pdClose);
        assertTrue(d.isShowing());
        // Not cancelable, so only the close label can dismiss the dialog.
        assertFalse(shadowOf(d).isCancelable());
        // The label starts as one digit from 1 to 6 and stays disabled while it counts down.
        assertTrue(close.getText().toString(), close.getText().toString().matches("[1-6]"));
        assertFalse(close.isEnabled());
        int left = Integer.parseInt(close.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Integer.parseInt(close.getText().toString()) < left);
        // After 8 s in all, the countdown is over and the label turns into an enabled "Закрыть".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Закрыть", close.getText().toString());
        assertTrue(close.isEnabled());
        assertEquals("Погода на 10 дней", ((TextView) d.findViewById(R.id.pdTitle)).getText().toString());

        // The image and the button open the same go.php link as ACTION_VIEW intents.
        d.findViewById(R.id.pdImage).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith("https://popup.example/weathernew/go.php"));
        d.findViewById(R.id.pdOpenBtn).performClick();
        assertEquals(open.getData(), shadowOf(a).getNextStartedActivity().getData());
        close.performClick();
        assertFalse(d.isShowing());
    }

    // The main screen is left while the popup's 3 s run, or before its JSON comes: it shows on no closed screen.
    @Test
    public void ownPopupAdNotShownOnceScreenIsLeft() throws Exception {
        MainActivity a = launch((int) (System.currentTimeMillis() / 1000));
        prefs().edit().putInt("fullType", 1).putBoolean("btnshowads", true).commit();
        a.btnGis.performClick();
        // The test waits only for the request and not for the dialog, so finish lands inside the
        // delay.
        until(0, () -> phone.server.requests("popup.example") > 0);
        // settle lets the JSON arrive, which starts the 3 s delay that finish then interrupts.
        MainLooper.settle();   // the JSON comes, the 3 s begin
        a.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        prefs().edit().putBoolean("bgis", true).commit();
        ActivityController<MainActivity> b = Robolectric.buildActivity(MainActivity.class).setup();
        until(0, () -> !b.get().refreshPending);
        b.get().btnGis.performClick();
        // This time the screen is destroyed before the JSON arrives, which is the other case the
        // test names.
        b.pause().stop().destroy();
        // More than 1 means the second screen's own request was made, not just the first one.
        until(0, () -> phone.server.requests("popup.example") > 1);
        MainLooper.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Dialog d = ShadowDialog.getLatestDialog();
        // Either no dialog was shown or the shown one is not the popup (it has no pdClose).
        assertTrue(d == null || d.findViewById(R.id.pdClose) == null);
    }
}
