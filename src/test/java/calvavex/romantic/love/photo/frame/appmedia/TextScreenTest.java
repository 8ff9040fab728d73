/*
 * Tests the text screen that the single editor starts, from typing through to the sticker it adds
 * back in the editor. Before each test, the editor is opened with a blank 200x200 crop, and the
 * text screen is built from the intent that the editor's text button started, so every test begins
 * with the same pair of live activities. Colour is picked in a popup holding a ColorPickerView;
 * openColourPopup opens it and returns the latest popup Robolectric recorded. The last test pins
 * how the wheel maps a touch position to hue, saturation, brightness and alpha.
 */
package calvavex.romantic.love.photo.frame.appmedia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.SampleCropActivity;
import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.SingleFrameActivity;
import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.TextLandScapeActivity;
import calvavex.romantic.love.photo.frame.appmedia.appdata.hzcolorpicker.ColorPickerView;
import stickers.TextSticker;

@RunWith(RobolectricTestRunner.class)
public class TextScreenTest {
    SingleFrameActivity editor;
    TextLandScapeActivity text;

    /** The editor's text button starts the text screen. */
    @Before
    public void openFromEditor() {
        SampleCropActivity.croppedBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(SingleFrameActivity.class).setup().get();
        editor.findViewById(R.id.btnText).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        text = Robolectric.buildActivity(TextLandScapeActivity.class, intent).setup().get();
    }

    PopupWindow openColourPopup() {
        // The popup shows after posted work, so the looper is idled before the popup is fetched.
        text.moreColorView.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void touch(View view, int action, float x, float y) {
        // A single-finger event at (x, y) with zero times and zero meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void typedTextShowsInPreview() {
        text.textInput.setText("Hi love");
        // The preview follows the input as it changes, with no looper time needed.
        assertEquals("Hi love", text.previewText.getText().toString());
    }

    @Test
    public void blankTextIsRefused() {
        // Spaces alone count as no text, so done shows a toast and the screen stays open.
        text.textInput.setText("   ");
        text.doneView.performClick();
        assertEquals("Please add some text first", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }

    @Test
    public void wheelTouchMovesIndicatorAndSelectSetsPreviewColour() {
        PopupWindow popup = openColourPopup();
        View content = popup.getContentView();
        ColorPickerView wheel = content.findViewById(R.id.colorPickerView);
        float r = wheel.getWidth() / 2f;
        // A touch at the right edge at mid-height is angle 0 at full distance, which gives hue 0
        // at full saturation: pure red.
        touch(wheel, MotionEvent.ACTION_DOWN, 2 * r, r);
        assertEquals(Color.RED, ((ColorDrawable) content.findViewById(R.id.colorIndicator).getBackground()).getColor());
        // A colour set without a touch reaches the preview only through Select.
        wheel.setInitialColor(Color.BLUE);
        // Select copies the wheel's current colour, blue, to the preview and closes the popup.
        content.findViewById(R.id.ok).performClick();
        assertEquals(Color.BLUE, text.previewText.getCurrentTextColor());
        assertFalse(popup.isShowing());
    }

    @Test
    public void cancelLeavesPreviewColour() {
        PopupWindow popup = openColourPopup();
        ((ColorPickerView) popup.getContentView().findViewById(R.id.colorPickerView)).setInitialColor(Color.BLUE);
        popup.getContentView().findViewById(R.id.cancel).performClick();
        assertFalse(popup.isShowing());
        // Cancel closes the popup without applying anything, so the preview keeps its starting
        // white.
        assertEquals(Color.WHITE, text.previewText.getCurrentTextColor());
    }

    @Test
    public void fontRowSetsPreviewTypeface() {
        text.fontStyleLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, text.fontList.getVisibility());
        // The list is visible by now, so the holder at position 2 exists; the preview must use the
        // very typeface instance that was chosen.
        text.fontList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNotNull(text.selectedTypeface);
        assertSame(text.selectedTypeface, text.previewText.getTypeface());
    }

    @Test
    public void doneAddsTextStickerToEditor() {
        text.textInput.setText(" Love ");
        // Sets the font directly by index, without opening the font list.
        text.onFontSelected(3);
        PopupWindow popup = openColourPopup();
        ((ColorPickerView) popup.getContentView().findViewById(R.id.colorPickerView)).setInitialColor(Color.GREEN);
        popup.getContentView().findViewById(R.id.ok).performClick();
        text.doneView.performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The text screen's result is delivered by hand; the editor then appends a text sticker as
        // the last in its list.
        shadowOf(editor).receiveResult(shadowOf(editor).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        TextSticker sticker = (TextSticker) editor.stickerView.stickers.get(editor.stickerView.stickers.size() - 1);
        // The sticker text has its surrounding spaces trimmed, so " Love " becomes "Love".
        assertEquals("Love", sticker.text);
        assertEquals(Color.GREEN, sticker.textPaint.getColor());
        assertSame(text.selectedTypeface, sticker.textPaint.getTypeface());
    }

    /** Angle clockwise from the right is the hue, distance from the centre the saturation; strips set brightness and alpha. */
    @Test
    public void wheelColourRule() {
        ColorPickerView wheel = new ColorPickerView(text, null);
        wheel.setEnabledBrightness(true);
        wheel.setEnabledAlpha(true);
        // A 200-wide square wheel with two strips below it, each stripHeight tall, matching the
        // strip touches at the end.
        wheel.layout(0, 0, 200, 200 + 2 * (int) wheel.stripHeight);
        float[] hsv = new float[3];
        // Each case is x, y, expected hue and expected saturation, with the centre at (100, 100)
        // and a radius of 100. (100, 199) is straight down, and clockwise from the right that is
        // 90; (100, 50) is straight up at half the radius, giving hue 270 and saturation 0.5; the
        // centre itself gives saturation 0.
        float[][] cases = {{200, 100, 0, 1}, {100, 199, 90, 1}, {0, 100, 180, 1}, {100, 50, 270, 0.5f}, {100, 100, 0, 0}};
        for (float[] c : cases) {
            touch(wheel, MotionEvent.ACTION_DOWN, c[0], c[1]);
            Color.colorToHSV(wheel.getColor(), hsv);
            assertEquals(c[2], hsv[0], 1);
            assertEquals(c[3], hsv[1], 0.02);
        }
        // y 201 lies just inside the brightness strip, and x 50 of 200 gives brightness 50 / 200 =
        // 0.25.
        touch(wheel, MotionEvent.ACTION_DOWN, 50, 201);
        Color.colorToHSV(wheel.getColor(), hsv);
        assertEquals(0.25, hsv[2], 0.01);
        // The alpha strip sits one strip lower; x 100 of 200 gives half alpha, and 0.5 * 255
        // rounds to 128.
        touch(wheel, MotionEvent.ACTION_DOWN, 100, 201 + wheel.stripHeight);
        assertEquals(128, Color.alpha(wheel.getColor()));
    }
}
