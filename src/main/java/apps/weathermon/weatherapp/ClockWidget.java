/*
 * Renders the clock home-screen widget from weather data cached in the "settings" preferences. For
 * every widget id passed to onUpdate, it builds RemoteViews from the clock_widget layout and
 * attaches a tap that opens SplashScreen. It applies the stored text colour and fills the icon,
 * temperature, city, description, pressure and wind from the two cached JSON documents. Finally it
 * pushes the views to the manager, while onEnabled and onDisabled do nothing.
 */
package apps.weathermon.weatherapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.RemoteViews;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of App Widget functionality.
 */
public class ClockWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Цикл обновления виджетов
        for (int i=0; i<appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.clock_widget);

            // The same request code 0 and intent are used for every widget id, so all instances
            // share one immutable PendingIntent that starts SplashScreen in a new task, clearing
            // activities above it.
            Intent intent = new Intent(context, SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,intent,PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.wclockLayout, pendingIntent);

            // Выбираем локальные настройки
            SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

            // Определяем цвета текста
            views.setTextColor(R.id.wc_tw_desc, Color.parseColor(prefs.getString("widget_clock_text", "#ffffff")));
            // Every text view takes the colour stored in widget_clock_text, or white when unset;
            // the string must be a form Color.parseColor accepts, such as "#ffffff".
            views.setTextColor(R.id.wc_clock, Color.parseColor(prefs.getString("widget_clock_text", "#ffffff")));
            views.setTextColor(R.id.wc_tw_temp, Color.parseColor(prefs.getString("widget_clock_text", "#ffffff")));
            views.setTextColor(R.id.wc_tw_date, Color.parseColor(prefs.getString("widget_clock_text", "#ffffff")));
            views.setTextColor(R.id.wc_tw_city, Color.parseColor(prefs.getString("widget_clock_text", "#ffffff")));
            views.setTextColor(R.id.wc_tw_pressure, Color.parseColor(prefs.getString("widget_clock_text", "#ffffff")));
            views.setTextColor(R.id.wc_tw_wind, Color.parseColor(prefs.getString("widget_clock_text", "#ffffff")));

            try {
                // A missing or empty cache makes this throw, skipping all values; the widget is
                // still updated with its colours and its tap.
                JSONObject worldForecast = new JSONObject(prefs.getString("worlddata", ""));
                JSONObject citygisForecast = new JSONObject(prefs.getString("gisdata", ""));

                // Appends a degree sign to the raw value, so "12" becomes "12°".
                String temperature = worldForecast.getJSONObject("v3-wx-observations-current").getString("temperature") + "°";

                // The icon drawable is looked up by name, "wi" plus iconCode, so code 26 gives
                // wi26. It is decoded here and the bitmap travels inside the views.
                views.setBitmap(R.id.wc_im_ico, "setImageBitmap",
                        BitmapFactory.decodeResource(
                                context.getResources(),
                                context.getResources().getIdentifier("wi" + worldForecast.getJSONObject("v3-wx-observations-current").getString("iconCode"), "drawable", context.getPackageName())));
                views.setTextViewText(R.id.wc_tw_temp, temperature);
                views.setTextViewText(R.id.wc_tw_city, prefs.getString("city_name", ""));

                String description = worldForecast.getJSONObject("v3-wx-observations-current").getString("wxPhraseLong");
                // The terse phrase is appended only when non-empty, so "Cloudy" and "Rain later"
                // give "Cloudy. Rain later".
                if (!worldForecast.getJSONObject("vt1wwir").getString("tersePhrase").isEmpty()) {
                    description += ". " + worldForecast.getJSONObject("vt1wwir").getString("tersePhrase");
                }
                views.setTextViewText(R.id.wc_tw_desc, description);

                // p is parsed as an integer and printed again with the unit attached without a
                // space, so "745" gives "745мм р.с.".
                views.setTextViewText(R.id.wc_tw_pressure,
                        String.valueOf(Integer.parseInt(citygisForecast.getJSONObject("location").getJSONObject("fact").getJSONObject("values").getString("p"))) + "мм р.с.");
                // windSpeed is divided by 3.6 and rounded up, so 20 gives 5.56 and then 6,
                // followed by the cardinal direction, as in "6 м/с, NW".
                views.setTextViewText(R.id.wc_tw_wind,
                        String.valueOf((int)Math.ceil(worldForecast.getJSONObject("v3-wx-observations-current").getInt("windSpeed") / 3.6)) + " м/с, " + worldForecast.getJSONObject("v3-wx-observations-current").getString("windDirectionCardinal"));
            } catch (JSONException e) {
            }

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
