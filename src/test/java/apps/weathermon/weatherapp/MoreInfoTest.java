/*
 * Checks that MoreInfoActivity renders its details from the JSON blobs MainActivity leaves in the
 * settings preferences. The main screen is built for a saved city first, so its refresh stores
 * worlddata and gisdata. Each expected value is then read from those same blobs and compared with
 * a view's text. Last, the worlddata key is removed, and the next MoreInfoActivity must be
 * finishing as soon as setup() returns.
 */
package apps.weathermon.weatherapp;

import static apps.weathermon.weatherapp.MainLooper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoTest {
    @Rule
    public final Phone phone = new Phone(55.7558, 37.6173);

    // The details from the JSON the main screen stored; without it the screen closes.
    @Test
    public void detailsFromStoredJson() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        // The coordinates and city are committed before the main screen is built, so its refresh
        // loads this place.
        prefs.edit().putString("lat", "59.9386").putString("lng", "30.3141").putString("city_id", "4079")
                .putString("city_name", "Санкт-Петербург").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> !main.refreshPending);
        // The expected values are parsed from what the main screen stored, so they follow whatever
        // data the refresh fetched rather than fixed literals.
        JSONObject w = new JSONObject(prefs.getString("worlddata", ""));
        JSONObject g = new JSONObject(prefs.getString("gisdata", ""));

        MoreInfoActivity m = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        assertFalse(m.isFinishing());
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Sunrise and sunset are formatted as HH:mm in the location's IANA zone with the default
        // locale. The arrays hold epoch seconds, which are multiplied by 1000 for Date.
        hm.setTimeZone(TimeZone.getTimeZone(w.getJSONObject("v3-location-point").getJSONObject("location").getString("ianaTimeZone")));
        JSONObject daily = w.getJSONObject("v3-wx-forecast-daily-15day");
        assertEquals(hm.format(new Date(daily.getJSONArray("sunriseTimeUtc").getLong(0) * 1000)), m.sunriseText.getText().toString());
        assertEquals(hm.format(new Date(daily.getJSONArray("sunsetTimeUtc").getLong(0) * 1000)), m.sunsetText.getText().toString());
        assertEquals(daily.getJSONArray("moonPhase").getString(0), m.moonPhaseText.getText().toString());
        // grademax is used as a 1-based index into gm_value, so grade 1 maps to element 0. The
        // value comes from day index 1 of the gis data.
        int grade = g.getJSONObject("location").getJSONArray("day").getJSONObject(1).getInt("grademax");
        assertEquals(m.getResources().getStringArray(R.array.gm_value)[grade - 1], m.gradeText.getText().toString());
        JSONObject air = w.getJSONObject("v3-wx-globalAirQuality").getJSONObject("globalairquality");
        assertEquals(air.getJSONObject("messages").getJSONObject("General").getString("text"), m.overallDescriptionText.getText().toString());
        JSONObject co = air.getJSONObject("pollutants").getJSONObject("CO");
        // The CO text is the amount and the unit joined by one space.
        assertEquals(co.getString("amount") + " " + co.getString("unit"), m.coText.getText().toString());
        // Grass pollen is read from index 1 of its daypart array, while the mosquito value is read
        // from index 0 of its evening array.
        assertEquals(w.getJSONObject("vt1idxPollenDaypart").getJSONObject("day").getJSONArray("grassPollenCategory").getString(1),
                m.grassPollenText.getText().toString());
        assertEquals(w.getJSONObject("v2idxMosquitoDaily15").getJSONObject("mosquitoIndex24hour")
                .getJSONArray("eveningMosquitoCategory").getString(0), m.mosquitoText.getText().toString());
        // For this stored data the run list holds exactly 25 rows.
        assertEquals(25, m.runRecyclerView.getAdapter().getItemCount());

        // Without worlddata, the newly built activity is already finishing once setup() returns.
        prefs.edit().remove("worlddata").commit();
        assertTrue(Robolectric.buildActivity(MoreInfoActivity.class).setup().get().isFinishing());
    }
}
