package app.weather.callbacks;

public final class JsonRequest extends com.android.volley.toolbox.JsonObjectRequest {
    /**
     * Request method 0 with a null body, so this issues a GET whose JSON result goes to listener
     * and whose errors go to errorListener.
     */
    public JsonRequest(String url, CallbackHandler listener, ResponseHandler errorListener) {
        super(0, url, null, listener, errorListener);
    }
}
