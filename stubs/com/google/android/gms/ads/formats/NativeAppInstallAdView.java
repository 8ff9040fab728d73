// Stand-in for the ads SDK (not served): plain, no network.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import h2.f_2;

/** Container of an app-install ad: remembers its asset views and the ad. */
public class NativeAppInstallAdView extends FrameLayout {
    public View headlineView, iconView, callToActionView, imageView;
    public MediaView mediaView;
    public f_2 nativeAd;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View v) { headlineView = v; }
    public View getHeadlineView() { return headlineView; }
    public void setIconView(View v) { iconView = v; }
    public View getIconView() { return iconView; }
    public void setCallToActionView(View v) { callToActionView = v; }
    public View getCallToActionView() { return callToActionView; }
    public void setImageView(View v) { imageView = v; }
    public void setMediaView(MediaView v) { mediaView = v; }
    public void setNativeAd(f_2 ad) { nativeAd = ad; }
}
