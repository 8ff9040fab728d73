/*
 * Binds a strip of filter thumbnails. Glide loads each one at a fixed 100 by 100 pixels, with disk
 * and memory caching both off, so every bind reloads from the source. The selected state is set on
 * every bound row and is true only for selectedPosition, which clears any state a recycled holder
 * carried. Each bind also attaches a FilterClickListener that gets this adapter, the item, its
 * bound position and the holder. That listener passes the item's filter to callback and moves the
 * highlight.
 */
package app.frame.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import effect.EffectItem;
import callback.FilterSelectListener;
import calvavex.romantic.love.photo.frame.appmedia.R;

/**
 * Shows one thumbnail per EffectItem, loaded from its thumbnail field, and marks the selected row.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public FilterSelectListener callback;
    public List<EffectItem> filters;
    public Context context;
    /**
     * Starts at 0, so the first filter shows as selected before any tap.
     */
    public int selectedPosition = 0;

    public FilterAdapter(Context context, List<EffectItem> filters, FilterSelectListener listener) {
        this.filters = filters;
        this.context = context;
        this.callback = listener;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // An exception from the item lookup or the Glide call is printed, and the rest of this
        // bind is skipped. The row then keeps its earlier selection state and click listener.
        try {
            EffectItem item = filters.get(position);
            Glide.with(context).asBitmap().load(item.thumbnail).override(100, 100).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.thumbnail);
            if (position == selectedPosition) {
                holder.thumbnail.setSelected(true);
            } else {
                holder.thumbnail.setSelected(false);
            }
            holder.itemView.setOnClickListener(new FilterClickListener(this, item, position, holder));
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(v);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public FilterViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.img_bg_view);
        }
    }
}
