/*
 * Issues a Volley GET for a JSON object with no request body, handing the parsed reply to a
 * StartupListener and failures to an ActionHandler.
 */
package apps.weathermon.weatherapp;

import app.weather.callbacks.ActionHandler;

import com.android.volley.toolbox.JsonObjectRequest;

import listeners.StartupListener;

// Загрузка конфигурации при запуске
public final class ConfigRequest extends JsonObjectRequest {

  public ConfigRequest(String url, StartupListener listener, ActionHandler errorListener) {
    super(Method.GET, url, null, listener, errorListener);
  }
}
