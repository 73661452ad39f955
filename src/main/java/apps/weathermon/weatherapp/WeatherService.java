/*
 * The service holds no state between starts and offers no binding, so each start command is
 * handled on its own and ends in the same call.
 */
package apps.weathermon.weatherapp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import apps.weathermon.weatherapp.Config.UpdateWorker;

/**
 * Background refresh: has UpdateWorker run once and stops itself. From Android O it may be started
 * with startForegroundService, so it goes to the foreground with a notification first.
 */
public class WeatherService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel that already exists only updates it, so doing this on every
            // start is harmless.
            NotificationChannel channel = new NotificationChannel("POGODA_SERVICE", "Обновление погоды", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            startForeground(1051, new NotificationCompat.Builder(this, "POGODA_SERVICE")
                    .setSmallIcon(R.drawable.ic_push_ico).setContentTitle("Обновление погоды").build());
        }
        // enqueue returns at once; the worker runs under WorkManager, so it does not depend on
        // this service staying alive.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(UpdateWorker.class));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the foreground notification (id 1051), so no notice stays
            // behind after the service stops.
            stopForeground(true);
        }
        // stopSelf(startId) is ignored if a newer start has arrived, so that newer start's command
        // still runs.
        stopSelf(startId);
        // If the process dies, the system does not recreate the service without a new start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
