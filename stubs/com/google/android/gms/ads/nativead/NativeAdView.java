// Stand-in for the ad SDK's NativeAdView (see AdStandIn): a tap on a registered asset view is
// reported to the ad's AdListener as a click.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(NativeAd nativeAd) {
        for (View asset : new View[]{headlineView, callToActionView}) {
            if (asset != null) {
                asset.setOnClickListener(v -> nativeAd.recordClick());
            }
        }
    }
}
