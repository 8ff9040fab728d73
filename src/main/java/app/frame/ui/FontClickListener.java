package app.frame.ui;

import android.graphics.Color;
import android.view.View;

/**
 * Handles a tap on one font row. The callback gets the bind-time position on every tap, even when
 * that row is already selected.
 */
public class FontClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final FontAdapter.FontViewHolder holder;
    public final int position;


    public FontClickListener(FontAdapter adapter, int position, FontAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onFontSelected(position);
        int pos = holder.getAdapterPosition();
        // The check uses the value from holder.getAdapterPosition(), not the captured position. Only a change of
        // selection restyles the tapped title.
        if (adapter.selectedPosition != pos) {
            int previous = adapter.selectedPosition;
            adapter.selectedPosition = pos;
            // refresh the previously selected item
            adapter.notifyItemChanged(previous);
            holder.title.setSelected(true);
            holder.title.setTextColor(Color.BLACK);
        }
    }
}
