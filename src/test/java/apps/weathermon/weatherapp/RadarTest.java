/*
 * Checks the Radar screen's web view under Robolectric. With coordinates saved, the screen loads a
 * map URL whose loc parameter is Base64-encoded JSON and sends an X-Requested-With header. The
 * WebViewClient and WebChromeClient callbacks are then called by hand to check the progress
 * indicator, a javascript: load after the page finishes, in-view link handling and the window
 * title.
 */
package apps.weathermon.weatherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RadarTest {
    // The map page for the saved coordinates with its header; page start/finish toggle the bar; title follows.
    @Test
    public void mapPageForSavedPlace() throws Exception {
        // The coordinates are saved as strings, and the URL must carry them back unchanged.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("lat", "59.94").putString("lng", "30.31").commit();
        Radar radar = Robolectric.buildActivity(Radar.class).setup().get();
        ShadowWebView web = shadowOf(radar.radarview);

        String url = web.getLastLoadedUrl();
        String prefix = "https://www.msn.com/ru-xl/weather/maps/temperature/in-undefined?loc=";
        assertTrue(url, url.startsWith(prefix));
        // Decoding the tail after the prefix gives JSON in which x is the longitude and y the
        // latitude. x is trimmed before the comparison, so whitespace around it is accepted.
        JSONObject loc = new JSONObject(new String(Base64.getDecoder().decode(url.substring(prefix.length())), StandardCharsets.UTF_8));
        assertEquals("30.31", loc.getString("x").trim());
        assertEquals("59.94", loc.getString("y"));
        assertEquals("com.chanel.weather.forecast.accu", web.getLastAdditionalHttpHeaders().get("X-Requested-With"));

        // The shadow never fires page callbacks itself, so they are called directly. Page start
        // shows the indicator and hides the view, and page finish reverses both.
        web.getWebViewClient().onPageStarted(radar.radarview, url, null);
        assertEquals(View.VISIBLE, radar.progressIndicator.getVisibility());
        assertEquals(View.GONE, radar.radarview.getVisibility());
        web.getWebViewClient().onPageFinished(radar.radarview, url);
        assertEquals(View.GONE, radar.progressIndicator.getVisibility());
        assertEquals(View.VISIBLE, radar.radarview.getVisibility());
        // After the page finishes, the last load is a javascript: URL, which runs script in the
        // loaded page.
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));

        // a followed link is loaded again in the same view with the header
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(radar.radarview, "https://www.msn.com/next"));
        assertEquals("https://www.msn.com/next", web.getLastLoadedUrl());
        assertEquals("com.chanel.weather.forecast.accu", web.getLastAdditionalHttpHeaders().get("X-Requested-With"));

        web.getWebChromeClient().onReceivedTitle(radar.radarview, "Карта температур");
        // The title the chrome client receives becomes the window title.
        assertEquals("Карта температур", shadowOf(radar.getWindow()).getTitle().toString());
    }
}
