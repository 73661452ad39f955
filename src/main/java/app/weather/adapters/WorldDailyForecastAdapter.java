/*
 * Binds detailed daily forecasts to expandable day_item cards. Each row reads the icon,
 * temperatures, date, description, moon, wind, humidity and pressure from a ForecastDayMap, and
 * the description is hidden when empty. When humidity is empty, the expand button is hidden and
 * the row is not clickable. Otherwise both the button and the whole row toggle the same
 * moreInfoLayout on the holder.
 */
package app.weather.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.weathermon.weatherapp.MainActivity;
import apps.weathermon.weatherapp.R;

import app.weather.ForecastDayMap;

import utils.AlarmScheduler;

import java.util.List;

public final class WorldDailyForecastAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ForecastDayMap> days;
    /**
     * Overwritten by each new holder, so it holds the itemView of the most recently created card,
     * not the one being bound.
     */
    public View expandTarget;

    /**
     * Holds every view of one card, including the collapsible moreInfoLayout and its toggleButton,
     * which both click listeners read.
     */
    public final class DetailedDayViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView dayNameView;
        public TextView descrView;
        public ImageView iconView;
        public LinearLayout moreInfoLayout;
        public TextView moonView;
        public TextView pressureView;
        public TextView tempDayView;
        public TextView tempNightView;
        public ImageButton toggleButton;
        public TextView windView;
        public TextView humidityView;

        public DetailedDayViewHolder(View itemView) {
            super(itemView);
            WorldDailyForecastAdapter.this.expandTarget = itemView;
            this.dayNameView = itemView.findViewById(R.id.daysCardDay);
            this.dateView = itemView.findViewById(R.id.daysCardDate);
            LinearLayout dayInfoLayout = itemView.findViewById(R.id.dayCardWorldDayInfo);
            this.tempDayView = itemView.findViewById(R.id.daysCardTempD);
            this.tempNightView = itemView.findViewById(R.id.daysCardTempN);
            this.iconView = itemView.findViewById(R.id.daysCardImg);
            this.descrView = itemView.findViewById(R.id.daysGisCardDesc);
            this.toggleButton = itemView.findViewById(R.id.dayButtonShow);
            this.moreInfoLayout = itemView.findViewById(R.id.dayMoreInfo);
            this.pressureView = itemView.findViewById(R.id.dayPress);
            this.humidityView = itemView.findViewById(R.id.dayHum);
            this.moonView = itemView.findViewById(R.id.dayMoon);
            this.windView = itemView.findViewById(R.id.dayWind);
        }
    }

    public WorldDailyForecastAdapter(List<ForecastDayMap> arr, MainActivity activity) {
        this.days = arr;
        this.context = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.days.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.day_item, viewGroup, false);
        return new DetailedDayViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DetailedDayViewHolder viewHolder2 = (DetailedDayViewHolder) viewHolder;
        try {
            ImageView imageView = viewHolder2.iconView;
            // The icon key replaces dots with underscores, so "d.c2" becomes "d_c2". A missing key
            // or icon leaves the row without an image.
            String str = this.days.get(position).get("icoD").replace(".", "_");
            imageView.setImageDrawable(AlarmScheduler.getIconDrawable(this.context, str));
        } catch (Exception ignored) {
            // Clearing the drawable also removes any icon left over from a recycled row.
            viewHolder2.iconView.setImageDrawable(null);
        }
        // Day and night temperatures get a degree sign, so "-3" shows as "-3°".
        viewHolder2.tempDayView.setText(this.days.get(position).get("tD") + "°");
        viewHolder2.tempNightView.setText(this.days.get(position).get("tN") + "°");
        // dateView receives the dayName value and dayNameView receives date, so the two views are
        // filled crosswise by key.
        viewHolder2.dateView.setText(this.days.get(position).get("dayName"));
        viewHolder2.dayNameView.setText(this.days.get(position).get("date"));
        viewHolder2.descrView.setText(this.days.get(position).get("dayInfo"));
        viewHolder2.moonView.setText(this.days.get(position).get("moon"));
        viewHolder2.windView.setText(this.days.get(position).get("wind"));
        viewHolder2.humidityView.setText(this.days.get(position).get("hum"));
        // dayInfo and hum must be non-null, because isEmpty is called on them below.
        viewHolder2.pressureView.setText(this.days.get(position).get("press"));
        // An empty description hides its view; a recycled holder shows it again for a day that
        // has one.
        if (this.days.get(position).get("dayInfo").isEmpty()) {
            viewHolder2.descrView.setVisibility(View.GONE);
        } else {
            viewHolder2.descrView.setVisibility(View.VISIBLE);
            viewHolder2.descrView.setText(this.days.get(position).get("dayInfo"));
        }
        // Days without humidity data have no details to expand
        if (this.days.get(position).get("hum").isEmpty()) {
            viewHolder2.toggleButton.setVisibility(View.GONE);
            // Clearing the listener matters for recycled holders that earlier got a toggling row
            // listener.
            viewHolder2.itemView.setOnClickListener(null);
        } else {
            viewHolder2.toggleButton.setVisibility(View.VISIBLE);
            // A new listener is created on each bind and captures this holder, so a click toggles
            // this card's own panel.
            viewHolder2.itemView.setOnClickListener(new ToggleDetailsClickListener(viewHolder2));
        }
        // Set even when the button is hidden. A GONE button takes no clicks, so the listener has
        // no effect until the row has humidity.
        viewHolder2.toggleButton.setOnClickListener(new DetailsToggleListener(viewHolder2));
    }
}
