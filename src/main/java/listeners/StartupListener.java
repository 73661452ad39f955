package listeners;

import app.weather.callbacks.ActionHandler;

import apps.weathermon.weatherapp.SplashScreen;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Ответ конфигурации на заставке: сохраняет конфигурацию, как ActionHandler kind 1, затем открывает
 * MainActivity и закрывает заставку, как ActionHandler kind 2 после ошибки.
 */
public final class StartupListener implements Response.Listener<JSONObject> {
    public final int kind;
    public final SplashScreen splashScreen;

    public StartupListener(int kind, SplashScreen splashScreen) {
        this.kind = kind;
        this.splashScreen = splashScreen;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // The config is stored before MainActivity is opened, so it is saved by the time the main
        // screen starts.
        ActionHandler.storeConfig(splashScreen, response);
        // This also closes the splash screen, so nothing may touch splashScreen after this call.
        ActionHandler.openMain(splashScreen);
    }
}
