/*
 * Draws the home-screen mini widget from weather data an earlier run cached in the "settings"
 * preferences; nothing is fetched here. For each widget id it builds a fresh RemoteViews whose tap
 * opens SplashScreen. When the cached "worlddata" JSON parses, it also fills in the current
 * temperature, a condition icon and the 24-hour min/max. It then pushes the views to that widget.
 */
package apps.weathermon.weatherapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Реализация мини-виджета
 */
public class MiniWidget extends AppWidgetProvider {
    @Override
    public final void onEnabled(Context context) {
        // активация первого виджета
    }

    @Override
    public final void onDisabled(Context context) {
        // Деактивация последнего виджета
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets its own RemoteViews and its own updateAppWidget call, so all instances show
        // the same cached data.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews rvMiniWidget = new RemoteViews(context.getPackageName(), R.layout.mini_widget);
            // Экран загрузки
            Intent srintent = new Intent(context, SplashScreen.class);
            srintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 and an identical intent give every instance the same PendingIntent.
            // Android requires an explicit mutability flag for apps targeting API 31 or later.
            PendingIntent serPIntent = PendingIntent.getActivity(context, 0, srintent, PendingIntent.FLAG_IMMUTABLE);
            // The tap opens the app even before any weather data has been cached.
            rvMiniWidget.setOnClickPendingIntent(R.id.wminiLayout, serPIntent);
            // чтение из настроек
            SharedPreferences sPref = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
            // Парсинг данных о погоде
            JSONObject worlddata;
            try {
                // If "worlddata" was never stored, the fallback does not parse as an object. The
                // constructor then throws, and the text and icon keep whatever the layout defines.
                worlddata = new JSONObject(sPref.getString("worlddata", ""));
                rvMiniWidget.setTextViewText(R.id.mw_temp, worlddata.getJSONObject("v3-wx-observations-current").getString("temperature") +"°");
                // The icon drawable is found by name, so an iconCode of 26 resolves to the
                // drawable "wi26" in this package.
                rvMiniWidget.setBitmap(R.id.mw_img, "setImageBitmap", BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier("wi" + worlddata.getJSONObject("v3-wx-observations-current").getString("iconCode"), "drawable", context.getPackageName())));
                // Shown as "min°/max°", so -3 and 5 give "-3°/5°".
                rvMiniWidget.setTextViewText(R.id.mw_dn, worlddata.getJSONObject("v3-wx-observations-current").getString("temperatureMin24Hour") + "°/" + worlddata.getJSONObject("v3-wx-observations-current").getString("temperatureMax24Hour") + "°");
            } catch (JSONException ignored) {
            }
            // This sits after the try so the widget is pushed even when parsing failed. Fields set
            // before a missing key keep their new values, and the click intent is always attached.
            appWidgetManager.updateAppWidget(appWidgetId, rvMiniWidget);
        }
    }
}
