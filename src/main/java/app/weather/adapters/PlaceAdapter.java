/*
 * Shows city search results and turns a tapped city into the saved current city. Each row displays
 * the name, the country and a map image for its coordinates. A click passes lat, lon and city to
 * resolveCity, which sends a lookup; its CityResolveSuccess or CityResolveFailure callback either
 * saves the result or calls resolveCity again. retryCount is shared by all rows and both
 * callbacks, and is reset to 0 on success or from the error Snackbar.
 */
package app.weather.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.weathermon.weatherapp.ActivityCitySearch;
import apps.weathermon.weatherapp.R;

import app.weather.LocationMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public final class PlaceAdapter extends RecyclerView.Adapter {
    public ArrayList<LocationMap> cities;
    public Context context;
    /**
     * Counts failed lookups across all cities. With maxRetries at 10, a first call at 0 followed
     * by ten failures raises the count to 10, so the eleventh call shows the Snackbar instead of
     * sending.
     */
    public int retryCount = 0;
    public int maxRetries = 10;

    public final class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityCountryView;
        public ImageView cityImageView;
        public TextView cityNameView;

        public CityViewHolder(View view) {
            super(view);
            this.cityNameView = view.findViewById(R.id.cityName);
            this.cityCountryView = view.findViewById(R.id.cityCountry);
            this.cityImageView = view.findViewById(R.id.cityImg);
        }
    }

    public PlaceAdapter(ArrayList<LocationMap> arr, ActivityCitySearch activity) {
        this.cities = arr;
        this.context = activity;
    }

    // Looks up the city id for the coordinates; failures retry until maxRetries is reached
    public final void resolveCity(final View view, final String lat, final String lon, final String city) {
        if (this.retryCount >= this.maxRetries) {
            Snackbar snackbar = Snackbar.make(view, "\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0430", Snackbar.LENGTH_LONG);
            // The action resets the counter and retries with the same coordinates. The action's
            // own view becomes the anchor for any later Snackbar.
            snackbar.setAction("\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c", new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    PlaceAdapter.this.retryCount = 0;
                    PlaceAdapter.this.resolveCity(view2, lat, lon, city);
                }
            });
            snackbar.show();
            return;
        }
        // A new request queue is built for every call, including each retry.
        RequestQueue InitQueueUa = Volley.newRequestQueue(this.context);
        // lat and lon go into the query string exactly as passed.
        StringBuilder sb = new StringBuilder("https://services.gismeteo.ru/inform-service/inf_chrome/cities/?count=2&lat_lng=1&with_facts=1&lat=");
        sb.append(lat);
        sb.append("&lng=");
        sb.append(lon);
        sb.append("&lang=ru");
        InitQueueUa.add(new StringRequest(sb.toString(), new CityResolveSuccess(view, this, lat, lon, city), new CityResolveFailure(view, this, lat, lon, city)));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.cities.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_city, viewGroup, false);
        return new CityViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CityViewHolder viewHolder2 = (CityViewHolder) viewHolder;
        viewHolder2.cityNameView.setText(this.cities.get(position).get("city"));
        viewHolder2.cityCountryView.setText(this.cities.get(position).get("country"));
        // The row image address is built from the entry's lat and lon at zoom 14, and Glide loads
        // it into the row.
        StringBuilder sb = new StringBuilder("https://node-s.windy.com/imaker/map?c=");
        sb.append(this.cities.get(viewHolder2.getAdapterPosition()).get("lat"));
        sb.append(',');
        sb.append(this.cities.get(viewHolder2.getAdapterPosition()).get("lon"));
        sb.append("&z=14");
        RequestManager requestManager = Glide.with(this.context);
        requestManager.load(sb.toString()).into(viewHolder2.cityImageView);
        View view = viewHolder2.itemView;
        // A new listener is set on every bind, and it reads the row's position only when clicked.
        view.setOnClickListener(new CityClickListener(this, viewHolder2));
    }
}
