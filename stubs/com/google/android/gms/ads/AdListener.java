// Stand-in for the AdMob SDK's AdListener: the events of a native ad load and of the loaded ad
// (load failure, impression, click). The app subclasses it; every event does nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }
}
