// Stand-in for the ad SDK's banner AdView (see AdStandIn): a filled banner shows its unit id,
// reports loaded and then a paid event of 1000 micros USD.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener paidListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdStandIn.answer(() -> {
            setText("Ad " + adUnitId);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(new AdValue(1000, "USD"));
            }
        }, error -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }
}
