/*
 * Static one-line helpers used to build frame lists and strings; each call does a single add, join
 * or builder allocation.
 */
package util;

import java.util.List;

import frame.FrameItem;

public class AppUtils {

    public static void addFrameItem(int imageResId, List<FrameItem> items) {
        items.add(new FrameItem(imageResId));
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
