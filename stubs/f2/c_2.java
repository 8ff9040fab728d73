// Stand-in for the ads SDK (not served): plain, no network.
package f2;

import android.content.Context;

import c3.d3_2;
import c3.gy1;

/** Native ad loader: a(request) hands one plain ad to the registered app-install listener. */
public class c_2 {
    public final gy1 builder;

    public c_2(Context context, gy1 builder) {
        this.builder = builder;
    }

    public void a(d_2 request) {
        if (builder.appInstallListener != null) builder.appInstallListener.a.a(new d3_2());
        if (builder.adListener != null) builder.adListener.a.d();
    }
}
