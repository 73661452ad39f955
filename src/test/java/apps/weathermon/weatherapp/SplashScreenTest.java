/*
 * Starts the app the way the launcher does and checks what the splash screen leaves behind. The
 * launch intent must resolve to SplashScreen, and the splash must finish and start MainActivity.
 * On a first run it stores first_run, the install referrer and the remote config values in the
 * settings preferences. The second test seeds earlier first_run and referrer values and makes the
 * config host fail, to show that the earlier values are kept and no config is stored.
 */
package apps.weathermon.weatherapp;

import static apps.weathermon.weatherapp.MainLooper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Rule
    public final Phone phone = new Phone(55.7558, 37.6173);
    private Application app;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        // setUp runs after the Phone rule has set up the server and the device.
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("settings", 0);
    }


    private SplashScreen launch() throws InterruptedException {
        // Taking the intent from the package manager proves that SplashScreen is the app's
        // launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        // Waits for the splash to finish before reading its queued start of MainActivity.
        until(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return splash;
    }

    @Test
    public void firstLaunchStoresFirstRunReferrerAndConfigThenOpensMain() throws Exception {
        // Seconds since the epoch. first_run is stored as an int in seconds, and it must fall
        // within 60 s of this value.
        long now = System.currentTimeMillis() / 1000;
        launch();
        // isref turning true marks the referrer as stored, and it is awaited separately from the
        // splash finishing.
        until(() -> settings.getBoolean("isref", false));
        assertTrue(Math.abs(settings.getInt("first_run", 0) - now) < 60);
        assertEquals("utm_source=google-play&utm_medium=organic", settings.getString("referrer", ""));
        // StartupListener stored the whole remote config
        assertTrue(settings.getString("full_adId", "").startsWith("R-M-"));
        assertEquals(30, settings.getInt("blockstime", 0));
        assertTrue(settings.getBoolean("block1native", false));
        assertEquals(75, settings.getInt("hbanner1", 0));
        assertEquals("Не сейчас", settings.getString("share_btn_not", ""));
        // A first launch sends exactly one request to the config host.
        assertEquals(1, phone.server.requests("appconfig.example"));
    }

    @Test
    public void configErrorStillOpensMainAndEarlierFirstRunAndReferrerStay() throws Exception {
        // first_run 1000 and isref true seed an earlier run, so neither value may be overwritten.
        settings.edit().putInt("first_run", 1000).putBoolean("isref", true).putString("referrer", "earlier").commit();
        // Makes the config host fail, so full_adId is never stored. The request count is checked
        // only as at least one, not as exactly one.
        phone.server.fail("appconfig.example", true);
        launch();
        assertEquals(1000, settings.getInt("first_run", 0));
        assertEquals("earlier", settings.getString("referrer", ""));
        assertFalse(settings.contains("full_adId"));
        assertTrue(phone.server.requests("appconfig.example") >= 1);
    }
}
