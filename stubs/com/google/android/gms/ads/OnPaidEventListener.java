// Stand-in for the ad SDK's OnPaidEventListener (see AdStandIn).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
