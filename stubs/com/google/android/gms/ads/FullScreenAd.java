// Stand-in for the shared part of the AdMob SDK's full-screen ads (InterstitialAd, AppOpenAd):
// ad unit id, response info, the FullScreenContentCallback and OnPaidEventListener the app sets,
// and show(activity). show starts AdActivity from the given activity and then, on the main
// looper, reports showed, impression and the paid value (StandInAdServer.paidValue); when the
// AdActivity showing the ad finishes, the ad reports dismissed. An ad shows at most once; a second
// show, or a show from an activity that is finishing, reports onAdFailedToShowFullScreenContent.
// Not a class of the real SDK.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;

public abstract class FullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;
    private boolean dismissed;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = StandInAdServer.responseInfo();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void show(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) {
            String reason = shown ? "The ad has already been shown." : "The activity to show the ad from is not running.";
            StandInAdServer.post(() -> {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(reason));
            });
            return;
        }
        shown = true;
        Intent intent = new Intent(activity, AdActivity.class).putExtra(AdActivity.EXTRA_AD, AdActivity.hold(this));
        activity.startActivity(intent);
        StandInAdServer.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            OnPaidEventListener paid = onPaidEventListener;
            if (paid != null) paid.onPaidEvent(StandInAdServer.paidValue(adUnitId));
        });
    }

    /** The user tapped the ad's call to action in AdActivity. */
    void clicked() {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) callback.onAdClicked();
    }

    /** The AdActivity showing this ad finished; reports dismissed once. */
    void closed() {
        if (dismissed) return;
        dismissed = true;
        StandInAdServer.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
