/*
 * Shows the other apps from three parallel lists, where index i of links, iconUrls and names
 * describes one app. The RecyclerView inflates more_apps_item once per holder. Each bind sets the
 * name, loads the icon URL through Glide into the holder's image, and sets a click that opens the
 * link at that position with an ACTION_VIEW intent started from the activity. The row count comes
 * from names alone, so links and iconUrls need at least as many entries.
 */
package adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import calvavex.romantic.love.photo.frame.appmedia.R;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.FirstActivity;

/** Grid of other apps from the feed: icon and name; a tap opens the app's link. */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.Holder> {
    public FirstActivity activity;
    public ArrayList<String> links, iconUrls, names;

    public MoreAppsAdapter(FirstActivity activity, ArrayList<String> links, ArrayList<String> iconUrls, ArrayList<String> names) {
        this.activity = activity;
        this.links = links;
        this.iconUrls = iconUrls;
        this.names = names;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself; the parent only
        // supplies layout params.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.more_apps_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.name.setText(names.get(position));
        Glide.with(activity).load(iconUrls.get(position)).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public Holder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.ivMoreAppIcon);
            name = (TextView) v.findViewById(R.id.tvMoreAppName);
        }
    }
}
