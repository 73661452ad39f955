/*
 * Starts MainActivity with nothing saved and checks what the first launch does, depending on the
 * position the server gives (phone.server.here). With the Kursk coordinates a dialog offers
 * Курск's forecast: its OK button saves and loads that city, and its other button opens city
 * search. An unknown position or a failing location host opens LocationActivity instead. Other
 * tests check the app-info POST sent and the config reply stored on each start, and the in-app
 * update flow driven through phone.updates.
 */
package apps.weathermon.weatherapp;

import static apps.weathermon.weatherapp.MainLooper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's start without a saved city; the device is in Kursk. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStartTest {
    @Rule
    public final Phone phone = new Phone(51.7373, 36.1874);
    private Application app;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        // here is the position the server reports for the device; one test sets it to null.
        phone.server.here = new double[] {51.7373, 36.1874};
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("settings", 0);
    }


    private static Dialog geoDialog() throws InterruptedException {
        // Waits for the most recent dialog to be both created and showing, since it appears only
        // after the position arrives.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Показать прогноз погоды в Курске?", ((TextView) dialog.findViewById(R.id.gd_text)).getText().toString());
        return dialog;
    }

    private static String next(Activity activity) throws InterruptedException {
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity then
        // removes it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void currentLocationDialogOkLoadsThatCity() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = geoDialog();
        dialog.findViewById(R.id.gd_ok).performClick();
        assertFalse(dialog.isShowing());
        // OK closes the dialog and loads the city; last_update turning positive marks the bound
        // forecast.
        until(() -> settings.getInt("last_update", 0) > 0);
        assertEquals("5010", settings.getString("city_id", ""));
        assertEquals("Курск", settings.getString("city_name", ""));
        // The latitude is saved as the string the position was given in.
        assertEquals("51.7373", settings.getString("lat", ""));
        assertEquals("Курск", main.mainCityName.getText().toString());
        assertTrue(settings.getString("gisdata", "").contains("\"id\":\"5010\""));
    }

    @Test
    public void currentLocationDialogOtherButtonOpensCitySearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = geoDialog();
        dialog.findViewById(R.id.gd_other).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ActivityCitySearch.class.getName(), next(main));
        // Latitude stays empty, so choosing another city saved nothing.
        assertEquals("", settings.getString("lat", ""));
    }

    @Test
    public void unknownPositionOrLocationErrorOpensLocationScreen() throws Exception {
        // With no position the screen goes straight to LocationActivity and shows no dialog.
        phone.server.here = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LocationActivity.class.getName(), next(main));
        assertNull(ShadowDialog.getLatestDialog());

        // A second activity in the same test: a failing location host leads to the same outcome.
        phone.server.fail("www.rambler.ru", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LocationActivity.class.getName(), next(main));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void everyStartPostsAppInfoAndStoresConfigReply() throws Exception {
        for (int start = 0; start < 2; start++) {
            // Settings are cleared on each pass and the referrer carries the pass number, so each
            // pass needs a fresh start and a fresh reply.
            settings.edit().clear().putString("referrer", "utm_source=run" + start).commit();
            Robolectric.buildActivity(MainActivity.class).setup();
            String run = "run" + start;
            // Waiting for both the stored config key and a body naming this pass keeps the second
            // pass from passing on the first one's request.
            until(() -> settings.contains("share_btn_not") && String.valueOf(phone.server.lastBody("weatherapp-api.example")).contains(run));
            // The recorded body starts with "POST ", which is cut off before parsing the JSON.
            JSONObject sent = new JSONObject(phone.server.lastBody("weatherapp-api.example").substring("POST ".length()));
            assertEquals(app.getPackageName(), sent.getString("APPID"));
            assertEquals(Locale.getDefault().getLanguage(), sent.getString("l"));
            assertEquals(Locale.getDefault().getCountry(), sent.getString("c"));
            assertEquals("utm_source=run" + start, sent.getString("r"));
            // These values come from the config reply stored on each start.
            assertTrue(settings.getString("full_adId", "").startsWith("R-M-"));
            assertEquals(30, settings.getInt("showadsbytime", 0));
            assertTrue(settings.getBoolean("btnshowads", false));
            assertFalse(settings.getBoolean("block6native", true));
            assertEquals(50, settings.getInt("hbanner6", 0));
            assertEquals("Поделиться", settings.getString("share_title", ""));
        }
    }

    @Test
    public void availableUpdateStartsFlowAndResult101CompletesIt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first start has no update available, so reaching the dialog shows no confirmation
        // was offered.
        geoDialog();
        assertFalse(phone.updates.isConfirmationDialogVisible());

        // A fresh start after this makes an update available and should offer it.
        phone.updates.setUpdateAvailable(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(phone.updates::isConfirmationDialogVisible);
        phone.updates.userAcceptsUpdate();
        phone.updates.downloadStarts();
        phone.updates.downloadCompletes();
        // Neither result 101 with cancel nor result 100 with OK completes the update; only 101
        // with OK shows the install screen.
        main.onActivityResult(101, Activity.RESULT_CANCELED, null);
        main.onActivityResult(100, Activity.RESULT_OK, null);
        assertFalse(phone.updates.isInstallSplashScreenVisible());
        main.onActivityResult(101, Activity.RESULT_OK, null);
        assertTrue(phone.updates.isInstallSplashScreenVisible());
    }
}
