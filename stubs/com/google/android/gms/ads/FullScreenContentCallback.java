// Stand-in for the AdMob SDK's FullScreenContentCallback: the events of a full-screen ad
// (interstitial or app-open) while it is shown. The app subclasses it and overrides the events
// it needs; every event does nothing by default.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
