package app.weather.callbacks;

import android.content.IntentSender;

import apps.weathermon.weatherapp.MainActivity;

/**
 * Starts an update flow only when the returned info passes both checks; otherwise it does nothing.
 */
public final class AppUpdateSuccessListener implements k6.b_2 {

    public final MainActivity activity;

    public AppUpdateSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        com.google.android.play.core.appupdate.a_2 info = (com.google.android.play.core.appupdate.a_2) result;
        if (info.a == 2 &&
                info.a(com.google.android.play.core.appupdate.c_2.c()) != null) {
            try {
                // A SendIntentException is only printed, so the app carries on without updating.
                activity.updateManager.c(info, activity.context);
            } catch (IntentSender.SendIntentException error) {
                error.printStackTrace();
            }
        }
    }
}
