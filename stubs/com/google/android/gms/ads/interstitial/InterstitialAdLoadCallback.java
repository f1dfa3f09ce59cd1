// Stand-in for the AdMob SDK's InterstitialAdLoadCallback: told the result of
// InterstitialAd.load. The app subclasses it; both results do nothing by default.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
