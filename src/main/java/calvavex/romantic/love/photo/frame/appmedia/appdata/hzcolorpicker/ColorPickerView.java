/*
 * Holds the chosen colour as an HSV triple plus a separate alpha. It draws the wheel as a circle
 * whose diameter is the view's width, with each enabled strip stripHeight tall below it. Touches
 * write into hsv or alpha and redraw; observers then get getColor(), on every event or only on
 * ACTION_UP when onlyUpdateOnTouchEventUp is set. The enable setters request a layout because the
 * measured height depends on them.
 */
package calvavex.romantic.love.photo.frame.appmedia.appdata.hzcolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour wheel: the angle from the centre (clockwise from the right) is the hue, the distance
 * from the centre the saturation. Below it, when enabled, a brightness strip and an alpha strip.
 */
public class ColorPickerView extends View {

    /** Hears each new colour the user picks. */
    public interface ColorObserver {
        void onColor(int color);
    }

    public List<ColorObserver> observers = new ArrayList<>();
    /**
     * Starts as white: hue 0, saturation 0, value 1. Index 2 (value) is changed only by the
     * brightness strip or setInitialColor.
     */
    public float[] hsv = {0, 0, 1};
    public int alpha = 255;
    public boolean enabledBrightness, enabledAlpha, onlyUpdateOnTouchEventUp;
    /** What the current touch moves: 0 wheel, 1 brightness strip, 2 alpha strip. */
    public int touchTarget;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float stripHeight;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 32 dp in pixels; e.g. density 2 gives 64 px per strip.
        stripHeight = 32 * getResources().getDisplayMetrics().density;
    }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        invalidate();
    }

    public void setEnabledBrightness(boolean enabled) {
        enabledBrightness = enabled;
        requestLayout();
    }

    public void setEnabledAlpha(boolean enabled) {
        enabledAlpha = enabled;
        requestLayout();
    }

    public void setOnlyUpdateOnTouchEventUp(boolean only) {
        onlyUpdateOnTouchEventUp = only;
    }

    public void addColorObserver(ColorObserver observer) {
        observers.add(observer);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    /** Top of the brightness strip, then of the alpha strip: both sit below the square wheel. */
    public float stripTop(int strip) {
        // Width 500 with both strips on: brightness starts at y 500 and alpha at 500 +
        // stripHeight. Without brightness, alpha starts at 500.
        return getWidth() + (strip == 2 && enabledBrightness ? stripHeight : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit the wheel falls back to 250 dp.
            size = Math.round(250 * getResources().getDisplayMetrics().density);
        }
        int strips = (enabledBrightness ? 1 : 0) + (enabledAlpha ? 1 : 0);
        // E.g. width 500, both strips, stripHeight 64: height 628.
        setMeasuredDimension(size, Math.round(size + strips * stripHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new SweepGradient(r, r, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null));
        canvas.drawCircle(r, r, r, paint);
        // White at the centre fading to transparent at the rim lays saturation over the hue sweep,
        // so the centre reads as saturation 0.
        paint.setShader(new RadialGradient(r, r, r, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(r, r, r, paint);
        // full is the right end of the brightness strip. opaque keeps the current value at alpha
        // 255, since HSVToColor without alpha gives full alpha.
        int full = Color.HSVToColor(new float[]{hsv[0], hsv[1], 1});
        int opaque = Color.HSVToColor(hsv);
        if (enabledBrightness) {
            drawStrip(canvas, stripTop(1), Color.BLACK, full, hsv[2]);
        }
        if (enabledAlpha) {
            // Masking off the top byte keeps the same RGB at alpha 0, so the strip fades from
            // transparent to opaque.
            drawStrip(canvas, stripTop(2), opaque & 0x00FFFFFF, opaque, alpha / 255f);
        }
        // Marker on the wheel at the current hue and saturation.
        double angle = Math.toRadians(hsv[0]);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.BLACK);
        // The marker sits at the current hue angle, saturation times radius from the centre. y
        // grows downward, so angles run clockwise.
        canvas.drawCircle(r + (float) Math.cos(angle) * hsv[1] * r, r + (float) Math.sin(angle) * hsv[1] * r, 10, paint);
    }

    public void drawStrip(Canvas canvas, float top, int from, int to, float value) {
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, from, to, Shader.TileMode.CLAMP));
        // The gradient bar is inset 4 px top and bottom. The 6 px black bar at value times width
        // spans the full strip height.
        canvas.drawRect(0, top + 4, getWidth(), top + stripHeight - 4, paint);
        paint.setShader(null);
        paint.setColor(Color.BLACK);
        canvas.drawRect(value * getWidth() - 3, top, value * getWidth() + 3, top + stripHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The target is fixed on ACTION_DOWN and kept for the whole gesture, so sliding off
            // the wheel onto a strip still changes hue and saturation.
            touchTarget = y < getWidth() ? 0 : enabledBrightness && y < stripTop(2) ? 1 : 2;
        }
        float r = getWidth() / 2f;
        // E.g. x 125 on width 500 gives 0.25, which the alpha strip rounds to 64.
        float fraction = Math.max(0, Math.min(1, x / getWidth()));
        if (touchTarget == 0) {
            // atan2 gives -180..180 degrees; adding 360 and taking the remainder maps this to
            // 0..360, e.g. -90 (straight up) becomes 270.
            hsv[0] = (float) ((Math.toDegrees(Math.atan2(y - r, x - r)) + 360) % 360);
            // A touch outside the circle still sets its angle's hue, at full saturation.
            hsv[1] = Math.min(1, (float) Math.hypot(x - r, y - r) / r);
        } else if (touchTarget == 1) {
            hsv[2] = fraction;
        } else {
            alpha = Math.round(fraction * 255);
        }
        invalidate();
        if (!onlyUpdateOnTouchEventUp || action == MotionEvent.ACTION_UP) {
            for (ColorObserver observer : observers) {
                observer.onColor(getColor());
            }
        }
        return true;
    }
}
