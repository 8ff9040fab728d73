// Stand-in for the ads SDK (not served): plain, no network.
package c3;

import f2.b_2;

/** Wraps the ad event listener for the builder. */
public class ex1 {
    public final b_2 a;

    public ex1(b_2 a) {
        this.a = a;
    }
}
