/*
 * Lists saved images in a RecyclerView, one row per file path, decoding each file into a full
 * bitmap when its row is bound. Each bind attaches three new listeners that carry the row's bound
 * position and this adapter. A tap on the thumbnail opens the full-screen viewer, and the share
 * and delete icons act on the file at that index. The paths list and selectedPosition are shared
 * with those listeners, which read and change them directly, so the list must stay in the same
 * order as the rows shown.
 */
package app.frame.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import calvavex.romantic.love.photo.frame.appmedia.R;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    public ArrayList<String> paths;
    public Context context;
    /**
     * Index of the row that the share or delete listener last acted on. Each of those listeners
     * sets it before reading paths.
     */
    public int selectedPosition = 0;

    public AlbumAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.myalbum_item, parent, false);
        return new AlbumViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        // BitmapFactory.decodeFile returns null for a file it cannot decode, so that row shows an
        // empty thumbnail instead of throwing.
        Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position));
        holder.thumbnail.setImageBitmap(bitmap);
        holder.thumbnail.setOnClickListener(new OpenFullScreenListener(this, position));
        holder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail
                , shareButton
                , deleteButton;

        public AlbumViewHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.thumbnail);
            shareButton = v.findViewById(R.id.ivShare);
            deleteButton = v.findViewById(R.id.ivDelete);
        }
    }
}
