/*
 * Drives the reverse-lookup dialog of LocationActivity by calling its callbacks directly. setUp
 * builds the activity and plants the state a GPS search would leave: a location client, a
 * callback, an empty pendingCityData and requestInProgress set to true. It also shows a
 * select_location_dialog with its button row hidden. Each test hands that dialog's views to
 * LocationLookupCallback or LocationFailureCallback and checks what the views show, the screen's
 * shared pendingCityData and requestInProgress, and, after confirming, the city broadcast sent
 * before the screen finishes.
 */
package apps.weathermon.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.weather.callbacks.LocationFailureCallback;
import app.weather.callbacks.LocationLookupCallback;

import com.android.volley.VolleyError;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location dialog's other flow, tested directly (nothing in the app hands it a request). */
@RunWith(RobolectricTestRunner.class)
public class LocationDialogFlowTest {
    /**
     * The application's shadow records every broadcast, which is how the confirmed city is read
     * back after the screen finishes.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final Phone phone = new Phone();
    private LocationActivity screen;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        // setup() runs the activity through create, start and resume, so its layout and fields
        // exist before the test overwrites some of them.
        screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        // what the GPS search and showLocationDialog leave behind for this flow
        screen.locationClient = LocationServices.getFusedLocationProviderClient(screen);
        screen.locationCallback = new LocationCallback() { };
        screen.pendingCityData = new JSONObject();
        // Starting with the flag set lets the tests see the callbacks clear it, and only after the
        // main looper's clock has moved on.
        screen.requestInProgress = true;
        dialog = new Dialog(screen);
        dialog.setContentView(R.layout.select_location_dialog);
        dialog.show();
        // screen.dialog is pointed at the same dialog whose views the callbacks receive, so what
        // the screen does to its dialog and what the tests read agree.
        screen.dialog = dialog;
        // The button row is hidden as during a search, so the tests can check that both the
        // success and the failure path make it visible again.
        dialog.findViewById(R.id.la_ll_btns).setVisibility(View.GONE);
    }

    /**
     * T is inferred from the call site, so the result goes straight into constructors or casts; it
     * returns null if the id is not in the dialog's layout.
     */
    private <T extends View> T view(int id) {
        return dialog.findViewById(id);
    }

    /**
     * Each call builds a fresh callback over the same views with the fixed coordinates 51.7373,
     * 36.1874, so a second lookup starts from whatever the first left in the views.
     */
    private LocationLookupCallback lookup() {
        return new LocationLookupCallback(screen, view(R.id.la_progressbar), view(R.id.la_description), view(R.id.la_map),
                view(R.id.la_editor), view(R.id.la_comment), "51.7373", "36.1874", view(R.id.la_btn_apply), view(R.id.la_btn_cancel));
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void lookupFillsDialogAndConfirmLooksUpCity() throws Exception {
        lookup().onResponse(new JSONObject().put("state", "Курская область").put("district", "Курский район")
                .put("city", "Курск").put("suburb", "Центральный округ").put("locality", "Курск-центр"));
        assertEquals(View.VISIBLE, view(R.id.la_ll_btns).getVisibility());
        assertEquals(View.GONE, ((ProgressBar) view(R.id.la_progressbar)).getVisibility());
        // The description joins the parts present in the order state, district, city, suburb,
        // locality, separated by ", ".
        assertEquals("Курская область, Курский район, Курск, Центральный округ, Курск-центр", text(R.id.la_description));
        // Locality is the narrowest part given, so it becomes both the editable name and the
        // pending city_name.
        assertEquals("Курск-центр", text(R.id.la_editor));
        assertEquals("Курск-центр", screen.pendingCityData.getString("city_name"));
        // The flag is still set right after the response; advancing the paused looper 500 ms runs
        // the delayed step that clears it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("a new search may start", screen.requestInProgress);

        // Confirming swaps the buttons for the progress bar and starts the city id lookup for the
        // pending data.
        view(R.id.la_btn_apply).performClick();
        assertEquals(View.GONE, view(R.id.la_ll_btns).getVisibility());
        assertEquals(View.VISIBLE, ((ProgressBar) view(R.id.la_progressbar)).getVisibility());
        MainLooper.until(screen::isFinishing);
        Intent city = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "apps.weathermon.weatherapp".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(city);
        // The id comes from the server's reply for the pending coordinates, while the name is the
        // one from the dialog.
        assertEquals("5010", city.getStringExtra("city_id"));
        assertEquals("Курск-центр", city.getStringExtra("city_name"));

        // the narrowest part present names the city: without locality and suburb, the city
        lookup().onResponse(new JSONObject().put("state", "Курская область").put("city", "Курск"));
        // Worked case: with state and city only, the description reads "Курская область, Курск, "
        // with a trailing separator after the city.
        assertEquals("Курская область, Курск, ", text(R.id.la_description));
        assertEquals("Курск", text(R.id.la_editor));
    }

    @Test
    public void noCityOrNetworkErrorShowsTheErrorAndOnlyClose() {
        String error = screen.getString(R.string.la_error_search_location);
        // An empty reply has no part to name a city, so the dialog shows the error, hides apply
        // and relabels cancel to close.
        lookup().onResponse(new JSONObject());
        assertEquals(error, text(R.id.la_description));
        assertEquals(View.GONE, view(R.id.la_btn_apply).getVisibility());
        assertEquals(screen.getString(R.string.la_btn_close), text(R.id.la_btn_cancel));

        // Apply and the flag are reset first, so the failure callback is seen hiding and clearing
        // them on its own.
        view(R.id.la_btn_apply).setVisibility(View.VISIBLE);
        screen.requestInProgress = true;
        new LocationFailureCallback(screen, view(R.id.la_description), view(R.id.la_progressbar), view(R.id.la_btn_apply),
                view(R.id.la_btn_cancel)).onErrorResponse(new VolleyError());
        assertEquals(error, text(R.id.la_description));
        assertEquals(View.VISIBLE, view(R.id.la_ll_btns).getVisibility());
        assertEquals(View.GONE, view(R.id.la_btn_apply).getVisibility());
        // As on success, the flag is kept until 500 ms of looper time have passed.
        assertTrue(screen.requestInProgress);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(screen.requestInProgress);
    }
}
