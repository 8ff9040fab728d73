// Stand-in for the ads SDK (not served): plain, no network.
package c3;

import android.graphics.drawable.Drawable;

/** One ad image. */
public class q2_2 {
    public Drawable b;

    public q2_2(Drawable b) {
        this.b = b;
    }
}
