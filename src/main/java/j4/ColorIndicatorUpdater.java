/*
 * Registered as an observer on the colour wheel. Each colour it reports paints the indicator's
 * background and puts the popup's eight-digit, alpha-first hex text into hexText. Both follow the
 * wheel as often as it notifies: on every move, or only on release.
 */
package j4;

import android.view.View;
import android.widget.TextView;

import calvavex.romantic.love.photo.frame.appmedia.appdata.hzcolorpicker.ColorPickerView;

/** Keeps the popup's indicator and hex text on the wheel's colour. */
public class ColorIndicatorUpdater implements ColorPickerView.ColorObserver {
    public final ColorPopup popup;
    public final View indicator;
    public final TextView hexText;

    public ColorIndicatorUpdater(ColorPopup popup, View indicator, TextView hexText) {
        this.popup = popup;
        this.indicator = indicator;
        this.hexText = hexText;
    }

    @Override
    public void onColor(int color) {
        indicator.setBackgroundColor(color);
        hexText.setText(popup.colorHex(color));
    }
}
