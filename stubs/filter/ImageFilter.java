// Stand-in for the photo-filter library (not served); see the class comment.
package filter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;

/**
 * Stand-in for the photo-filter library's filter (the library is not served and its native half
 * cannot load here): applies a 4x5 colour matrix to every pixel, in Java.
 */
public class ImageFilter {
    public final float[] m;

    public ImageFilter(ColorMatrix matrix) {
        m = matrix.getArray();
    }

    /** Returns a new bitmap; the one passed in is left as it is. */
    public Bitmap apply(Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = Color.argb(channel(c, 15), channel(c, 0), channel(c, 5), channel(c, 10));
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** One matrix row, from index row, applied to colour c and clamped to 0-255. */
    int channel(int c, int row) {
        float v = m[row] * Color.red(c) + m[row + 1] * Color.green(c) + m[row + 2] * Color.blue(c)
                + m[row + 3] * Color.alpha(c) + m[row + 4];
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
