/*
 * Exercises the app's broadcast receivers and push handler under Robolectric. Boot, and a push of
 * type alarm, must book an RTC_WAKEUP alarm aimed at UpReceiver, while a push of type current must
 * start WeatherService. The update and weather receivers must be registered for their broadcasts.
 * The alarm and started-service shadows are shared queues, so each check reads them right after
 * the action that fills them.
 */
package apps.weathermon.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Boot, push messages and the two plain receivers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's AlarmManager, which records every alarm the code under test
     * books.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /** The booked alarm: it fires UpReceiver about `seconds` from now. */
    private void assertAlarmIn(long seconds) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("alarm booked", alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The trigger time minus the current time gives the delay in milliseconds.
        long in = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // A tolerance of 5 seconds absorbs time spent before the check. For example, 60 must land
        // between 55000 and 65000 ms ahead.
        assertTrue("due in " + in + " ms", Math.abs(in - seconds * 1000) < 5000);
        // The PendingIntent's saved intent must name UpReceiver as its component.
        assertEquals(UpReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** Hands a data message to the push service the way the messaging library does (its RECEIVE intent). */
    private void push(String... data) {
        // The Firebase init provider is set up first, under the package name plus
        // firebaseinitprovider, so the messaging service finds an initialised app.
        Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class,
                "apps.weathermon.weatherapp.firebaseinitprovider");
        // The message id depends on the argument count, so the two pushes in one test get
        // different ids, m2 and m4.
        Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/weather").putExtra("google.message_id", "m" + data.length);
        // Arguments come as key, value pairs. For example, "type", "alarm", "time", "900" adds
        // type=alarm and time=900 as extras.
        for (int i = 0; i < data.length; i += 2) receive.putExtra(data[i], data[i + 1]);
        // A freshly created FBService is handed the RECEIVE intent directly.
        Robolectric.buildService(FBService.class).create().get().handleIntent(receive);
    }

    @Test
    public void bootBooksTheAlarm() {
        // The broadcast is limited to this package, and the looper is idled so the receiver runs
        // before the alarm is looked up. Boot books the alarm about 60 seconds ahead.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertAlarmIn(60);
    }

    @Test
    public void pushCurrentStartsWeatherServiceAndPushAlarmBooksAlarm() {
        // A push of type current starts the weather service and books no alarm.
        push("type", "current");
        assertTrue(startedWeatherService());
        assertNull(alarms.getNextScheduledAlarm());

        // A push of type alarm books the alarm at its time in seconds, 900, and starts no weather
        // service. The earlier call drained the queue, so only starts since then count.
        push("type", "alarm", "time", "900");
        assertAlarmIn(900);
        assertFalse(startedWeatherService());
    }

    /** Whether WeatherService was started since the last look (services the libraries start are passed over). */
    private boolean startedWeatherService() {
        boolean started = false;
        // Drains the whole started-service queue, so the next call sees only later starts. The |=
        // keeps true once any match has been seen.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            started |= i.getComponent() != null && WeatherService.class.getName().equals(i.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void updateAndWeatherReceiversAcceptTheirBroadcasts() throws Exception {
        // Both receivers must first be shown to be registered. The broadcasts are then sent and
        // the looper idled, and the test passes as long as neither receiver throws.
        Intent update = new Intent(app.getPackageName() + ".update");
        assertTrue(shadowOf(app).getReceiversForIntent(update).stream().anyMatch(r -> r instanceof UpdateReceiver));
        assertNotNull(app.getPackageManager().getReceiverInfo(new ComponentName(app, WeatherReceiver.class), 0));
        app.sendBroadcast(update);
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, WeatherReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
