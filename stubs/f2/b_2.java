// Stand-in for the ads SDK (not served): plain, no network.
package f2;

/** Ad listener: a() closed, a(int) failed to load, c() left the app, d() loaded, e() opened. */
public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
