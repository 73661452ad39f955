/*
 * End-to-end test of the periodic refresh under Robolectric. AlarmScheduler books the alarm, and
 * the test fires its PendingIntent by hand, finds the service start UpReceiver made, runs
 * WeatherService, and then waits for the worker's weather notification. A Phone rule answers for
 * Kursk's coordinates, which setUp also saves as the city. Results are read back from preferences
 * (worlddata), the notification and alarm shadows, and the broadcasts sent.
 */
package apps.weathermon.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import utils.AlarmScheduler;

/** Alarm -> UpReceiver -> WeatherService -> UpdateWorker -> worlddata, notification, widget updates. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRefreshTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records alarms instead of scheduling them, so the test can fire them at once.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    @Rule
    public final Phone phone = new Phone(51.7373, 36.1874);

    @Before
    public void setUp() throws Exception {
        // commit makes the city available before the alarm chain reads it.
        app.getSharedPreferences("settings", 0).edit().putString("city_name", "Курск").putString("lat", "51.7373")
                .putString("lng", "36.1874").commit();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Unlike the polling helper in AdsTest, this one stops silently at 10 s, and the next
        // assertion reports the failure.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping gives WorkManager and network threads real time to run between looper
            // passes.
            Thread.sleep(20);
        }
    }

    private Notification weatherNotification() {
        // 1050 is the weather notification; the service's own foreground notice uses 1051 and is
        // removed when the service stops.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1050);
    }

    /** Fires the booked alarm, runs the service UpReceiver started, and waits for the worker's notification. */
    private void fireAlarmAndRefresh() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        alarm.operation.send();
        // Idling delivers the broadcast to UpReceiver, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        while (service != null && service.getComponent() == null) {   // Metrica's own service start, not the app's
            service = shadowOf(app).getNextStartedService();
        }
        assertEquals(WeatherService.class.getName(), service.getComponent().getClassName());
        // startId 1 is the id WeatherService hands to stopSelf.
        Robolectric.buildService(WeatherService.class, service).create().startCommand(0, 1);
        waitFor(() -> weatherNotification() != null);
    }

    @Test
    public void alarmRefreshesWorldDataNotificationAndWidgets() throws Exception {
        // The 60 s delay is never waited out; the test fires the alarm straight away.
        AlarmScheduler.schedule(app, 60);
        fireAlarmAndRefresh();

        JSONObject world = new JSONObject(app.getSharedPreferences("settings", 0).getString("worlddata", "{}"));
        assertTrue(world.has("v3-wx-observations-current"));
        // Exactly one weather request per refresh.
        assertEquals(1, phone.server.requests("weather.example"));
        Notification styled = weatherNotification();
        assertNotNull("notification posted", styled);
        // With stylePush unset, the notification uses the custom widget_push layout.
        assertEquals(R.layout.widget_push, styled.contentView.getLayoutId());
        // the next alarm is booked (UpReceiver 1800 s, then the worker 3600 s; one PendingIntent, the last wins)
        long in = alarms.getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        // More than 1,700,000 ms holds for both 1800 s and 3600 s, so this checks only that a
        // distant alarm replaced the 60 s one.
        assertTrue("next alarm in " + in, in > 1700_000);
        List<String> updated = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction()))
                .map(i -> i.getComponent().getShortClassName()).collect(Collectors.toList());
        // containsAll allows extra broadcasts, but each of the four widget providers must get an
        // update.
        assertTrue(updated.toString(), updated.containsAll(List.of(".ClockWidget", ".MiniWidget", ".DefWidget", ".DayWidget")));
    }

    @Test
    public void plainStyleNotificationAndNoSavedPlace() throws Exception {
        // stylePush false selects the plain notification.
        app.getSharedPreferences("settings", 0).edit().putBoolean("stylePush", false).commit();
        AlarmScheduler.schedule(app, 60);
        fireAlarmAndRefresh();
        Notification plain = weatherNotification();
        assertNotNull(plain);
        // This yields "styled" only when the widget_push layout was used, so the failure message
        // names the wrong style.
        assertNull(plain.contentView != null && plain.contentView.getLayoutId() == R.layout.widget_push ? "styled" : null);
        String title = plain.extras.getString(Notification.EXTRA_TITLE);
        JSONObject now = new JSONObject(app.getSharedPreferences("settings", 0).getString("worlddata", "{}"))
                .getJSONObject("v3-wx-observations-current");
        // The title starts with the stored observation's temperature, a degree sign and the cloud
        // phrase; for example, 12 and "Облачно" give "12°, Облачно".
        assertTrue(title, title.startsWith(now.getInt("temperature") + "°, " + now.getString("cloudCoverPhrase")));
        assertEquals("Курск", plain.extras.getString(Notification.EXTRA_SUB_TEXT));

        // without a saved place the worker asks nothing and posts nothing
        app.getSystemService(NotificationManager.class).cancelAll();
        // Removing lat alone is enough for the worker to skip the refresh.
        app.getSharedPreferences("settings", 0).edit().remove("lat").commit();
        fireAlarmAndRefresh();
        // The count is still 1, so no new weather request was made.
        assertEquals(1, phone.server.requests("weather.example"));
        // cancelAll ran above, so any notification found here would be a new one.
        assertNull(weatherNotification());
    }
}
