/*
 * On OK, reads the picker's current colour, alpha included, at the moment of the click and passes
 * it to the listener with dialog id 0. It then dismisses the popup's window, so popupWindow must
 * already be set on the popup.
 */
package j4;

import android.view.View;

import calvavex.romantic.love.photo.frame.appmedia.appdata.hzcolorpicker.ColorPickerView;

/** Hands the wheel's colour to the listener and closes the colour popup. */
public class OkClickListener implements View.OnClickListener {
    public final ColorPopup popup;
    public final ColorPopup.ColorListener listener;
    public final ColorPickerView pickerView;

    public OkClickListener(ColorPopup popup, ColorPopup.ColorListener listener, ColorPickerView pickerView) {
        this.popup = popup;
        this.listener = listener;
        this.pickerView = pickerView;
    }

    @Override
    public void onClick(View v) {
        listener.onColorSelected(0, pickerView.getColor());
        popup.popupWindow.dismiss();
    }
}
