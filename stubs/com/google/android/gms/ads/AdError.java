// Stand-in for the AdMob SDK's AdError: the reason an ad could not be loaded or shown, as a
// readable message.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Only a message here. The SDK's AdError is built from a code, a message and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + message + ")";
    }
}
