// Stand-in for the ad SDK's AdSize (see AdStandIn): an anchored adaptive banner is the given
// width and a fifteenth of it high, 50 dp at least.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, width / 15));
    }
}
