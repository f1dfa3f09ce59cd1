// Stand-in for the AdMob SDK's NativeAdView: the container the app lays a native ad out in. The
// app registers its asset views (headline, body, call to action, icon, media); setNativeAd(ad)
// makes taps on those views clicks of the ad, puts the ad's image in the MediaView, and records
// the ad's impression on the main looper.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.StandInAdServer;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        View.OnClickListener click = v -> ad.recordClick();
        for (View asset : new View[]{headlineView, bodyView, callToActionView, iconView, mediaView}) {
            if (asset != null) asset.setOnClickListener(click);
        }
        if (mediaView != null) mediaView.showImage(ad.mediaDrawable());
        // The impression is recorded even if the view never reaches the screen. The SDK waits
        // until the ad is visible.
        StandInAdServer.post(ad::recordImpression);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }
}
