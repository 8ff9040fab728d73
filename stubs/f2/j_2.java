// Stand-in for the ads SDK (not served): plain, no network.
package f2;

/** Video controller of an ad; the stand-in ads have no video. */
public class j_2 {
    public a_2 callbacks;

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Whether the ad has video content. */
    public boolean a() {
        return false;
    }

    /** Video callbacks; a() is the end of the video. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
