/*
 * Runs MainActivity with a city saved in "settings", Санкт-Петербург with id "4079", while the
 * Phone rule is built with the coordinates later broadcast for Москва. startBound waits for
 * last_update to turn positive, which marks a fetched forecast that was bound and stored. The
 * tests then check the bound views, the stored gisdata and worlddata JSON and the alarm booked for
 * UpReceiver. They also cover what refetches (pull to refresh, resume after 15 minutes, a city
 * broadcast), the cap of 10 failed fetches with a retry snackbar, unparsable replies and day-row
 * adapter behaviour. Request counts to the GIS host prove whether a fetch happened.
 */
package apps.weathermon.weatherapp;

import static apps.weathermon.weatherapp.MainLooper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.weather.ForecastDayMap;
import app.weather.adapters.WorldDailyForecastAdapter;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The main screen with a saved city (Saint Petersburg). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenForecastTest {
    /**
     * Host whose request count tells each test how many forecast fetches were made.
     */
    private static final String GIS = "services.gismeteo.ru";
    @Rule
    public final Phone phone = new Phone(55.7558, 37.6173);
    private Application app;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("settings", 0);
        // commit() writes synchronously, so the saved city is in place before the activity reads
        // it during setup.
        settings.edit().putString("lat", "59.9386").putString("lng", "30.3141").putString("city_id", "4079")
            .putString("city_name", "Санкт-Петербург").commit();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static snackbar manager so a snackbar left by one test cannot hold back the
        // next one's.
        forgetSnackbars();
    }




    /**
     * Returns the controller rather than the activity so tests can pause, resume or destroy it.
     */
    private ActivityController<MainActivity> startBound() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // last_update is kept in seconds and is 0 until a forecast has been bound.
        until(() -> settings.getInt("last_update", 0) > 0);
        return main;
    }

    private static int rows(MainActivity main, int id) {
        // Throws NullPointerException if the list has no adapter set yet.
        return ((RecyclerView) main.findViewById(id)).getAdapter().getItemCount();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }


    @Test
    public void savedCityForecastIsFetchedBoundStoredAndAlarmBooked() throws Exception {
        MainActivity main = startBound().get();
        JSONObject gis = new JSONObject(settings.getString("gisdata", "{}")).getJSONObject("location");
        JSONObject now = new JSONObject(settings.getString("worlddata", "{}")).getJSONObject("v3-wx-observations-current");
        assertEquals("4079", gis.getString("id"));
        assertEquals("Санкт-Петербург", main.mainCityName.getText().toString());
        // The shown temperature is the reply's fact.values.t with "°" appended.
        assertEquals(gis.getJSONObject("fact").getJSONObject("values").getString("t") + "°", main.mainCurTemp.getText().toString());
        assertEquals(now.getString("temperature") + "°", main.worldCurTemp.getText().toString());
        assertEquals(now.getString("temperatureFeelsLike") + "°", main.mainFeel.getText().toString());
        assertNotNull(main.mainCurImg.getDrawable());
        assertTrue(rows(main, R.id.recyclerHours) > 0);
        // The world lists have fixed sizes for this reply: 25 hours, 15 days and 25 rows in
        // mm_rv_run.
        assertEquals(25, rows(main, R.id.worldrecyclerHours));
        // One row fewer than the day array: for example, 10 days in the reply give 9 rows.
        assertEquals(gis.getJSONArray("day").length() - 1, rows(main, R.id.recyclerDays));
        assertEquals(15, rows(main, R.id.worldrecyclerDays));
        assertEquals(25, rows(main, R.id.mm_rv_run));
        for (int id : new int[] {R.id.mm_tw_sunrise, R.id.mm_tw_moon, R.id.mm_oc_description, R.id.mm_n02_text,
            R.id.mm_al_tree_text, R.id.mm_mosq_info}) {
            assertFalse("empty view " + main.getResources().getResourceEntryName(id), text(main, id).isEmpty());
        }
        assertFalse(main.swipeRefreshLayout.isRefreshing());
        // The saved latitude is kept, so the device's own position did not replace the saved city.
        assertEquals("59.9386", settings.getString("lat", ""));

        // a world day row expands its details on a tap
        RecyclerView days = main.findViewById(R.id.worldrecyclerDays);
        // A RecyclerView creates no rows until it is measured and laid out; here that is 480 px
        // wide and at most 4000 px tall.
        days.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 480, days.getMeasuredHeight());
        View row = days.getLayoutManager().findViewByPosition(0);
        View more = row.findViewById(R.id.dayMoreInfo);
        int before = more.getVisibility();
        row.performClick();
        // The details must be hidden before the tap and shown after it.
        assertTrue(before != View.VISIBLE && more.getVisibility() == View.VISIBLE);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(UpReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The next update is booked more than 1,700,000 ms, about 28 minutes, ahead of now.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 1_700_000);
    }

    @Test
    public void pullToRefreshFetchesForecastAgain() throws Exception {
        MainActivity main = startBound().get();
        int before = phone.server.requests(GIS);
        // Zeroing last_update lets the wait below see the new fetch complete.
        settings.edit().putInt("last_update", 0).commit();
        // SwipeRefreshLayout keeps its listener in a private field; calling it directly does what
        // a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.swipeRefreshLayout)).onRefresh();
        until(() -> settings.getInt("last_update", 0) > 0);
        // Exactly one more request: a refresh fetches once.
        assertEquals(before + 1, phone.server.requests(GIS));
    }

    @Test
    public void resumeRefreshesOnceAfterFifteenMinutes() throws Exception {
        ActivityController<MainActivity> main = startBound();
        int before = phone.server.requests(GIS);
        // Seconds, matching how last_update is stored.
        int now = (int) (System.currentTimeMillis() / 1000);
        // 600 s (10 minutes) old data is not stale enough, so a resume must not fetch.
        settings.edit().putInt("last_update", now - 600).commit();
        main.pause().resume();
        settle();
        assertEquals(before, phone.server.requests(GIS));

        // 900 s is the 15-minute mark; two resumes follow, yet only one fetch is allowed.
        settings.edit().putInt("last_update", now - 900).commit();
        main.pause().resume();
        main.pause().resume();
        // Waits for the refetch to store a fresh time before counting requests.
        until(() -> settings.getInt("last_update", 0) >= now);
        settle();
        assertEquals(before + 1, phone.server.requests(GIS));
    }

    @Test
    public void tenFailuresShowServerErrorSnackbarWhoseRetryFetchesAgain() throws Exception {
        forgetSnackbars();
        phone.server.fail(GIS, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = main.getWindow().getDecorView();
        // With every forecast request failing, the server error snackbar appears.
        until(() -> findText(decor, "Ошибка сервера") != null);
        settle();
        // It appears only after the retry cap of 10 is reached.
        assertEquals(10, phone.server.requests(GIS));   // the retries stop at the cap
        assertEquals(0, settings.getInt("last_update", 0));
        phone.server.fail(GIS, false);
        // Once the server recovers, the settle shows no automatic retry happens after the cap.
        settle();
        assertEquals(10, phone.server.requests(GIS));
        View retry = findText(decor, "Повторить");
        assertNotNull(retry);
        // Only the snackbar's retry fetches again: the 11th request, which now succeeds.
        retry.performClick();
        until(() -> settings.getInt("last_update", 0) > 0);
        assertEquals(11, phone.server.requests(GIS));
    }

    @Test
    public void unparsableForecastCountsAsFailureAndKeepsStoredData() throws Exception {
        forgetSnackbars();
        // Replies that cannot be parsed count as failures too, so the same 10 attempts are made
        // and nothing is stored.
        phone.server.garble(GIS, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> findText(main.getWindow().getDecorView(), "Ошибка сервера") != null);
        assertEquals(10, phone.server.requests(GIS));
        assertFalse(settings.contains("gisdata"));
        assertFalse(settings.contains("worlddata"));
        // The flag is reset so the server is back to normal replies.
        phone.server.garble(GIS, false);
    }

    @Test
    public void cityBroadcastReloadsMainScreen() throws Exception {
        ActivityController<MainActivity> screen = startBound();
        MainActivity main = screen.get();
        int before = phone.server.requests(GIS);
        // without city_id the broadcast is ignored
        app.sendBroadcast(new Intent("apps.weathermon.weatherapp").putExtra("lat", "55.7558").putExtra("lng", "37.6173"));
        settle();
        assertFalse(main.swipeRefreshLayout.isRefreshing());
        assertEquals(before, phone.server.requests(GIS));

        app.sendBroadcast(new Intent("apps.weathermon.weatherapp").putExtra("lat", "55.7558").putExtra("lng", "37.6173")
            .putExtra("city_id", "4368").putExtra("city_name", "Москва"));
        // With city_id the screen saves the new city, then refetches; both waits are needed
        // because saving and the end of refreshing happen at different times.
        until(() -> "4368".equals(settings.getString("city_id", "")));
        until(() -> !main.swipeRefreshLayout.isRefreshing());
        assertEquals("Москва", main.mainCityName.getText().toString());
        assertEquals("Москва", settings.getString("city_name", ""));
        assertEquals("55.7558", settings.getString("lat", ""));
        assertEquals("4368", new JSONObject(settings.getString("gisdata", "{}")).getJSONObject("location").getString("id"));
        // After the reload the world progress view is expected to be visible.
        assertEquals(View.VISIBLE, main.pgWorld.getVisibility());

        screen.destroy();   // a closed main screen takes no more city broadcasts
        // Counted after destroy, so any request from the next broadcast would show up.
        int closed = phone.server.requests(GIS);
        app.sendBroadcast(new Intent("apps.weathermon.weatherapp").putExtra("lat", "59.9386").putExtra("lng", "30.3141")
            .putExtra("city_id", "4079"));
        settle();
        assertEquals(closed, phone.server.requests(GIS));
    }

    @Test
    public void shortOrIncompleteGismeteoReply() throws Exception {
        MainActivity main = startBound().get();
        // gisWeatherJson is static on MainActivity; its day array is trimmed in place to 3 entries
        // before rebinding.
        JSONArray days = MainActivity.gisWeatherJson.getJSONObject("location").getJSONArray("day");
        while (days.length() > 3) days.remove(days.length() - 1);
        main.bindDailyForecasts();
        assertEquals(15, rows(main, R.id.worldrecyclerDays));   // the days Gismeteo lacks keep their world forecast

        settings.edit().putInt("last_update", 0).commit();
        // An empty reply makes binding the current weather fail, which must leave last_update at
        // 0.
        MainActivity.gisWeatherJson = new JSONObject();
        main.bindCurrentWeather();
        assertEquals(0, settings.getInt("last_update", 0));   // what failed to bind is not taken as fresh
    }

    @Test
    public void recycledWorldDayRowShowsWhatTheNewDayHas() throws Exception {
        MainActivity main = startBound().get();
        // The first day has empty strings for the description, pressure, humidity and wind; the
        // second has all four.
        ForecastDayMap bare = new ForecastDayMap("ПН", "1 янв", "1", "-1", "wi26", null, "", "", "", "", "Луна");
        ForecastDayMap full = new ForecastDayMap("ВТ", "2 янв", "2", "-2", "wi28", null, "Облачно", "Давление 745", "Влажность 80%",
            "Ветер 3", "Луна");
        WorldDailyForecastAdapter adapter = new WorldDailyForecastAdapter(List.of(bare, full), main);
        WorldDailyForecastAdapter.DetailedDayViewHolder row =
            (WorldDailyForecastAdapter.DetailedDayViewHolder) adapter.onCreateViewHolder(main.findViewById(R.id.worldrecyclerDays), 0);
        // Binding the same holder to the bare day and then the full one simulates a recycled row.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Views the bare day hid must be shown again for the day that has the details.
        assertEquals(View.VISIBLE, row.descrView.getVisibility());
        assertEquals(View.VISIBLE, row.toggleButton.getVisibility());
    }
}
