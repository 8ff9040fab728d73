/*
 * Lists the font files named in fontNames and draws each row's title in that font, loaded from the
 * assets "fonts/" folder. For example, a name X is read from fonts/X. selectedPosition marks the
 * one highlighted title. Every bind attaches a FontClickListener that reports the tapped index to
 * callback and moves the highlight.
 */
package app.frame.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listener.FontSelectListener;
import calvavex.romantic.love.photo.frame.appmedia.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public FontSelectListener callback;
    public Context context;
    public String[] fontNames;
    public int selectedPosition = 0;

    public FontAdapter(Context context, String[] fontlist, FontSelectListener listener) {
        this.fontNames = fontlist;
        this.context = context;
        this.callback = listener;
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        try {
            // Typeface.createFromAsset throws for an asset it cannot find or load. The catch only
            // logs that, and the title keeps whatever typeface the reused view already had.
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNames[position]);
            holder.title.setTypeface(custom_font);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is set on every bind, even when the typeface fails, so a recycled holder never
        // keeps an old highlight.
        holder.title.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new FontClickListener(this, position, holder));
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fontstyle, parent, false);
        return new FontViewHolder(v);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public FontViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_textfontitem);
        }
    }
}
