// Stand-in for the AdMob SDK's NativeAd: a loaded native ad whose assets the app lays out itself.
// Its assets are made from the ad unit id: headline "Sponsored · <last part of the id>", a body
// naming the unit, call to action "Open", and a plain icon (a ColorDrawable whose colour comes
// from the id's hash). Shown in a NativeAdView, it makes one impression: the AdListener it was
// loaded with hears onAdImpression and the OnPaidEventListener gets StandInAdServer.paidValue;
// taps on the registered asset views are clicks (AdListener.onAdClicked). After destroy() it
// reports nothing more.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.StandInAdServer;

public final class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private final int color;
    private final Image icon;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;
    private boolean destroyed;

    /** Made by AdLoader when a load fills; adListener may be null. */
    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        this.color = 0xFF000000 | (adUnitId.hashCode() & 0x00FFFFFF);
        this.icon = new Image(new ColorDrawable(color));
    }

    public String getHeadline() {
        return "Sponsored · " + adUnitId.substring(adUnitId.lastIndexOf('/') + 1);
    }

    public String getBody() {
        return "Native ad for unit " + adUnitId + ".";
    }

    /**
     * Always "Open" here. The SDK returns the served ad's own text, which may be null.
     */
    public String getCallToAction() {
        return "Open";
    }

    /**
     * Never null here. The SDK gives null when the served ad has no icon.
     */
    public Image getIcon() {
        return icon;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void destroy() {
        destroyed = true;
        onPaidEventListener = null;
    }

    /** The picture the MediaView shows: a larger plain area of the ad's colour. */
    Drawable mediaDrawable() {
        return new ColorDrawable(color);
    }

    /** First time the ad is on screen: impression, then the paid value. */
    void recordImpression() {
        if (destroyed || impressionRecorded) return;
        impressionRecorded = true;
        if (adListener != null) adListener.onAdImpression();
        OnPaidEventListener paid = onPaidEventListener;
        if (paid != null) paid.onPaidEvent(StandInAdServer.paidValue(adUnitId));
    }

    void recordClick() {
        if (destroyed) return;
        if (adListener != null) adListener.onAdClicked();
    }

    /** Told when a native ad load succeeds. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** An image asset of a native ad. */
    public static final class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
