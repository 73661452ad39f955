/*
 * Reacts to push messages by their "type" data field. "current" starts WeatherService, and "alarm"
 * passes the integer "time" field to AlarmScheduler.schedule; any other type is ignored.
 */
package apps.weathermon.weatherapp;

import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import utils.AlarmScheduler;

public class FBService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        if ("current".equals(remoteMessage.getData().get("type"))) {

            // From Android 8, a service started from the background must use
            // startForegroundService, and the service then has to call startForeground shortly
            // afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, WeatherService.class));
            } else {
                startService(new Intent(this, WeatherService.class));
            }

        }
        if ("alarm".equals(remoteMessage.getData().get("type"))) {

            // Integer.parseInt throws NumberFormatException when "time" is missing or not numeric,
            // and nothing here catches it.
            int time = Integer.parseInt(remoteMessage.getData().get("time"));

            AlarmScheduler.schedule(this, time);
        }
    }

}
