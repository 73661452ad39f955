/*
 * Draws a compact weather widget showing the icon, temperature, city, pressure and wind, combining
 * two JSON snapshots from the "settings" preferences: "worlddata" and "gisdata". For each widget
 * id, onUpdate attaches a tap action that opens SplashScreen, fills the views and pushes them. Any
 * exception during filling is swallowed, so missing data leaves the fields unset without stopping
 * the update.
 */
package apps.weathermon.weatherapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import org.json.JSONObject;

public class DefWidget extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
        for (int widgetId : widgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.def_widget);

            Intent intent = new Intent(context, SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // All instances share one pending intent built with request code 0.
            views.setOnClickPendingIntent(R.id.wdefwidgetlayout, pendingIntent);

            SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            try {
                JSONObject globalJSON = new JSONObject(sharedPreferences.getString("worlddata", ""));

                // Both snapshots are parsed before any field is set, so if either one is missing
                // or malformed, no weather field is filled at all.
                JSONObject localJSON = new JSONObject(sharedPreferences.getString("gisdata", ""));

                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("wi" + globalJSON.getJSONObject("v3-wx-observations-current").getString("iconCode"), "drawable", context.getPackageName()));
                views.setBitmap(R.id.wd_im_ico, "setImageBitmap", bm);
                views.setTextViewText(R.id.wd_tw_temp, globalJSON.getJSONObject("v3-wx-observations-current").getString("temperature") + "\u00B0");
                views.setTextViewText(R.id.wd_tw_city, sharedPreferences.getString("city_name", ""));
                // Pressure comes only from the second snapshot, at location.fact.values.p, and is
                // wrapped in a Russian label and unit.
                views.setTextViewText(R.id.wd_tw_pressure, "Давление: " + localJSON.getJSONObject("location").getJSONObject("fact").getJSONObject("values").getString("p") + " мм р.с.");
                // The speed is divided by 3.6, treating it as km/h and converting to m/s, and the
                // int cast truncates: 20 km/h gives 5.55, which shows as 5 m/s.
                views.setTextViewText(R.id.wd_tw_wind, "Ветер: " + (int) (globalJSON.getJSONObject("v3-wx-observations-current").getInt("windSpeed") / 3.6) + " м/с, " + globalJSON.getJSONObject("v3-wx-observations-current").getString("windDirectionCardinal"));
            } catch (Exception ignored) {
            }

            // Runs even when filling failed, so the tap action is always installed.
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
