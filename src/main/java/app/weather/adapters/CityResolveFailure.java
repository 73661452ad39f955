/*
 * Volley error callback for one city lookup. It keeps the request's view, coordinates and name so
 * the same lookup can be sent again.
 */
package app.weather.adapters;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CityResolveFailure implements Response.ErrorListener {
    public final PlaceAdapter adapter;
    public final String city;
    public final String lat;
    public final String lon;
    public final View view;

    public CityResolveFailure(View view, PlaceAdapter adapter, String lat, String lon, String city) {
        this.adapter = adapter;
        this.view = view;
        this.lat = lat;
        this.lon = lon;
        this.city = city;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        PlaceAdapter placeAdapter = this.adapter;
        // retryCount is shared with CityResolveSuccess and every row. resolveCity stops sending
        // once the count reaches maxRetries.
        placeAdapter.retryCount++;
        placeAdapter.resolveCity(this.view, this.lat, this.lon, this.city);
    }
}
