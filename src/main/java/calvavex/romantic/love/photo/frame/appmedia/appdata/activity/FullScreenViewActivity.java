/*
 * Builds a ViewPager over the paths from MyAlbumActivity.listImages, read from storage again on
 * each creation. It opens on the page index given by the "position" extra, or on the first page
 * when the extra is absent.
 */
package calvavex.romantic.love.photo.frame.appmedia.appdata.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.frame.ui.ImagePagerAdapter;
import calvavex.romantic.love.photo.frame.appmedia.R;

/**
 * Swipes through the album's images, starting at the one tapped (extra "position").
 */
public class FullScreenViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, MyAlbumActivity.listImages()));
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
