/*
 * Holds stickers in add order and draws them over its children in that order. It hit-tests from
 * the end, so the last added sticker is both on top and found first. onInterceptTouchEvent claims
 * a gesture only when its ACTION_DOWN lands on a sticker. onTouchEvent then drives that sticker
 * through mode and reports touch-down, click, drag-finished and zoom-finished to the listeners.
 * Each sticker's own matrix holds its placement, which addSticker seeds and gestures post onto.
 */
package calvavex.romantic.love.photo.frame.appmedia.appdata.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

import stickers.Sticker;

/**
 * A frame that draws stickers over its children. A touch that starts on a sticker belongs to the
 * sticker: a tap clicks it, and while handling is enabled and the view is editable one finger
 * drags it and two fingers pinch-zoom it. A touch elsewhere goes to the children, then to the
 * view's own click.
 */
public class StickerView extends FrameLayout {

    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);
    }

    public ArrayList<Sticker> stickers = new ArrayList<>();
    public ArrayList<StickerListener> listeners = new ArrayList<>();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * selected is the sticker that gets the outline. touched owns the current gesture and is null
     * between gestures or when a gesture began off every sticker.
     */
    public Sticker selected, touched;
    /**
     * moved separates a tap from a drag or zoom. It turns true once the finger passes touch slop
     * from the down point, or on any pinch step.
     */
    public boolean selectionVisible, editable, handlingEnabled, moved;
    public float downX, downY, lastX, lastY, lastDistance;
    /** 0 none, 1 drag, 2 zoom. */
    public int mode;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
    }

    public void reset() {
        stickers.clear();
        selected = null;
        invalidate();
    }

    public void setSelectionVisible(boolean visible) {
        selectionVisible = visible;
        invalidate();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHandlingEnabled(boolean enabled) {
        handlingEnabled = enabled;
        invalidate();
    }

    public void addListener(StickerListener listener) {
        listeners.add(listener);
    }

    public void selectSticker(Sticker sticker) {
        selected = sticker;
    }

    /** Adds the sticker centred, shrunk to half the view if it is bigger, and selects it. */
    public void addSticker(Sticker sticker) {
        // E.g. a 400x200 sticker on a 600x800 view: 600/2/400 = 0.75, so it is drawn 300x150 at
        // offset (150, 325). The view must be laid out first: width 0 gives scale 0.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight()));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
        for (StickerListener l : listeners) l.onStickerAdded(sticker);
    }

    /** The topmost sticker under the point, or null. */
    public Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker s : stickers) s.draw(canvas);
        // The outline is drawn after every sticker, so it stays visible even when another sticker
        // covers the selected one.
        if (selectionVisible && handlingEnabled && selected != null) canvas.drawRect(selected.getBounds(), borderPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down on a sticker is taken from the children; the rest of that gesture then comes
        // straight to onTouchEvent.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && findSticker(ev.getX(), ev.getY()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touched = findSticker(ev.getX(), ev.getY());
            // Off every sticker, the view's own handling runs, which gives its click. touched
            // stays null, so later events of the gesture take the same path.
            if (touched == null) return super.onTouchEvent(ev);
            selected = touched;
            selectionVisible = true;
            downX = lastX = ev.getX();
            downY = lastY = ev.getY();
            mode = 1;
            moved = false;
            for (StickerListener l : listeners) l.onStickerTouchedDown(touched);
        } else if (touched == null) {
            return super.onTouchEvent(ev);
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // The finger distance at the moment the second finger lands is the base for the first
            // scale step.
            lastDistance = distance(ev);
            mode = 2;
        } else if (action == MotionEvent.ACTION_MOVE && handlingEnabled && editable) {
            if (mode == 1) {
                touched.matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
                // Slop is measured from the down point, not the last step, so a slow drag counts
                // as moved once the total distance passes it.
                moved |= Math.hypot(ev.getX() - downX, ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
            } else if (mode == 2 && ev.getPointerCount() > 1) {
                float d = distance(ev);
                // Each step scales by the ratio to the previous distance, so steps multiply: 100
                // to 120 to 150 gives 1.2 then 1.25, 1.5 in all.
                float s = d / lastDistance;
                touched.matrix.postScale(s, s, (ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);
                lastDistance = d;
                moved = true;
            }
            lastX = ev.getX();
            lastY = ev.getY();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // The lifted finger ends the zoom; the other one does nothing until the next touch.
            if (mode == 2) {
                for (StickerListener l : listeners) l.onStickerZoomFinished(touched);
            }
            mode = 0;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A press that never moved clicks only on UP; a cancelled one reports nothing. A drag
            // reports its finish only if mode is still 1, since a zoom reports at POINTER_UP and
            // leaves mode at 0.
            if (!moved) {
                if (action == MotionEvent.ACTION_UP) {
                    for (StickerListener l : listeners) l.onStickerClicked(touched);
                }
            } else if (mode == 1) {
                for (StickerListener l : listeners) l.onStickerDragFinished(touched);
            }
            touched = null;
            mode = 0;
        }
        // Returning true keeps the remaining events of the gesture coming to this view.
        invalidate();
        return true;
    }

    public static float distance(MotionEvent ev) {
        // Needs two pointers; it is called only at POINTER_DOWN or when the pointer count is above
        // one.
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }
}
