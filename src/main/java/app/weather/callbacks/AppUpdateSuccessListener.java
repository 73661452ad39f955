/*
 * Receives the result of an app-update lookup and casts it to AppUpdateInfo. When the availability
 * code is 2 and a flexible update is allowed, it asks the MainActivity's update manager to start
 * the flexible update flow, with request code 101 and the activity's context.
 */
package app.weather.callbacks;

import android.content.IntentSender;

import apps.weathermon.weatherapp.MainActivity;

public final class AppUpdateSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {

    public final MainActivity activity;

    public AppUpdateSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the task result is not an AppUpdateInfo.
        com.google.android.play.core.appupdate.AppUpdateInfo info = (com.google.android.play.core.appupdate.AppUpdateInfo) result;
        if (info.updateAvailability() == 2 &&
                info.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE))) {
            try {
                // If the update intent cannot be sent, the error is only printed and the activity
                // carries on without updating.
                activity.updateManager.startUpdateFlowForResult(info, com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE, activity.context, 101);
            } catch (IntentSender.SendIntentException error) {
                error.printStackTrace();
            }
        }
    }
}
