/*
 * Click handler for one city row in PlaceAdapter. It reads lat, lon and city from the adapter's
 * list entry and passes them to resolveCity.
 */
package app.weather.adapters;

import android.view.View;

public final class CityClickListener implements View.OnClickListener {
    public final PlaceAdapter adapter;
    public final PlaceAdapter.CityViewHolder holder;

    public CityClickListener(PlaceAdapter adapter, PlaceAdapter.CityViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlaceAdapter placeAdapter = this.adapter;
        // The holder's adapter position is read at click time, not at bind time, so it follows
        // later moves of the row.
        placeAdapter.resolveCity(view, placeAdapter.cities.get(this.holder.getAdapterPosition()).get("lat"), this.adapter.cities.get(this.holder.getAdapterPosition()).get("lon"), this.adapter.cities.get(this.holder.getAdapterPosition()).get("city"));
    }
}
