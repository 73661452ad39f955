package apps.weathermon.weatherapp;

import static apps.weathermon.weatherapp.MainLooper.findText;
import static apps.weathermon.weatherapp.MainLooper.forgetSnackbars;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Device;
import stubserver.StubServer;

/** J17: the location screen. */
@RunWith(RobolectricTestRunner.class)
public class LocationScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        forgetSnackbars();
        // the main screen, which opens this one, has activated the metrics library
        YandexMetrica.activate(app, YandexMetricaConfig.newConfigBuilder(app.getString(R.string.ya_metrica)).build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The broadcast "apps.weathermon.weatherapp" the screen sent, or null. */
    private Intent cityBroadcast() {
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "apps.weathermon.weatherapp".equals(i.getAction()))
                .findFirst().orElse(null);
    }

    @Test
    public void writeOpensCitySearch() {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        screen.findViewById(R.id.la_btn_write).performClick();
        assertEquals(ActivityCitySearch.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gpsAsksPermissionsSearchesAndConfirmStoresAndBroadcastsCity() throws Exception {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        screen.findViewById(R.id.la_btn_gps).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("permissions asked", asked);
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // the user allows; location is on; the fused provider (no Play services here) gives no fix
        Device.setUp(app, 51.7373, 36.1874);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue("searching", screen.swipeRefreshLayout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertNotNull("red snackbar", findText(screen.getWindow().getDecorView(), screen.getString(R.string.la_error_search_location)));

        Dialog dialog = screen.dialog;   // not the latest dialog: Play services may show its own error dialog
        assertTrue(dialog.isShowing());
        EditText name = dialog.findViewById(R.id.la_editor);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Курск", name.getText().toString());   // the reverse lookup of the fallback coordinates

        name.setText("Мой Курск");
        dialog.findViewById(R.id.la_btn_apply).performClick();
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        JSONObject saved = new JSONArray(app.getSharedPreferences("search", 0).getString("citys", "[]")).getJSONObject(0);
        assertEquals("5010", saved.getString("city_id"));
        assertEquals("Мой Курск", saved.getString("city_name"));
        Intent city = cityBroadcast();
        assertNotNull(city);
        assertEquals("5010", city.getStringExtra("city_id"));
        assertEquals("51.723812", city.getStringExtra("lat"));
        assertEquals("Мой Курск", city.getStringExtra("city_name"));
    }

    @Test
    public void cityIdLookupGivesUpAfterFifteenTries() throws Exception {
        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        server.fail("services.gismeteo.ru", true);
        screen.saveOrSearchCity(new JSONObject().put("lat", "51.7373").put("lng", "36.1874").put("city_name", "Курск"));
        View root = screen.getWindow().getDecorView();
        waitFor(() -> findText(root, screen.getString(R.string.not_found)) != null);
        assertNotNull(findText(root, screen.getString(R.string.not_found)));
        assertEquals(15, server.requests("services.gismeteo.ru"));
        assertEquals(null, cityBroadcast());
        assertFalse(screen.isFinishing());
    }
}
