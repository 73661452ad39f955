/*
 * WebViewClient for the Radar screen. When a page starts loading, it clears the WebView cache and
 * history, hides the view and shows the progress indicator. When loading finishes, it appends a
 * script tag to the page, shows the view with a transparent background and hides the indicator.
 */
package app.weather.callbacks;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import apps.weathermon.weatherapp.Radar;

public final class RadarWebViewClient extends WebViewClient {

    public final Radar radar;

    public RadarWebViewClient(Radar radar) {
        this.radar = radar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The random query parameter keeps the injected script from being cached
        String script = "javascript:(function(){var codes = " +
                "document.createElement('script'); " +
                "codes.src='https://static.example/code.js?v=" + Math.random() + "';" +
                " document.body.appendChild(codes); })()";
        view.loadUrl(script);
        radar.radarview.setVisibility(View.VISIBLE);
        radar.radarview.setBackgroundColor(Color.TRANSPARENT);
        radar.progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cache and history are cleared on every page start, including loads started from
        // shouldOverrideUrlLoading.
        radar.radarview.clearCache(true);
        radar.radarview.clearHistory();
        radar.radarview.setVisibility(View.GONE);
        radar.progressIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is reloaded in this same WebView with radar.extraHeaders added;
        // returning true stops the WebView's own load of that URL.
        view.loadUrl(url, radar.extraHeaders);
        return true;
    }
}
