// Stand-in for the AdMob SDK's LoadAdError: the AdError handed to onAdFailedToLoad when a load
// gets no ad.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
