/*
 * Tests touch handling in the single editor's sticker layer and in a bare StickerView, using
 * synthetic multi-finger MotionEvents. touch builds one event from finger coordinates, and drag
 * and pinch chain such events into complete gestures from first finger down to last finger up.
 * Each test compares sticker bounds, or the photo's translation and scale, before and after a
 * gesture. openEditor puts a blank bitmap into the static crop field and runs pending looper work
 * before any touch is sent.
 */
package calvavex.romantic.love.photo.frame.appmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.SampleCropActivity;
import calvavex.romantic.love.photo.frame.appmedia.appdata.activity.SingleFrameActivity;
import calvavex.romantic.love.photo.frame.appmedia.appdata.sticker.StickerView;
import stickers.DrawableSticker;
import stickers.Sticker;

/** Stickers and photo touch in the single editor, and the sticker touch rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTouchTest {

    /** Sends one touch event; xy holds x,y per finger, pointer = the finger going up/down. */
    static void touch(View v, int action, int pointer, float... xy) {
        // Each pair of values is one finger, so four values mean two fingers; an odd trailing
        // value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal pointer indices, so the id and the index of a finger always agree.
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
            pc[i].pressure = 1;
        }
        // The pointer index goes into the action's pointer bits, so POINTER_DOWN with pointer 1
        // means the second finger. After the coordinate arrays come meta state, button state, x
        // and y precision (both 1), device, edge flags, source and flags; all the others are 0, as
        // are both event times.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action | pointer << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void drag(View v, float x, float y, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, 0, x, y);
        // Two moves, half way and then the full distance, so a handler that applies the change
        // between moves still adds up to dx, dy.
        touch(v, MotionEvent.ACTION_MOVE, 0, x + dx / 2, y + dy / 2);
        touch(v, MotionEvent.ACTION_MOVE, 0, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, 0, x + dx, y + dy);
    }

    /**
     * Two fingers start 2*from apart around (x, y) and spread to 2*to with the midpoint fixed;
     * with from 10 and to 20 the spread goes from 20 to 40, a scale factor of 2.
     */
    static void pinch(View v, float x, float y, float from, float to) {
        touch(v, MotionEvent.ACTION_DOWN, 0, x - from, y);
        touch(v, MotionEvent.ACTION_POINTER_DOWN, 1, x - from, y, x + from, y);
        touch(v, MotionEvent.ACTION_MOVE, 0, x - to, y, x + to, y);
        touch(v, MotionEvent.ACTION_POINTER_UP, 1, x - to, y, x + to, y);
        touch(v, MotionEvent.ACTION_UP, 0, x - to, y);
    }

    static SingleFrameActivity openEditor() {
        SampleCropActivity.croppedBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        SingleFrameActivity a = Robolectric.buildActivity(SingleFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void stickerFromPanelDragsAndPinches() {
        SingleFrameActivity a = openEditor();
        a.findViewById(R.id.btnSticker).performClick();
        ((GridView) a.findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        // The panel click added one sticker, which is first in the list.
        Sticker s = a.stickerView.stickers.get(0);
        RectF b = s.getBounds();

        // A drag from the sticker's centre moves it by exactly the finger's travel, 30 right and
        // 40 down.
        drag(a.stickerView, b.centerX(), b.centerY(), 30, 40);
        RectF moved = s.getBounds();
        assertEquals(b.left + 30, moved.left, 0.01);
        assertEquals(b.top + 40, moved.top, 0.01);

        pinch(a.stickerView, moved.centerX(), moved.centerY(), 10, 20);
        // Fingers going from 20 to 40 apart double the width, and the centre stays at the fingers'
        // midpoint.
        assertEquals(2 * b.width(), s.getBounds().width(), 0.01);
        assertEquals(moved.centerX(), s.getBounds().centerX(), 0.01);
    }

    @Test
    public void dragAndPinchOnPhotoMoveAndZoomIt() {
        SingleFrameActivity a = openEditor();
        // With no sticker added, the drag and then the pinch fall through to the photo.
        drag(a.stickerView, 20, 20, 30, 40);
        assertEquals(30, a.photoImg.getTranslationX(), 0.01);
        assertEquals(40, a.photoImg.getTranslationY(), 0.01);
        pinch(a.stickerView, 100, 100, 10, 25);
        // Fingers going from 20 to 50 apart give a scale of 50 / 20 = 2.5.
        assertEquals(2.5, a.photoImg.getScaleX(), 0.01);
        // Flipped (and zoomed), the photo still follows the finger.
        a.findViewById(R.id.btnFlip).performClick();
        // After the flip, a drag of 100 right and 60 down adds to the earlier 30, 40, giving 130,
        // 100; the flip must not reverse horizontal motion.
        drag(a.stickerView, 100, 100, 100, 60);
        assertEquals(130, a.photoImg.getTranslationX(), 1);
        assertEquals(100, a.photoImg.getTranslationY(), 1);
    }

    /** Touching the frame stops sticker handling: the next drag on a sticker is only a click,
     * which turns handling back on. */
    @Test
    public void stickerDragNeedsHandlingWhichAClickRestores() {
        SingleFrameActivity a = openEditor();
        a.addDrawableSticker(new BitmapDrawable(a.getResources(), Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
        Sticker s = a.stickerView.stickers.get(0);
        // A tiny drag at (5, 5), outside the sticker, touches the frame and turns sticker handling
        // off.
        drag(a.stickerView, 5, 5, 1, 1);
        RectF b = s.getBounds();
        // With handling off, this drag counts only as a click, and the bounds stay the same.
        drag(a.stickerView, b.centerX(), b.centerY(), 3, 3);
        assertEquals(b, s.getBounds());
        // That click turned handling back on, so this drag moves the sticker 30 to the right.
        drag(a.stickerView, b.centerX(), b.centerY(), 30, 0);
        assertEquals(b.left + 30, s.getBounds().left, 0.01);
    }

    @Test
    public void topmostStickerTakesTouchAndEmptyAreaIsAClick() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StickerView v = new StickerView(host);
        host.setContentView(v);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        // The proxy logs every listener call as the method name plus the index of its first
        // argument in the sticker list, so the log shows both which callback fired and for which
        // sticker.
        v.addListener((StickerView.StickerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{StickerView.StickerListener.class}, (p, m, args) -> calls.add(m.getName() + v.stickers.indexOf(args[0]))));
        boolean[] clicked = {false};
        v.setOnClickListener(x -> clicked[0] = true);
        for (int i = 0; i < 2; i++) {
            v.addSticker(new DrawableSticker(new BitmapDrawable(v.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))));
        }
        // Drops the calls made while the stickers were added, so only the gesture's calls are
        // checked.
        calls.clear();
        v.setHandlingEnabled(true);
        // Handling is on but editing is off, so a sticker can be touched and clicked but not
        // moved.
        v.setEditable(false);
        // The second sticker, added last, lies on top; a touch at its centre must go to index 1,
        // not index 0.
        RectF b = v.stickers.get(1).getBounds();
        drag(v, b.centerX(), b.centerY(), 40, 0);
        assertEquals(b, v.stickers.get(1).getBounds());
        assertEquals("[onStickerTouchedDown1, onStickerClicked1]", calls.toString());

        calls.clear();
        // A zero-length drag away from both stickers reaches the view's click listener, which runs
        // only once the looper is idled, and no sticker callback fires.
        drag(v, 10, 10, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);
        assertTrue(calls.isEmpty());
    }
}
