/*
 * Binds hourly forecast maps to hours_card views, one per entry, showing an icon, temperature,
 * time stamp and wind text. Each row reads the img, temp, stamp and veter keys. Values are shown
 * as stored, apart from a degree sign after the temperature.
 */
package app.weather.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.weathermon.weatherapp.MainActivity;
import apps.weathermon.weatherapp.R;

import app.weather.HourlyMap;

import utils.AlarmScheduler;

import java.util.List;

public final class HourlyForecastAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Kept by reference, and the adapter sizes itself from this list on every getItemCount call.
     */
    public List<HourlyMap> hours;

    public final class HourViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView tempView;
        public TextView timeView;
        public TextView windView;

        /**
         * Card views are looked up once here and reused each time the holder is rebound.
         */
        public HourViewHolder(View itemView) {
            super(itemView);
            this.timeView = itemView.findViewById(R.id.hourCardTime);
            this.iconView = itemView.findViewById(R.id.hourCardImg);
            this.tempView = itemView.findViewById(R.id.hourCardTemp);
            this.windView = itemView.findViewById(R.id.hourCardWind);
        }
    }

    public HourlyForecastAdapter(List<HourlyMap> arr, MainActivity activity) {
        this.hours = arr;
        this.context = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.hours.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so RecyclerView adds the inflated card itself while the card
        // still gets the parent's layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hours_card, viewGroup, false);
        return new HourViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HourViewHolder viewHolder2 = (HourViewHolder) viewHolder;
        ImageView imageView = viewHolder2.iconView;
        // "img" is passed to getIconDrawable without a dot replacement, unlike the world forecast
        // adapter.
        String str = this.hours.get(position).get("img");
        imageView.setImageDrawable(AlarmScheduler.getIconDrawable(this.context, str));
        // A temp of "5" is shown as "5°".
        viewHolder2.tempView.setText(this.hours.get(position).get("temp") + "°");
        // stamp is shown exactly as stored, with no date reformatting, unlike the daily adapter.
        viewHolder2.timeView.setText(this.hours.get(position).get("stamp"));
        viewHolder2.windView.setText(this.hours.get(position).get("veter"));
    }
}
