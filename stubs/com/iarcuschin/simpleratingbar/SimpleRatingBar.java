// Stand-in for the SimpleRatingBar library (com.iarcuschin:simpleratingbar), which is not served:
// a row of five drawn stars; a tap sets the rating by its x position and reports it to the listener.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws five ten-point stars, amber up to the rating and grey after it. Releasing a tap sets the
 * rating to ceil(x × 5 / width), clamped to 0–5, so x = 130 on a 200-wide bar gives 4. Every
 * rating set, including setRating, notifies the listener.
 */
public class SimpleRatingBar extends View {
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(STARS, value));
        invalidate();
        if (listener != null) listener.onRatingChanged(this, rating, fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setRating((float) Math.ceil(event.getX() * STARS / getWidth()), true);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthSpec), resolveSize(size, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (float) getWidth() / STARS, r = Math.min(w, getHeight()) * 0.45f;
        for (int i = 0; i < STARS; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                double a = Math.PI * p / 5 - Math.PI / 2;
                float d = p % 2 == 0 ? r : r * 0.4f;
                float x = w * i + w / 2 + (float) Math.cos(a) * d, y = getHeight() / 2f + (float) Math.sin(a) * d;
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(i < rating ? 0xFFFFC107 : 0xFFBDBDBD);
            canvas.drawPath(star, paint);
        }
    }
}
