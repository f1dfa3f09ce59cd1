// Stand-in for the AdMob SDK's ResponseInfo: what is known about the response that filled an ad;
// the app reads the class name of the adapter (ad network) that served it.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    /** The class that served the ad, or null when unknown. */
    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
