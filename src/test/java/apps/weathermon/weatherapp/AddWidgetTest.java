/*
 * Drives AddWidgetActivity under Robolectric and counts the bound widget ids of each provider to
 * see which pin requests each button made.
 */
package apps.weathermon.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddWidgetTest {
    // Each of the four buttons asks the launcher to pin its own widget; without launcher support none is asked.
    @Test
    public void buttonsPinEachWidget() {
        AddWidgetActivity a = Robolectric.buildActivity(AddWidgetActivity.class).setup().get();
        AppWidgetManager m = AppWidgetManager.getInstance(a);
        int[] buttons = {R.id.addMiniBtn, R.id.addDefBtn, R.id.addClockBtn, R.id.addDaysBtn};
        Class<?>[] widgets = {MiniWidget.class, DefWidget.class, ClockWidget.class, DayWidget.class};

        // With pinning unsupported, a click must bind nothing.
        shadowOf(m).setRequestPinAppWidgetSupported(false);
        a.findViewById(R.id.addMiniBtn).performClick();
        assertEquals(0, m.getAppWidgetIds(new ComponentName(a, MiniWidget.class)).length);

        shadowOf(m).setRequestPinAppWidgetSupported(true);
        // After button i is clicked, providers 0 to i each have exactly one id and later providers
        // have none, so each button pins only its own widget.
        for (int i = 0; i < 4; i++) {
            a.findViewById(buttons[i]).performClick();
            for (int j = 0; j < 4; j++) {
                // The provider's class name is the failure message.
                assertEquals(widgets[j].getSimpleName(), j <= i ? 1 : 0,
                        m.getAppWidgetIds(new ComponentName(a, widgets[j])).length);
            }
        }
    }
}
