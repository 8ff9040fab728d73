/*
 * Handles a tap on a filter row. The filter is applied on every tap, even on the row that is
 * already selected, but the highlight moves only when the tapped row differs.
 */
package app.frame.ui;

import android.view.View;

import effect.EffectItem;

public class FilterClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final FilterAdapter.FilterViewHolder holder;
    public final int position;
    public final EffectItem item;


    public FilterClickListener(FilterAdapter adapter, EffectItem item, int position, FilterAdapter.FilterViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This call uses the position captured at bind time, while the selection check below uses
        // the holder's current adapter position.
        adapter.callback.applyFilter(item.filter, position);
        int pos = holder.getAdapterPosition();
        if (adapter.selectedPosition != pos) {
            int previous = adapter.selectedPosition;
            adapter.selectedPosition = pos;
            // refresh the previously selected item
            adapter.notifyItemChanged(previous);
            // The tapped view is marked directly instead of through notifyItemChanged(pos), so
            // only the old row is rebound.
            holder.thumbnail.setSelected(true);
        }
    }
}
