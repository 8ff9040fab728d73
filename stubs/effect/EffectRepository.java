// Stand-in for the photo-filter library (not served); see the class comment.
package effect;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the photo-filter library's thumbnail store (not served): callers fill items, load
 * runs each thumbnail through its filter.
 */
public class EffectRepository {
    public static List<EffectItem> items = new ArrayList<>();

    public static void reset() {
        items.clear();
    }

    /** Entries without a filter keep their thumbnail. */
    public static List<EffectItem> load(Context context) {
        for (EffectItem item : items) {
            if (item.filter != null) {
                item.thumbnail = item.filter.apply(item.thumbnail);
            }
        }
        return items;
    }
}
