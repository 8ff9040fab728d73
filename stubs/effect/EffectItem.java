// Stand-in for the photo-filter library (not served); see the class comment.
package effect;

import android.graphics.Bitmap;

import filter.ImageFilter;

/**
 * Stand-in for the photo-filter library's thumbnail item (not served): a thumbnail and the filter
 * it previews (none for the "no effect" entry).
 */
public class EffectItem {
    public Bitmap thumbnail;
    public ImageFilter filter;
}
