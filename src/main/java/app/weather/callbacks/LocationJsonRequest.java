/*
 * Volley POST request that sends a JSON body to a URL chosen by the caller; replies go to the
 * given ActionHandler and errors to the given ResponseHandler.
 */
package app.weather.callbacks;

import org.json.JSONObject;

public final class LocationJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public LocationJsonRequest(
            String url,
            JSONObject requestBody,
            ActionHandler listener,
            ResponseHandler errorListener
    ) {
        super(Method.POST, url, requestBody, listener, errorListener);
    }
}
