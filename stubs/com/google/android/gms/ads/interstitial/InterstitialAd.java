// Stand-in for the AdMob SDK's InterstitialAd: a full-screen ad loaded with
// InterstitialAd.load(...) and shown with show(activity); see FullScreenAd for showing and
// StandInAdServer for which loads fill.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.StandInAdServer;

public final class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    /** Loads an ad for the unit; the result comes to the callback on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        StandInAdServer.serve(adUnitId, InterstitialAd::new, callback::onAdLoaded, callback::onAdFailedToLoad);
    }
}
