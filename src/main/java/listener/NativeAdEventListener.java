package listener;

import android.view.View;

import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.FirstActivity;

import f2.b_2;

/** Home screen's native ad events: when the ad fails to load, the static banner shows, as offline. */
public class NativeAdEventListener extends b_2 {
    public FirstActivity activity;

    public NativeAdEventListener(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
        activity.bannerLayout.setVisibility(View.VISIBLE);
        activity.adSizeLayout.setVisibility(View.GONE);
    }
}
