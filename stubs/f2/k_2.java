// Stand-in for the ads SDK (not served): plain, no network.
package f2;

/** Video options (none are set here). */
public class k_2 {
    public k_2(a_2 builder, Object unused) {
    }

    public static class a_2 {
    }
}
