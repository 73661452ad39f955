package app.weather.adapters;

import android.view.View;

import d2.p_2;

/**
 * On a network error, counts the failed attempt and asks again with the same city data.
 */
public final class CityResolveFailure implements p_2.a_2 {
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

    @Override // d2.p_2.a_2
    public final void b() {
        // The retry always goes through resolveCity, which enforces maxRetries and shows the
        // snackbar when the limit is reached.
        PlaceAdapter placeAdapter = this.adapter;
        placeAdapter.retryCount++;
        placeAdapter.resolveCity(this.view, this.lat, this.lon, this.city);
    }
}
