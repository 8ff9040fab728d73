/*
 * Callback receiving a chosen ImageFilter together with its position.
 */
package callback;

import filter.ImageFilter;

public interface FilterSelectListener {
    void applyFilter(ImageFilter filter, int position);
}
