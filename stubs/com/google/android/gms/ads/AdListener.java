// Stand-in for the ad SDK's AdListener (see AdStandIn).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClicked() {
    }
}
