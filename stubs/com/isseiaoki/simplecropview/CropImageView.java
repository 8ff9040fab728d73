// Stand-in for the SimpleCropView library (not served); see the class comment.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the SimpleCropView library's crop view, which is not served. Shows the image, turns
 * it by quarter turns, and crops the largest centred region of the chosen ratio (FREE and
 * FIT_IMAGE keep the whole image). Written from SampleCropActivity's calls.
 */
public class CropImageView extends ImageView {
    /** Width:height of each mode; 0:0 keeps the whole image. */
    public enum CropMode {
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);
        final int w, h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);
        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private int ratioW, ratioH;
    private final Paint framePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode mode) {
        setCustomRatio(mode.w, mode.h);
    }

    public void setCustomRatio(int w, int h) {
        ratioW = w;
        ratioH = h;
        invalidate();
    }

    /** The crop is handed on as a Bitmap, never compressed here. */
    public void setCompressQuality(int quality) {
    }

    public void rotateImage(RotateDegrees degrees) {
        Bitmap b = getImageBitmap();
        Matrix m = new Matrix();
        m.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
    }

    public Bitmap getImageBitmap() {
        Drawable d = getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    public Bitmap getCroppedBitmap() {
        Bitmap b = getImageBitmap();
        Rect r = cropRect(b);
        return Bitmap.createBitmap(b, r.left, r.top, r.width(), r.height());
    }

    /** The largest centred region of the image with the chosen ratio. */
    private Rect cropRect(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight(), cw = w, ch = h;
        if (ratioW > 0) {
            ch = w * ratioH / ratioW;
            if (ch > h) {
                ch = h;
                cw = h * ratioW / ratioH;
            }
        }
        return new Rect((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
    }

    /** Outlines the crop region on the shown image. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap b = getImageBitmap();
        if (b == null) return;
        RectF f = new RectF(cropRect(b));
        getImageMatrix().mapRect(f);
        f.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(f, framePaint);
    }
}
