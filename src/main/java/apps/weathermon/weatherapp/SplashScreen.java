/*
 * Runs start-up work when the app opens. It subscribes to the "weather" push topic, records the
 * first-launch time once and reads the install referrer until one read succeeds. It then queues a
 * request for the remote config JSON. This activity does nothing further with the reply; a
 * StartupListener and an ActionHandler, both built with 2 and this activity, receive the result or
 * the error.
 */
package apps.weathermon.weatherapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.weather.callbacks.ActionHandler;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.firebase.messaging.FirebaseMessaging;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import listeners.StartupListener;

public class SplashScreen extends AppCompatActivity {

    public InstallReferrerClient referrerClient;
    public SharedPreferences sPref_settings;
    public SharedPreferences.Editor editor;
    /**
     * This is a compile-time constant, which lets it serve as the case label in the switch below.
     */
    public static final int SUCCESS_CODE = InstallReferrerClient.InstallReferrerResponse.OK;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Регистрация в FireBase
        FirebaseMessaging.getInstance().subscribeToTopic("weather");

        sPref_settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = sPref_settings.edit();

        // получаем текущее время
        long tsLong = System.currentTimeMillis() / 1000;
        int ts = (int) tsLong;

        // Проверка на первый запуск
        if (sPref_settings.getInt("first_run", 0) == 0) {
            editor.putInt("first_run", ts).apply();
        }

        // Получение данных о реферальных ссылках
        if (!sPref_settings.getBoolean("isref", false)) {
            referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        // Other response codes store nothing and go straight to endConnection.
                        case SUCCESS_CODE:
                            // подключение установлено
                            try {
                                // If this throws, neither "isref" nor "referrer" is written, and
                                // the next launch tries again.
                                String referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                                editor.putBoolean("isref", true).apply();
                                editor.putString("referrer", referrer).apply();
                            } catch (Exception ignored) {

                            }
                            break;
                    }
                    // The connection is closed whatever the answer.
                    referrerClient.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // Вызов порвался
                }
            });
        }

        // загрузка конфигурации
        String url = "https://appconfig.example/apps.weathermon.weatherapp/apps.weathermon.weatherapp.json?nocache=" + String.valueOf(Math.random());

        Request jsObjRequest = new ConfigRequest(url, new StartupListener(2, this), new ActionHandler(2, this));
        RequestQueue queue = Volley.newRequestQueue(this);
        // With Volley's defaults of 1 retry and a backoff multiplier of 1, a timed-out first
        // attempt is retried once with a timeout of 65000 + 65000 × 1 = 130000 ms.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(65000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }
}
