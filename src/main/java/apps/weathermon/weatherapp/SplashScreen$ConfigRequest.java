package apps.weathermon.weatherapp;

import app.weather.callbacks.ActionHandler;

import e2.g_2;

import listeners.StartupListener;

// Загрузка конфигурации при запуске
public final class SplashScreen$ConfigRequest extends g_2 {

  /**
   * Method 0 with a null body, so the config is fetched by a plain request to url.
   */
  public SplashScreen$ConfigRequest(String url, StartupListener listener, ActionHandler errorListener) {
    super(0, url, null, listener, errorListener);
  }
}
