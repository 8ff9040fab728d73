// Stand-in for the ads SDK (not served): plain, no network.
package h2;

import f2.j_2;

/** App-install native ad: c() headline, b() call to action, e() video controller. */
public abstract class f_2 {
    public abstract CharSequence c();

    public abstract CharSequence b();

    public abstract j_2 e();

    /** Listener for a loaded app-install ad. */
    public interface a_2 {
        void a(f_2 ad);
    }
}
