/*
 * Click handler for a whole detailed day row. It toggles the same moreInfoLayout and arrow as the
 * expand button, so either control flips the shared panel state.
 */
package app.weather.adapters;

import android.view.View;

import apps.weathermon.weatherapp.R;

public final class ToggleDetailsClickListener implements View.OnClickListener {
    public final WorldDailyForecastAdapter.DetailedDayViewHolder holder;

    public ToggleDetailsClickListener(WorldDailyForecastAdapter.DetailedDayViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The check compares with 8, which is View.GONE. An INVISIBLE panel is treated like a
        // visible one and becomes GONE.
        if (this.holder.moreInfoLayout.getVisibility() == 8) {
            this.holder.moreInfoLayout.setVisibility(View.VISIBLE);
            this.holder.toggleButton.setImageResource(R.drawable.ic_arrow_up_24);
            return;
        }
        this.holder.moreInfoLayout.setVisibility(View.GONE);
        this.holder.toggleButton.setImageResource(R.drawable.ic_arrow_down_20);
    }
}
