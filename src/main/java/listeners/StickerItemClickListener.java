/*
 * Handles a tap on a sticker grid cell. It records the tapped position on the editor, adds that
 * position's drawable as a new sticker, and then closes the panel the same way the close button
 * does.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.DoubleFrameActivity;

/**
 * Adds the tapped grid sticker to the double editor's photos and closes the panel.
 */
public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final DoubleFrameActivity activity;

    public StickerItemClickListener(DoubleFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.stickerindex = position;
        activity.addDrawableSticker(activity.getResources().getDrawable(activity.stickerIds.get(position)));
        // The close listener is built and invoked directly, so a grid tap hides the panel just as
        // the close button would.
        new StickerCloseListener(activity).onClick(view);
    }
}
