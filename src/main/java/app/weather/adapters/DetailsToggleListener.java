/*
 * Click handler for the expand button of a detailed day card. It flips the holder's moreInfoLayout
 * between visible and gone and swaps the arrow icon to match.
 */
package app.weather.adapters;

import android.view.View;

import apps.weathermon.weatherapp.R;

public final class DetailsToggleListener implements View.OnClickListener {
    public final WorldDailyForecastAdapter.DetailedDayViewHolder holder;

    public DetailsToggleListener(WorldDailyForecastAdapter.DetailedDayViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 8 is View.GONE, so a hidden panel is shown with an up arrow, and any other state is
        // hidden with a down arrow.
        if (this.holder.moreInfoLayout.getVisibility() == 8) {
            this.holder.moreInfoLayout.setVisibility(View.VISIBLE);
            this.holder.toggleButton.setImageResource(R.drawable.ic_arrow_up_24);
            return;
        }
        this.holder.moreInfoLayout.setVisibility(View.GONE);
        this.holder.toggleButton.setImageResource(R.drawable.ic_arrow_down_20);
    }
}
