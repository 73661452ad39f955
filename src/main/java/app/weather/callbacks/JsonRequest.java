package app.weather.callbacks;

public final class JsonRequest extends com.android.volley.toolbox.JsonObjectRequest {
    /**
     * A GET with a null body, whose JSON result goes to listener
     * and whose errors go to errorListener.
     */
    public JsonRequest(String url, CallbackHandler listener, ResponseHandler errorListener) {
        super(Method.GET, url, null, listener, errorListener);
    }
}
