// Stand-in for the ad SDK's NativeAd (see AdStandIn): its texts, and the click report that
// NativeAdView sends to the loader's AdListener.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

public class NativeAd {
    private final String headline;
    private final String callToAction;
    private final AdListener adListener;

    public NativeAd(String headline, String callToAction, AdListener adListener) {
        this.headline = headline;
        this.callToAction = callToAction;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getCallToAction() {
        return callToAction;
    }

    void recordClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
