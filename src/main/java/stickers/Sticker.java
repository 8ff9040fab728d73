package stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Something drawn on a StickerView, placed (moved and scaled) by its matrix.
 */
public abstract class Sticker {
    public Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in its own coordinates, 0..width by 0..height. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** The placed area in view coordinates. */
    public RectF getBounds() {
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(r);
        return r;
    }

    public boolean contains(float x, float y) {
        return getBounds().contains(x, y);
    }
}
