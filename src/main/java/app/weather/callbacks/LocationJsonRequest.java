package app.weather.callbacks;

import org.json.JSONObject;

/**
 * POST with a JSON body; both listeners are passed to the base request unchanged.
 */
public final class LocationJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public LocationJsonRequest(
            String url,
            JSONObject requestBody,
            ActionHandler listener,
            ResponseHandler errorListener
    ) {
        // 1: POST
        super(1, url, requestBody, listener, errorListener);
    }
}
