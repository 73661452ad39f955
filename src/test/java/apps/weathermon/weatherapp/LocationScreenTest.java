/*
 * Exercises LocationActivity end to end: the write button opens city search, and the GPS button
 * asks for permissions and locates the device placed by Device.setUp. After a 5.5 s search window
 * it reverse-looks up the position in a dialog whose confirmation stores the city in "search"
 * preferences and broadcasts it before finishing. The helpers gpsAllowed, searchedName and applied
 * are called in that order on the same screen. Other tests cover a lost fix falling back with a
 * red snackbar, finishing mid-search, location switched off, and the city id lookup giving up
 * after 15 failures.
 */
package apps.weathermon.weatherapp;

import static apps.weathermon.weatherapp.MainLooper.findText;
import static apps.weathermon.weatherapp.MainLooper.forgetSnackbars;
import static apps.weathermon.weatherapp.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Device;

/** The location screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationScreenTest {
    /**
     * Its shadow records started activities and sent broadcasts for the assertions below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // Run first so a snackbar left showing by an earlier test cannot keep this class's red
        // error snackbar from appearing.
        forgetSnackbars();
        // The main screen, which opens this one, has activated the metrics library
        YandexMetrica.activate(app, YandexMetricaConfig.newConfigBuilder(app.getString(R.string.ya_metrica)).build());
    }

    /** The broadcast "apps.weathermon.weatherapp" the screen sent, or null. */
    private Intent cityBroadcast() {
        // Takes the first broadcast with that action; null when none was sent, which the give-up
        // test checks.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "apps.weathermon.weatherapp".equals(i.getAction()))
                .findFirst().orElse(null);
    }

    @Test
    public void writeOpensCitySearch() {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        screen.findViewById(R.id.la_btn_write).performClick();
        // getNextStartedActivity removes the recorded intent as it returns it.
        assertEquals(ActivityCitySearch.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the screen, taps GPS and lets the user allow the permissions asked, on a device at lat,lng. */
    private LocationActivity gpsAllowed(double lat, double lng) throws Exception {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        screen.findViewById(R.id.la_btn_gps).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("permissions asked", asked);
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The device position is set before permissions are granted, so it is in place when the
        // search starts.
        Device.setUp(app, lat, lng);
        // One grant per requested permission: the array has two entries, and only fine location is
        // checked to be among those asked.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return screen;
    }

    /** Lets the 5.5 s search run out and returns the reverse-lookup dialog's name field once it is filled. */
    private static EditText searchedName(LocationActivity screen) throws InterruptedException {
        // The refreshing swipe layout is the sign that the search is under way.
        assertTrue("searching", screen.swipeRefreshLayout.isRefreshing());
        // Advancing the looper 5.5 s ends the search window, after which the dialog must be
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertTrue(screen.dialog.isShowing());
        EditText name = screen.dialog.findViewById(R.id.la_editor);
        // The name is filled later, when the reverse lookup's reply is delivered on the main
        // looper.
        until(() -> name.getText().length() > 0);
        return name;
    }

    /** Confirms the dialog; returns the city broadcast the screen sent before it finished. */
    private Intent applied(LocationActivity screen) throws InterruptedException {
        // Apply starts the city id lookup; the screen finishes only after it has broadcast the
        // result.
        screen.dialog.findViewById(R.id.la_btn_apply).performClick();
        until(screen::isFinishing);
        assertTrue(screen.isFinishing());
        Intent city = cityBroadcast();
        assertNotNull(city);
        return city;
    }

    @Test
    public void gpsFixOfTheDeviceNamesItsCityAndConfirmStoresAndBroadcastsIt() throws Exception {
        LocationActivity screen = gpsAllowed(56.8389, 60.6057);   // Ekaterinburg
        EditText name = searchedName(screen);
        assertEquals("Екатеринбург", name.getText().toString());
        assertNull("no red snackbar", findText(screen.getWindow().getDecorView(), screen.getString(R.string.la_error_search_location)));

        Intent city = applied(screen);
        // "citys" holds a JSON array of saved cities; the confirmed one is expected first.
        JSONObject saved = new JSONArray(app.getSharedPreferences("search", 0).getString("citys", "[]")).getJSONObject(0);
        assertEquals("4517", saved.getString("city_id"));
        assertEquals("4517", city.getStringExtra("city_id"));
        // The coordinates are broadcast as strings, exactly as given to Device.
        assertEquals("56.8389", city.getStringExtra("lat"));
        assertEquals("60.6057", city.getStringExtra("lng"));
    }

    @Test
    public void deviceWithoutFixFallsBackWithRedSnackbar() throws Exception {
        LocationActivity screen = gpsAllowed(56.8389, 60.6057);
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location fix = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // The fix is removed after permissions were granted but before the search window ends, so
        // the search finds no position.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);   // the device has lost its fix
        EditText name = searchedName(screen);
        assertNotNull("red snackbar", findText(screen.getWindow().getDecorView(), screen.getString(R.string.la_error_search_location)));
        // The search falls back to fixed coordinates, whose lookup names Курск, and shows the red
        // snackbar.
        assertEquals("Курск", name.getText().toString());   // the reverse lookup of the fallback coordinates
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);   // back after the search gave up: not asked for
        // Four more seconds of looper time show the returned fix is never picked up: latitude
        // stays 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(0, screen.latitude, 0);

        // A name edited by the user is what gets broadcast, while the id and latitude still come
        // from the fallback coordinates.
        name.setText("Мой Курск");
        Intent city = applied(screen);
        assertEquals("5010", city.getStringExtra("city_id"));
        assertEquals("51.723812", city.getStringExtra("lat"));
        assertEquals("Мой Курск", city.getStringExtra("city_name"));
    }

    @Test
    public void leavingDuringTheSearchOpensNoDialog() throws Exception {
        LocationActivity screen = gpsAllowed(56.8389, 60.6057);
        // Finishing inside the 5.5 s window means no dialog is ever created, so screen.dialog
        // stays null.
        screen.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertNull(screen.dialog);
    }

    @Test
    public void locationOffAsksToSwitchItOnThenSearches() throws Exception {
        LocationManager locations = app.getSystemService(LocationManager.class);
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        Device.setUp(app, 56.8389, 60.6057);
        // With location off, the GPS tap starts a resolution activity for result with request code
        // 2001 instead of searching.
        shadowOf(locations).setLocationEnabled(false);
        screen.findViewById(R.id.la_btn_gps).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult resolution = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("resolution started", resolution);
        assertEquals(2001, resolution.requestCode);
        assertFalse(screen.swipeRefreshLayout.isRefreshing());

        shadowOf(locations).setLocationEnabled(true);   // the user switched location on
        // Reporting RESULT_OK for 2001 with location back on starts the normal search, and it
        // names the device's city.
        screen.onActivityResult(2001, Activity.RESULT_OK, null);
        assertEquals("Екатеринбург", searchedName(screen).getText().toString());
    }

    @Test
    public void cityIdLookupGivesUpAfterFifteenTries() throws Exception {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // Every request to this host fails, so saveOrSearchCity keeps retrying until it gives up.
        phone.server.fail("services.gismeteo.ru", true);
        screen.saveOrSearchCity(new JSONObject().put("lat", "51.7373").put("lng", "36.1874").put("city_name", "Курск"));
        View root = screen.getWindow().getDecorView();
        until(() -> findText(root, screen.getString(R.string.not_found)) != null);
        assertNotNull(findText(root, screen.getString(R.string.not_found)));
        // Exactly 15 attempts are made, then not_found is shown, nothing is broadcast and the
        // screen stays open.
        assertEquals(15, phone.server.requests("services.gismeteo.ru"));
        assertEquals(null, cityBroadcast());
        assertFalse(screen.isFinishing());
    }
}
