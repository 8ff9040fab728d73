/*
 * Counterpart of the single editor's close handler, working on DoubleFrameActivity fields. It
 * resets tab colours, hides stickerContainer and clears stickerMode.
 */
package listeners;

import android.view.View;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.DoubleFrameActivity;

/**
 * Closes the double editor's sticker panel.
 */
public class StickerCloseListener implements View.OnClickListener {
    public final DoubleFrameActivity activity;

    public StickerCloseListener(DoubleFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetTabColors();
        activity.stickerContainer.setVisibility(View.GONE);
        activity.stickerMode = false;
    }
}
