/*
 * Records the tapped position in stickerIndex and looks up the drawable id at that position in
 * stickerList. It passes the drawable to addDrawableSticker, then runs StickerCloseListener so the
 * panel closes just as its close button does.
 */
package listener;

import android.view.View;
import android.widget.AdapterView;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.SingleFrameActivity;

/**
 * Adds the tapped grid sticker to the single editor's photo and closes the panel.
 */
public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final SingleFrameActivity activity;

    public StickerItemClickListener(SingleFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.stickerIndex = position;
        activity.addDrawableSticker(activity.getResources().getDrawable(activity.stickerList.get(position)));
        new StickerCloseListener(activity).onClick(view);
    }
}
