/*
 * Binds running-index entries to run_item views, showing each entry's date and index. The index
 * text is coloured by its integer value. Entries are IndexMap values read by the keys index and
 * date.
 */
package app.weather.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apps.weathermon.weatherapp.R;

import app.weather.IndexMap;

import java.util.List;

public final class HourlyRunAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<IndexMap> runItems;

    public final class RunIndexViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public TextView timeView;

        public RunIndexViewHolder(View itemView) {
            super(itemView);
            this.timeView = itemView.findViewById(R.id.run_item_tw_time);
            this.indexView = itemView.findViewById(R.id.run_item_tw_index);
        }
    }

    /**
     * The context is used only for colour lookups; the layout inflater uses the parent's own
     * context.
     */
    public HourlyRunAdapter(List<IndexMap> arr, Context context) {
        this.runItems = arr;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.runItems.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.run_item, viewGroup, false);
        return new RunIndexViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RunIndexViewHolder viewHolder2 = (RunIndexViewHolder) viewHolder;
        // index must be an integer string. A non-numeric or missing value makes parseInt throw,
        // and the bind fails.
        int parseInt = Integer.parseInt(this.runItems.get(position).get("index"));
        viewHolder2.indexView.setText(this.runItems.get(position).get("index"));
        viewHolder2.timeView.setText(this.runItems.get(position).get("date"));
        // Colour the index by how suitable the hour is for running
        if (parseInt < 5) {
            // Reached for values below 5, including negatives. 5 and 6 fall to warning and 7 or
            // more to success, so "6" is warning and "7" is success.
            viewHolder2.indexView.setTextColor(this.context.getColor(R.color.danger));
        } else if (parseInt >= 5 && parseInt <= 6) {
            viewHolder2.indexView.setTextColor(this.context.getColor(R.color.warning));
        } else {
            viewHolder2.indexView.setTextColor(this.context.getColor(R.color.success));
        }
    }
}
