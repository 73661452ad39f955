/*
 * Draws a home-screen weather widget: the saved city name, the current temperature and icon, and a
 * three-day strip, all read from a JSON snapshot stored under "worlddata" in the "settings"
 * preferences. onUpdate builds one RemoteViews per widget id, attaches a tap action that opens
 * SplashScreen, fills the views from the snapshot, and pushes them to the AppWidgetManager. Day
 * one comes from the current-observations block; days two and three come from indexes 1 and 2 of
 * the daily forecast arrays. If the snapshot is absent or lacks a key, the JSONException is
 * swallowed and the widget is still pushed with whatever was set before the failure.
 */
package apps.weathermon.weatherapp;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DayWidget extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        for (int widgetId : widgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.day_widget);

            Intent intent = new Intent(context, SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every widget id gets the same intent with request code 0, so tapping any of them
            // opens the same screen; FLAG_IMMUTABLE is required for pending intents on current
            // Android targets.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.wdaysLayout, pendingIntent);

            SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            try {
                // The city name is set before the snapshot is parsed, so it still shows when the
                // parse on the next line fails.
                views.setTextViewText(R.id.dw_city, sharedPreferences.getString("city_name", ""));
                // A missing snapshot makes this parse throw, and the catch below then skips every
                // weather field.
                JSONObject globalJSON = new JSONObject(sharedPreferences.getString("worlddata", ""));
                views.setTextViewText(R.id.dw_temp, globalJSON.getJSONObject("v3-wx-observations-current").getString("temperature") + "\u00B0");
                // The drawable is looked up by name, built as "wi" plus the icon code; for
                // example, icon code 26 resolves to the resource named wi26 in this package.
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("wi" + globalJSON.getJSONObject("v3-wx-observations-current").getString("iconCode"), "drawable", context.getPackageName()));
                views.setBitmap(R.id.dw_ico, "setImageBitmap", bm);

                // The "EE" pattern gives a short weekday name in the device language, which is
                // then upper-cased for display.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EE", Locale.getDefault());
                // Formatting in the location's own IANA zone makes the weekday match the local
                // date there, not the device's date.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(globalJSON.getJSONObject("v3-location-point").getJSONObject("location").getString("ianaTimeZone")));

                // validTimeUtc is in epoch seconds; multiplying by 1000L gives milliseconds in
                // long arithmetic, because 1,700,000,000 × 1000 would overflow an int.
                views.setTextViewText(R.id.dw_day1_name, simpleDateFormat.format(new Date(globalJSON.getJSONObject("v3-wx-observations-current").getInt("validTimeUtc") * 1000L)).toUpperCase());
                views.setBitmap(R.id.dw_day1_ico, "setImageBitmap", BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("wi" + globalJSON.getJSONObject("v3-wx-observations-current").getString("iconCode"), "drawable", context.getPackageName())));
                // Day one shows the last 24 hours as minimum, then maximum.
                views.setTextViewText(R.id.dw_day1_temp, globalJSON.getJSONObject("v3-wx-observations-current").getString("temperatureMin24Hour") + "\u00B0/" + globalJSON.getJSONObject("v3-wx-observations-current").getString("temperatureMax24Hour") + "\u00B0");

                // Forecast index 1 is the second day of the daily arrays; index 0 is not used,
                // because day one already comes from current observations.
                views.setTextViewText(R.id.dw_day2_name, simpleDateFormat.format(new Date(globalJSON.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("validTimeUtc").getInt(1) * 1000L)).toUpperCase());
                // The daypart iconCode array is read at every second index, 2 for this day and 4
                // for the next, so it holds two entries per day.
                views.setBitmap(R.id.dw_day2_ico, "setImageBitmap", BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("wi" + globalJSON.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("daypart").getJSONObject(0).getJSONArray("iconCode").getString(2), "drawable", context.getPackageName())));
                // Forecast days print maximum first, then minimum.
                views.setTextViewText(R.id.dw_day2_temp, globalJSON.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("temperatureMax").getInt(1) + "\u00B0/" + globalJSON.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("temperatureMin").getInt(1) + "\u00B0");

                views.setTextViewText(R.id.dw_day3_name, simpleDateFormat.format(new Date(globalJSON.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("validTimeUtc").getInt(2) * 1000L)).toUpperCase());
                views.setBitmap(R.id.dw_day3_ico, "setImageBitmap", BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("wi" + globalJSON.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("daypart").getJSONObject(0).getJSONArray("iconCode").getString(4), "drawable", context.getPackageName())));
                views.setTextViewText(R.id.dw_day3_temp, globalJSON.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("temperatureMax").getInt(2) + "\u00B0/" + globalJSON.getJSONObject("v3-wx-forecast-daily-15day").getJSONArray("temperatureMin").getInt(2) + "\u00B0");
            } catch (JSONException ignored) {
            }

            // This sits outside the try, so the widget is refreshed with the tap action and any
            // fields filled before a parse error.
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    @Override
    public final void onEnabled(Context context) {
    }

    @Override
    public final void onDisabled(Context context) {
    }
}
