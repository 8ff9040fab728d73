// Stand-in for the ads SDK (not served): plain, no network.
package c3;

import h2.c_2;

/** Wraps the native ad options for the builder. */
public class f2_2 {
    public final c_2 a;

    public f2_2(c_2 a) {
        this.a = a;
    }
}
