// Stand-in for the ads SDK (not served): plain, no network.
package v0;

import android.util.Log;

/** Checks and logging. */
public class y_2 {
    public static Object a(Object value, Object message) {
        if (value == null) throw new NullPointerException(String.valueOf(message));
        return value;
    }

    public static void c(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void d(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}
