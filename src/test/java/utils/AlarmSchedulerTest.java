/*
 * Checks AlarmScheduler's static helpers: resolving a drawable by resource name, reformatting date
 * strings from one pattern to another, and booking the UpReceiver alarm, where a second booking
 * must replace the first.
 */
package utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import apps.weathermon.weatherapp.UpReceiver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void iconByName() {
        // A known name returns a drawable, while an unknown name throws
        // Resources.NotFoundException instead of returning null.
        assertNotNull(AlarmScheduler.getIconDrawable(context, "d_sun"));
        assertThrows(Resources.NotFoundException.class, () -> AlarmScheduler.getIconDrawable(context, "no_such_icon"));
    }

    /**
     * The ru qualifier gives Russian month names, so MMMM renders 5 March as "05 марта".
     */
    @Test
    @Config(qualifiers = "ru")
    public void dateReformat() {
        assertEquals("05 марта", AlarmScheduler.convertDateFormat("yyyy-MM-dd", "dd MMMM", "2024-03-05"));
        assertEquals("14:30", AlarmScheduler.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", "2024-03-05 14:30:00"));
        // Input that does not parse returns the empty string rather than throwing.
        assertEquals("", AlarmScheduler.convertDateFormat("yyyy-MM-dd", "dd MMMM", "вчера"));
    }

    @Test
    public void laterBookingReplacesEarlier() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Books 60 and then 1800 seconds, and only the 1800 alarm may remain.
        AlarmScheduler.schedule(context, 60);
        // before is taken between the two bookings, so the trigger must fall between before +
        // 1800000 ms and now + 1800000 ms.
        long before = System.currentTimeMillis();
        AlarmScheduler.schedule(context, 1800);
        List<ShadowAlarmManager.ScheduledAlarm> booked = alarms.getScheduledAlarms();
        assertEquals(1, booked.size());
        ShadowAlarmManager.ScheduledAlarm alarm = booked.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 1800_000L && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 1800_000L);
        assertEquals(UpReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
