/*
 * Volley GET request with no body to a fixed location endpoint; the JSON reply goes to a
 * MainResponseListener and failures go to a MainErrorListener.
 */
package app.weather.callbacks;

public final class CurrentLocationRequest extends com.android.volley.toolbox.JsonObjectRequest {

    public CurrentLocationRequest(MainResponseListener listener, MainErrorListener errorListener) {
        super(Method.GET, "https://www.rambler.ru/location/current", null, listener, errorListener);
    }
}
