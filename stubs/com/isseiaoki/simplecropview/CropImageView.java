package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        setCustomRatio(mode.w, mode.h);
    }

    public void setCustomRatio(int w, int h) {
        ratioW = w;
        ratioH = h;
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
        int w = b.getWidth(), h = b.getHeight(), cw = w, ch = h;
        if (ratioW > 0) {
            ch = w * ratioH / ratioW;
            if (ch > h) {
                ch = h;
                cw = h * ratioW / ratioH;
            }
        }
        return Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
