/*
 * Robolectric tests of ActivityCitySearch against the Phone rule's fake server. They cover picking
 * a city from history, typing a query to list places, and resolving a tapped place to a city id,
 * including the retry path when that lookup keeps failing. Each test starts with one Moscow entry
 * in the "search" preferences. A chosen city is checked through the "settings" preferences and the
 * start of MainActivity.
 */
package apps.weathermon.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city search screen. */
@RunWith(RobolectricTestRunner.class)
public class CitySearchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        MainLooper.forgetSnackbars();
        // History is stored as a JSON array under "citys"; each entry carries the name, id and
        // coordinates.
        app.getSharedPreferences("search", 0).edit().putString("citys",
                "[{\"city_name\":\"Москва\",\"city_id\":\"4368\",\"lat\":\"55.7558\",\"lng\":\"37.6173\"}]").commit();
    }

    private static boolean shows(View root, String text) {
        View view = MainLooper.findText(root, text);
        // isShown also requires every ancestor to be visible, so a row inside a hidden list does
        // not count.
        return view != null && view.isShown();
    }

    /** Types the text and waits for the result list; returns the laid-out list. */
    private RecyclerView search(ActivityCitySearch screen, String text) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.searchEditText)).setText(text);
        // Results arrive asynchronously, and the adapter may not exist yet, so the test waits for
        // at least one item.
        MainLooper.until(() -> screen.cityAdapter != null && screen.cityAdapter.getItemCount() > 0);
        RecyclerView list = screen.searchResultView;
        // No real layout pass happens here, so measuring and laying out at 1080x1920 makes the
        // RecyclerView create the child rows that getChildAt and findText need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private void assertOpensMainWith(String cityId, String name) {
        // Each call consumes the next recorded start, so an earlier start is not seen twice.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("main screen opened", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences settings = app.getSharedPreferences("settings", 0);
        assertEquals(cityId, settings.getString("city_id", null));
        assertEquals(name, settings.getString("city_name", null));
    }

    @Test
    public void historyTapSavesCityAndOpensMain() {
        ActivityCitySearch screen = Robolectric.buildActivity(ActivityCitySearch.class).setup().get();
        assertEquals(View.VISIBLE, screen.historyLayout.getVisibility());
        shadowOf(screen.historyList).performItemClick(0);
        assertOpensMainWith("4368", "Москва");
        // The coordinates are copied from the history entry as well.
        assertEquals("55.7558", app.getSharedPreferences("settings", 0).getString("lat", null));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void typingListsPlacesShortTextClearsAndTapResolvesCity() throws Exception {
        ActivityCitySearch screen = Robolectric.buildActivity(ActivityCitySearch.class).setup().get();
        RecyclerView list = search(screen, "Кур");
        assertEquals(View.GONE, screen.historyLayout.getVisibility());
        // "Кур" yields exactly one place from the fake server.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(list, "Курск"));
        // The row's second line shows the country and region.
        assertTrue(shows(list, "Россия, Курская область"));

        ((EditText) screen.findViewById(R.id.searchEditText)).setText("К");
        // A one-letter query clears the results at once, without waiting for the server, and
        // brings the history back.
        assertEquals(0, screen.searchResultView.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.searchResultView.getVisibility());
        assertEquals(View.VISIBLE, screen.historyLayout.getVisibility());

        list = search(screen, "Кур");
        // Tapping the place asks the server for its city id, which here is 5010.
        list.getChildAt(0).performClick();
        MainLooper.until(screen::isFinishing);
        assertOpensMainWith("5010", "Курск");
        JSONArray history = new JSONArray(app.getSharedPreferences("search", 0).getString("citys", "[]"));
        // The new city is appended after Москва, so it sits at index 1 of the 2 entries.
        assertEquals(2, history.length());
        assertEquals("5010", history.getJSONObject(1).getString("city_id"));
    }

    @Test
    public void failedLookupsRetryThenSnackbarOffersRetry() throws Exception {
        ActivityCitySearch screen = Robolectric.buildActivity(ActivityCitySearch.class).setup().get();
        RecyclerView list = search(screen, "Кур");
        // From here on, every request to that host fails.
        phone.server.fail("services.gismeteo.ru", true);
        list.getChildAt(0).performClick();
        View root = screen.getWindow().getDecorView();
        MainLooper.until(() -> shows(root, "Ошибка сервера"));
        assertTrue("snackbar shown", shows(root, "Ошибка сервера"));
        // The host's count must be exactly 10 by the time the snackbar shows, so the failing
        // lookup stops retrying at that number.
        assertEquals(10, phone.server.requests("services.gismeteo.ru"));
        // Nothing opened while the lookup was failing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // With failures off, "Повторить" repeats the lookup, which now succeeds.
        phone.server.fail("services.gismeteo.ru", false);
        View retry = MainLooper.findText(root, "Повторить");
        assertNotNull(retry);
        retry.performClick();
        MainLooper.until(screen::isFinishing);
        assertOpensMainWith("5010", "Курск");
    }
}
