/*
 * Supplies sticker images to an AdapterView. Each item is a drawable resource ID from stickerIds,
 * loaded by Glide with both caches off. getView reuses a recycled row when one is passed in and
 * keeps its ImageView in a StickerViewHolder stored as the view's tag, so findViewById runs only
 * when a new row is inflated. getItem returns the resource ID, and getItemId returns the position.
 */
package app.frame.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import calvavex.romantic.love.photo.frame.appmedia.R;

public class StickerAdapter extends BaseAdapter {

    public Activity activity;
    /**
     * The initial empty list is always replaced by the constructor's argument.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();

    public StickerAdapter(Activity activity, ArrayList<Integer> stickerIds) {
        this.activity = activity;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return this.stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        StickerViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            // With a null parent, the layout parameters declared on the item's root are not
            // applied, and the AdapterView gives the row its own.
            view = inflater.inflate(R.layout.sticker_item, null);
            holder = new StickerViewHolder();
            holder.sticker = view.findViewById(R.id.item_sticker);
            view.setTag(holder);
        } else {
            holder = (StickerViewHolder) view.getTag();
        }

        // The row's ImageView is reloaded on every call, whether the view is new or reused, so a
        // recycled row never shows the previous sticker.
        Glide.with(activity).asDrawable().load(stickerIds.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.sticker);
        System.gc();

        return view;
    }

    public class StickerViewHolder {
        public ImageView sticker;
    }
}
