/*
 * Shows a web weather map for the stored coordinates in a WebView. onCreate configures the WebView
 * and encodes the "lng" and "lat" settings as a small JSON object in Base64. It then loads the map
 * page with that string appended to the loc parameter and sends one extra request header. The
 * inner chrome client copies each page title into the window title, and back(View) closes the
 * screen.
 */
package apps.weathermon.weatherapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.weather.callbacks.RadarWebViewClient;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;

public class Radar extends AppCompatActivity {

    public WebView radarview;
    public LinearProgressIndicator progressIndicator;
    public HashMap<String, String> extraHeaders;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radar);
        radarview = findViewById(R.id.radarView);
        radarview.setBackgroundColor(Color.TRANSPARENT);
        progressIndicator = findViewById(R.id.webProgress);

        extraHeaders = new HashMap<>();
        extraHeaders.put("X-Requested-With", "com.chanel.weather.forecast.accu");

        WebSettings webSettings = radarview.getSettings();
        String originalUA = webSettings.getUserAgentString();
        // Removing "; wv" drops the WebView marker from the user agent, so "(Linux; Android 13;
        // wv)" becomes "(Linux; Android 13)". A string without the marker is left unchanged.
        String newUA = originalUA.replace("; wv)", ")");
        radarview.getSettings().setUserAgentString(newUA);
        radarview.getSettings().setJavaScriptEnabled(true);
        radarview.requestFocus(View.FOCUS_DOWN);
        radarview.getSettings().setUseWideViewPort(true);
        radarview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        radarview.setScrollbarFadingEnabled(false);
        // File and content access are enabled alongside JavaScript for the loaded page.
        radarview.getSettings().setAllowFileAccess(true);
        radarview.getSettings().setAllowContentAccess(true);
        radarview.setWebChromeClient(new TitleChromeClient());
        radarview.setWebViewClient(new RadarWebViewClient(this));

        SharedPreferences sPref_settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Both coordinates default to "0" when absent and are sent as JSON strings. With lng 37.6
        // and lat 55.7 this builds {"x":" 37.6","y":"55.7"}, where x keeps the space that follows
        // its opening quote.
        String locData = "{\"x\":\" " + sPref_settings.getString("lng", "0") + "\",\"y\":\"" + sPref_settings.getString("lat", "0") +"\"}";
        String encodedLocation = "";
        String server = "https://www.msn.com/ru-xl/weather/maps/temperature/in-undefined?loc=";
        // java.util.Base64 exists only from API 26. Older devices use android.util.Base64, with
        // NO_WRAP so that no newline ends the link.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getEncoder uses the standard alphabet with padding and inserts no line breaks, so
            // both branches produce the same text for ASCII input.
            encodedLocation = Base64.getEncoder().encodeToString(locData.getBytes());
        } else {
            encodedLocation = android.util.Base64.encodeToString(locData.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
        }
        String url = server + encodedLocation;
        radarview.loadUrl(url, extraHeaders); // Загрузка страницы с дополнительными заголовками
    }

    /**
     * Receives page titles as they load and copies each one into the activity window's title.
     */
    public final class TitleChromeClient extends WebChromeClient {
        @Override
        public final void onReceivedTitle(WebView view, String title) {
            Radar.this.getWindow().setTitle(title);
        }
    }

    /**
     * Finishes the activity. The View parameter gives it the signature a layout onClick attribute
     * needs.
     */
    public void back(View view) {
        this.finish();
    }
}
