// Stand-in for the ads SDK (not served): plain, no network.
package c3;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.ArrayList;
import java.util.List;

import f2.j_2;
import h2.f_2;

/** The one plain app-install ad the loader hands out: headline, call to action, icon, one image, no video. */
public class d3_2 extends f_2 {
    public q2_2 c = new q2_2(new ColorDrawable(Color.rgb(0x3F, 0x51, 0xB5)));
    public List<q2_2> b = new ArrayList<>();
    public j_2 d = new j_2();

    public d3_2() {
        b.add(new q2_2(new ColorDrawable(Color.rgb(0xC2, 0x18, 0x5B))));
    }

    @Override
    public CharSequence c() {
        return "Sample App - free photo editor";
    }

    @Override
    public CharSequence b() {
        return "Install";
    }

    @Override
    public j_2 e() {
        return d;
    }
}
