// Stand-in for the AdMob SDK's AdLoader: loads native ads. Built with
// AdLoader.Builder(context, adUnitId).forNativeAd(listener).withAdListener(adListener).build();
// loadAd(request) hands a NativeAd to the OnNativeAdLoadedListener, or a LoadAdError to the
// AdListener, on the main looper (StandInAdServer decides which). The loaded ad reports its
// impressions and clicks to the same AdListener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        StandInAdServer.serve(adUnitId,
                id -> new NativeAd(id, adListener),
                ad -> {
                    if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(ad);
                },
                error -> {
                    if (adListener != null) adListener.onAdFailedToLoad(error);
                });
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * The context is ignored here. The SDK's builder requires a context it can use to reach
         * the ad service.
         */
        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
