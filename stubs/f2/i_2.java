// Stand-in for the ads SDK (not served): plain, no network.
package f2;

import android.content.Context;

/** Interstitial ad: a.a(request) loads it at once, a.c() shows it (reports opened, then closed). */
public class i_2 {
    public final a_2 a = new a_2();

    public i_2(Context context) {
    }

    public void a(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        a.listener = listener;
    }

    /** True when an ad is loaded and not yet shown. */
    public boolean a() {
        return a.loaded;
    }

    public static class a_2 {
        public String adUnitId;
        public b_2 listener;
        public boolean loaded;

        public void a(d_2 request) {
            loaded = true;
            if (listener != null) listener.d();
        }

        public void c() {
            if (!loaded) return;
            loaded = false;
            if (listener != null) {
                listener.e();
                listener.a();
            }
        }
    }
}
