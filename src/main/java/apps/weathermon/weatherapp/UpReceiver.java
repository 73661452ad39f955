/*
 * On each broadcast, holds a partial wake lock while it restarts the weather service and rearms
 * the alarm with 1800. A failed start is only logged, and rescheduling still happens.
 */
package apps.weathermon.weatherapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import utils.AlarmScheduler;

public class UpReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent i) {
		// The wake lock tag differs only for one manufacturer on API 23.
		String tag = Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Build.MANUFACTURER.equals("Huawei") ? context.getPackageName() + "::LocationManagerService" : context.getPackageName() + "::LOCK";
		PowerManager.WakeLock wl = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
		// The 10000 ms timeout releases the lock even if the release below is never reached.
		wl.acquire(10000);
		context.stopService(new Intent(context, WeatherService.class));
		try {
			context.startService(new Intent(context, WeatherService.class));
		} catch (Exception e) {
			Log.i("%%%ALARM err", e.getMessage());
		}
		AlarmScheduler.schedule(context, 1800);
		wl.release();
	}
}
