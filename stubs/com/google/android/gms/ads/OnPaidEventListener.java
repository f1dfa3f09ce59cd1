// Stand-in for the AdMob SDK's OnPaidEventListener: told the paid value of an ad when the ad
// makes an impression.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
