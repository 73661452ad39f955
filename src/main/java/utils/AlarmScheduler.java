package utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import apps.weathermon.weatherapp.UpReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared helpers: the refresh alarm, weather icons by name, date re-formatting and the short wind
 * direction names.
 */
public final class AlarmScheduler {

    // Короткие названия направлений ветра по коду Gismeteo "wd" (0 - штиль), как wind_name_long
    public static final String[] windDirections = {"штиль", "С", "СВ", "В", "ЮВ", "Ю", "ЮЗ", "З", "СЗ"};

    /**
     * Books UpReceiver to fire after the given number of seconds; the same PendingIntent is used
     * every time, so a new booking replaces the previous one.
     */
    public static void schedule(Context context, int seconds) {
        // All bookings share request code 0 and an Intent without extras, so they resolve to one
        // PendingIntent.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_IMMUTABLE is required for PendingIntents from API 31. FLAG_UPDATE_CURRENT keeps the
        // existing one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, UpReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // 1000L keeps the product long: 3600 s gives 3,600,000 ms. Int math would overflow past
        // 2,147,483 s. From API 19, set() is inexact and may fire late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pendingIntent);
    }

    /**
     * The drawable resource of that name; a name with no drawable throws Resources.NotFoundException.
     */
    public static Drawable getIconDrawable(Context context, String name) {
        return ContextCompat.getDrawable(context, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    /**
     * Parses value with fromPattern and formats it with toPattern (month and day names of the default locale);
     * a value that does not parse gives "".
     */
    public static String convertDateFormat(String fromPattern, String toPattern, String value) {
        try {
            // Both formats are created per call because SimpleDateFormat is not thread-safe.
            // parse() ignores text after a match. A null value throws rather than returning "".
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(value));
        } catch (ParseException e) {
            return "";
        }
    }
}
