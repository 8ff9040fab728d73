// Stand-in for the ads SDK (not served): plain, no network.
package c3;

import android.content.Context;

/** Entry point: xx1.i.b.a(context, adUnitId, creator) makes a native loader builder. */
public class xx1 {
    public static final xx1 i = new xx1();
    public final a_2 b = new a_2();

    public static class a_2 {
        public gy1 a(Context context, String adUnitId, na creator) {
            return new gy1();
        }
    }
}
