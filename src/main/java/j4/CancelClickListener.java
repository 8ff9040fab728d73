package j4;

import android.view.View;

/** Closes the colour popup without a new colour. */
public class CancelClickListener implements View.OnClickListener {
    public final ColorPopup popup;

    public CancelClickListener(ColorPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}
