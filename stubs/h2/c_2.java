// Stand-in for the ads SDK (not served): plain, no network.
package h2;

import f2.k_2;

/** Native ad options; d holds the video options. */
public class c_2 {
    public final k_2 videoOptions;

    public c_2(a_2 builder) {
        videoOptions = builder.d;
    }

    public static class a_2 {
        public k_2 d;

        public c_2 a() {
            return new c_2(this);
        }
    }
}
