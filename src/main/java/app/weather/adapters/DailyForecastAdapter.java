/*
 * Binds a list of daily forecast maps to item_days cards, one card per entry. Each row reads the
 * keys stamp, descr, tempD, tempN and img. stamp is expected as yyyy-MM-dd and is shown both as a
 * day-and-month date and as a capitalised weekday name.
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

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Date;

public final class DailyForecastAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The constructor stores the caller's list as is, so later changes to it appear after the
     * adapter is notified.
     */
    public List<HourlyMap> days;

    public DailyForecastAdapter(List<HourlyMap> arr, MainActivity activity) {
        this.days = arr;
        this.context = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.days.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_days, viewGroup, false);
        return new DayForecastViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DayForecastViewHolder viewHolder2 = (DayForecastViewHolder) viewHolder;
        // The date label comes from AlarmScheduler.convertDateFormat, which turns the stamp into
        // the dd MMMM pattern.
        viewHolder2.dateView.setText(AlarmScheduler.convertDateFormat("yyyy-MM-dd", "dd MMMM", this.days.get(position).get("stamp")));
        // The stamp is reformatted to dd-MM-yyyy and parsed back only to get a Date for the
        // weekday name.
        String weekDay = AlarmScheduler.convertDateFormat("yyyy-MM-dd", "dd-MM-yyyy", this.days.get(position).get("stamp"));
        String dayName = "";
        try {
            Date date = new SimpleDateFormat("dd-MM-yyyy").parse(weekDay);
            // EEEE gives the full weekday name in the default locale. If parsing throws, dayName
            // stays empty.
            dayName = new SimpleDateFormat("EEEE").format(date);
        } catch (Exception ignored) {
        }
        // Upper-cases the first letter, so "monday" becomes "Monday". An empty dayName makes
        // substring(0, 1) throw.
        viewHolder2.nameView.setText(dayName.substring(0, 1).toUpperCase() + dayName.substring(1));
        viewHolder2.descrView.setText(this.days.get(position).get("descr"));
        // Temperatures get a degree sign appended, so "12" shows as "12°".
        viewHolder2.tempDayView.setText(this.days.get(position).get("tempD") + "°");
        viewHolder2.tempNightView.setText(this.days.get(position).get("tempN") + "°");
        ImageView imageView = viewHolder2.iconView;
        String str = this.days.get(position).get("img");
        // The "img" value is passed unchanged to getIconDrawable.
        imageView.setImageDrawable(AlarmScheduler.getIconDrawable(this.context, str));
    }

    public final class DayForecastViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView descrView;
        public ImageView iconView;
        public TextView nameView;
        public TextView tempDayView;
        public TextView tempNightView;

        /**
         * Looks up the six card views once per holder, so rebinding does not repeat findViewById.
         */
        public DayForecastViewHolder(View view) {
            super(view);
            this.tempDayView = view.findViewById(R.id.daysCardTempD);
            this.tempNightView = view.findViewById(R.id.daysCardTempN);
            this.dateView = view.findViewById(R.id.daysCardDate);
            this.iconView = view.findViewById(R.id.daysCardImg);
            this.nameView = view.findViewById(R.id.daysCardName);
            this.descrView = view.findViewById(R.id.daysCardDescr);
        }
    }
}
