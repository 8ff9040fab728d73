/*
 * Pages through image files in a ViewPager, decoding the file at each page's index into a zoomable
 * TouchImageView. Each page's root RelativeLayout is both added to the container and returned as
 * the page key. That is why isViewFromObject compares the two by identity, and why destroyItem can
 * cast the key back and remove it. getCount reads imagePaths each time it is called.
 */
package app.frame.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import calvavex.romantic.love.photo.frame.appmedia.R;
import calvavex.romantic.love.photo.frame.appmedia.appdata.mytouch.TouchImageView;

public class ImagePagerAdapter extends PagerAdapter {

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
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * One page: the zoomable image of the path, in the RelativeLayout that destroyItem removes.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false because the next step adds the page to the container by
        // hand, so it is attached only once. The cast there requires the container to be a
        // ViewPager.
        RelativeLayout page = (RelativeLayout) inflater.inflate(R.layout.activity_full_screen_view1, container, false);
        TouchImageView image = page.findViewById(R.id.iv_image);
        // A path that cannot be decoded gives a null bitmap, so that page shows no image.
        image.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
        ((ViewPager) container).addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }

}
