// Stand-in for the photo-filter library (not served); see the class comment.
package loader;

import android.content.Context;
import android.graphics.ColorMatrix;

import java.util.Arrays;
import java.util.List;

import filter.ImageFilter;

/**
 * Stand-in for the photo-filter library's filter pack (not served): a few colour-matrix filters,
 * each a real pixel transform.
 */
public class FilterLoader {

    /** Brighter, more contrast, grey, vivid, warm tint. */
    public static List<ImageFilter> load(Context context) {
        ColorMatrix grey = new ColorMatrix(), vivid = new ColorMatrix(), warm = new ColorMatrix();
        grey.setSaturation(0);
        vivid.setSaturation(1.8f);
        warm.setScale(1.2f, 1f, 0.8f, 1f);
        return Arrays.asList(level(1f, 40f), level(1.4f, -51f), new ImageFilter(grey), new ImageFilter(vivid), new ImageFilter(warm));
    }

    /** Scales red, green and blue by scale, then adds shift. */
    static ImageFilter level(float scale, float shift) {
        return new ImageFilter(new ColorMatrix(new float[]{scale, 0, 0, 0, shift, 0, scale, 0, 0, shift, 0, 0, scale, 0, shift, 0, 0, 0, 1, 0}));
    }
}
