// Stand-in for the AdMob SDK's AdRequest: the request the app hands to every ad load. The app
// builds it with default settings only (AdRequest.Builder().build()), so it carries no options.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    /** Builds an ad request; the app sets nothing on it. */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
