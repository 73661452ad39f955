/*
 * Calls AlarmScheduler.schedule with the value 60 for every broadcast received, without checking
 * the intent's action.
 */
package apps.weathermon.weatherapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import utils.AlarmScheduler;

public class BootBroadcast extends BroadcastReceiver {
    public BootBroadcast() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmScheduler.schedule(context, 60);
    }
}
