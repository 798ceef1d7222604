// Stand-in for the ad SDK's MobileAds (see AdStandIn): initializing completes at once, on the
// main looper, with no adapters.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            AdStandIn.post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }
}
