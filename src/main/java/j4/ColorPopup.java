package j4;

import android.content.Context;
import android.widget.PopupWindow;

import calvavex.romantic.love.photo.frame.appmedia.appdata.hzcolorpicker.ColorPickerView;

/**
 * The settings of the colour popup, taken from its Builder. The caller builds the window itself.
 */
public class ColorPopup {

    public Context context;
    public PopupWindow popupWindow;
    public int initialColor;
    public boolean enableBrightness, enableAlpha, onlyUpdateOnTouchEventUp, showIndicator, showValue;
    public String okTitle, cancelTitle;

    /** The second argument is unused. */
    public ColorPopup(Builder builder, Object unused) {
        context = builder.context;
        initialColor = builder.initialColor;
        enableBrightness = builder.enableBrightness;
        enableAlpha = builder.enableAlpha;
        onlyUpdateOnTouchEventUp = builder.onlyUpdateOnTouchEventUp;
        showIndicator = builder.showIndicator;
        showValue = builder.showValue;
        okTitle = builder.okTitle;
        cancelTitle = builder.cancelTitle;
    }

    /** e.g. "#FFAABBCC" (alpha first). */
    public String colorHex(int color) {
        return String.format("#%08X", color);
    }

    public static class Builder {
        public Context context;
        public int initialColor;
        public boolean enableBrightness, enableAlpha, onlyUpdateOnTouchEventUp, showIndicator, showValue;
        public String okTitle, cancelTitle;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /** Hears the picked colour, both while the wheel moves and on OK. */
    public abstract static class ColorListener implements ColorPickerView.ColorObserver {
        public abstract void onColorSelected(int dialogId, int color);

        @Override
        public void onColor(int color) {
            onColorSelected(0, color);
        }
    }
}
