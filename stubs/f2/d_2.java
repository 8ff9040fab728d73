// Stand-in for the ads SDK (not served): plain, no network.
package f2;

/** Ad request; field a is the request the loaders take. */
public class d_2 {
    public final d_2 a = this;

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
