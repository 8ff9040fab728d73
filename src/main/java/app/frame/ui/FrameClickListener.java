/*
 * Handles a tap on a frame row. The frame at the bound position is reported on every tap, while
 * the highlight moves only if the holder's current adapter position differs from selectedPosition.
 */
package app.frame.ui;

import android.view.View;

public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final FrameAdapter.FrameViewHolder holder;
    public final int position;


    public FrameClickListener(FrameAdapter adapter, int position, FrameAdapter.FrameViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onFrameSelected(position);
        int pos = holder.getAdapterPosition();
        if (adapter.selectedPosition != pos) {
            int previous = adapter.selectedPosition;
            adapter.selectedPosition = pos;
            // refresh the previously selected item
            adapter.notifyItemChanged(previous);
            // Marks the tapped view directly, so only the previous row goes through a rebind.
            holder.thumbnail.setSelected(true);
        }
    }
}
