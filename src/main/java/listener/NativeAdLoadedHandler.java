/*
 * Inflates ad_app_install with adSizeLayout as parent for layout params only, not attached. It
 * hands that view and the received object to FirstActivity.showNativeAd. Then it clears
 * adSizeLayout and adds the view, so the slot holds only the latest one.
 */
package listener;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import calvavex.romantic.love.photo.frame.appmedia.R;
import calvavex.romantic.love.photo.frame.appmedia.splashexit.activity.FirstActivity;

import h2.f_2;

/** Shows a loaded app-install ad in the home screen's ad slot. */
public class NativeAdLoadedHandler implements f_2.a_2 {
    public FirstActivity activity;

    public NativeAdLoadedHandler(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f_2 ad) {
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_app_install, activity.adSizeLayout, false);
        FirstActivity.showNativeAd(activity, ad, adView);
        activity.adSizeLayout.removeAllViews();
        activity.adSizeLayout.addView(adView);
    }
}
