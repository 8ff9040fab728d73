package app.frame.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Pager adapter over image file paths. The page count always equals the number of paths.
 */
public class ImagePagerAdapter extends y0.a_2 {

    public Activity activity;
    public ArrayList<String> imagePaths;
    public LayoutInflater inflater;

    // constructor
    public ImagePagerAdapter(Activity activity,
                             ArrayList<String> imagePaths) {

        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int a() {
        return this.imagePaths.size();
    }

    @Override
    public boolean a(View view, Object object) {
        // Matches only when both are the same instance.
        return view == object;
    }

    /**
     * The object is cast to RelativeLayout, so anything else passed here throws
     * ClassCastException.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((y0.b_2) container).removeView((RelativeLayout) object);

    }

}
