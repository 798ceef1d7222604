// Stand-in for the ad SDK's OnInitializationCompleteListener (see AdStandIn).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
