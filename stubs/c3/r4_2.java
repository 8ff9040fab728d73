// Stand-in for the ads SDK (not served): plain, no network.
package c3;

import h2.f_2;

/** Wraps the app-install ad listener for the builder. */
public class r4_2 {
    public final f_2.a_2 a;

    public r4_2(f_2.a_2 a) {
        this.a = a;
    }
}
