/*
 * Builds each home-screen widget under Robolectric's AppWidgetManager shadow and reads its
 * inflated views. With WORLD and GIS seeded into settings, the text views must show formatted
 * temperature, pressure, wind and forecast, and with nothing stored they must be empty. Each
 * widget's root layout must start SplashScreen when clicked, which is checked through the
 * application's started-activity queue.
 */
package apps.weathermon.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Each widget fills its layout from the stored JSON on an update broadcast and opens the splash on tap. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the application's widget manager. createWidget delivers the update, and
     * getViewFor returns the view built from the widget's RemoteViews.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Holds the current observation, phrases, time zone and three-day forecast. The daily arrays
     * line up by index, so day 2 has max 11 and min 3.
     */
    static final String WORLD = "{\"v3-wx-observations-current\":{\"temperature\":7,\"iconCode\":26,\"temperatureMin24Hour\":2,"
            + "\"temperatureMax24Hour\":9,\"windSpeed\":20,\"windDirectionCardinal\":\"СЗ\",\"wxPhraseLong\":\"Облачно\","
            + "\"validTimeUtc\":1700000000},\"vt1wwir\":{\"tersePhrase\":\"Дождь\"},"
            + "\"v3-location-point\":{\"location\":{\"ianaTimeZone\":\"Europe/Moscow\"}},"
            + "\"v3-wx-forecast-daily-15day\":{\"validTimeUtc\":[1700000000,1700086400,1700172800],\"temperatureMax\":[9,11,12],"
            + "\"temperatureMin\":[2,3,4],\"daypart\":[{\"iconCode\":[null,26,28,27,30,29]}]}}";
    /**
     * Pressure is stored as the string 745, and both pressure labels show it.
     */
    static final String GIS = "{\"location\":{\"fact\":{\"values\":{\"p\":\"745\"}}}}";

    /** Makes one widget of the type (Robolectric delivers APPWIDGET_UPDATE to the provider) and returns its view. */
    private View widget(Class<? extends AppWidgetProvider> type, int layout) {
        return widgets.getViewFor(widgets.createWidget(type, layout));
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void tapOpensSplash(View root, int layoutId) {
        root.findViewById(layoutId).performClick();
        // Each tap queues one start on the application, and it is popped here so the next tap
        // checks its own intent.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void widgetsFillFromStoredJsonAndOpenSplash() {
        app.getSharedPreferences("settings", 0).edit().putString("worlddata", WORLD).putString("gisdata", GIS)
                .putString("city_name", "Курск").commit();

        View mini = widget(MiniWidget.class, R.layout.mini_widget);
        // The mini widget shows the current temperature with a degree sign, and min/max as 2°/9°.
        assertEquals("7°", text(mini, R.id.mw_temp));
        assertEquals("2°/9°", text(mini, R.id.mw_dn));
        tapOpensSplash(mini, R.id.wminiLayout);

        View def = widget(DefWidget.class, R.layout.def_widget);
        assertEquals("7°", text(def, R.id.wd_tw_temp));
        assertEquals("Курск", text(def, R.id.wd_tw_city));
        assertEquals("Давление: 745 мм р.с.", text(def, R.id.wd_tw_pressure));
        // The same windSpeed of 20 shows as 5 m/s here and as 6 m/s on the clock widget, and the
        // asserts fix both values.
        assertEquals("Ветер: 5 м/с, СЗ", text(def, R.id.wd_tw_wind));
        tapOpensSplash(def, R.id.wdefwidgetlayout);

        View clock = widget(ClockWidget.class, R.layout.clock_widget);
        // The clock description joins wxPhraseLong and tersePhrase with a full stop and a space.
        assertEquals("Облачно. Дождь", text(clock, R.id.wc_tw_desc));
        assertEquals("745мм р.с.", text(clock, R.id.wc_tw_pressure));
        assertEquals("6 м/с, СЗ", text(clock, R.id.wc_tw_wind));
        tapOpensSplash(clock, R.id.wclockLayout);

        View day = widget(DayWidget.class, R.layout.day_widget);
        assertEquals("Курск", text(day, R.id.dw_city));
        assertEquals("7°", text(day, R.id.dw_temp));
        // Day 1 shows min/max (2°/9°), while days 2 and 3 show max/min (11°/3°, 12°/4°).
        assertEquals("2°/9°", text(day, R.id.dw_day1_temp));
        assertEquals("11°/3°", text(day, R.id.dw_day2_temp));
        assertEquals("12°/4°", text(day, R.id.dw_day3_temp));
        // The third day's name is only required to be non-empty.
        assertFalse(text(day, R.id.dw_day3_name).isEmpty());
        tapOpensSplash(day, R.id.wdaysLayout);
    }

    @Test
    public void widgetsWithoutStoredDataStayEmptyButOpenSplash() {
        // Nothing is stored in settings here, so each update finds no JSON to fill from.
        View mini = widget(MiniWidget.class, R.layout.mini_widget);
        View clock = widget(ClockWidget.class, R.layout.clock_widget);
        View day = widget(DayWidget.class, R.layout.day_widget);
        View def = widget(DefWidget.class, R.layout.def_widget);
        // Each label stays an empty string, and the tap targets still open the splash.
        assertEquals("", text(mini, R.id.mw_temp));
        assertEquals("", text(def, R.id.wd_tw_pressure));
        assertEquals("", text(clock, R.id.wc_tw_pressure));
        assertEquals("", text(day, R.id.dw_day2_temp));
        tapOpensSplash(mini, R.id.wminiLayout);
        tapOpensSplash(clock, R.id.wclockLayout);
        tapOpensSplash(day, R.id.wdaysLayout);
        tapOpensSplash(def, R.id.wdefwidgetlayout);
    }
}
