/*
 * Shows frame choices as thumbnails drawn from each FrameItem's resource ID. Glide loads each one
 * at 150 by 100 pixels with disk and memory caching off. selectedPosition names the one
 * highlighted row, and every bind sets the selected flag on its row, true only at that index. Each
 * bind also attaches a FrameClickListener that reports the tapped index to callback and moves the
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

import frame.FrameItem;
import callback.EffectSelectListener;
import calvavex.romantic.love.photo.frame.appmedia.R;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    public EffectSelectListener callback;
    public List<FrameItem> frames;
    public Context context;
    public int selectedPosition = 0;

    public FrameAdapter(Context context, List<FrameItem> frames, EffectSelectListener listener) {
        this.frames = frames;
        this.context = context;
        this.callback = listener;
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        try {
            // Integer.valueOf boxes the ID so that Glide loads it as a resource. Only the list
            // lookup and the load are guarded. A failure here is printed, and the highlight and
            // click listener below are still set.
            Glide.with(context).asBitmap().load(Integer.valueOf(frames.get(position).imageResId)).override(150, 100).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.thumbnail);

        } catch (Exception exe) {
            exe.printStackTrace();
        }
        if (position == selectedPosition) {
            holder.thumbnail.setSelected(true);
        } else {
            holder.thumbnail.setSelected(false);
        }
        holder.itemView.setOnClickListener(new FrameClickListener(this, position, holder));
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_framelandscape, parent, false);
        return new FrameViewHolder(v);
    }


    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public FrameViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.img_bg_view);
        }
    }
}
