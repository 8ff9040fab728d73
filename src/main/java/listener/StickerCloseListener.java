/*
 * Resets the single editor's tab colours, hides lyt_stickerview and clears selectSticker.
 * StickerItemClickListener also calls this directly after adding a sticker, so both routes close
 * the panel the same way.
 */
package listener;

import android.view.View;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.SingleFrameActivity;

/**
 * Closes the single editor's sticker panel.
 */
public class StickerCloseListener implements View.OnClickListener {
    public final SingleFrameActivity activity;

    public StickerCloseListener(SingleFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetTabColors();
        activity.lyt_stickerview.setVisibility(View.GONE);
        activity.selectSticker = false;
    }
}
