package ads;

import android.content.Context;
import android.os.Bundle;

import com.bramerel.sharekit.MakerApplication;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs what paid ad impressions earned as analytics events, through the application's
 * MakerApplication.analytics.
 */
public class AdRevenueTracker {

    public AdRevenueTracker(Context context) {
    }

    /** A "paid_ad_impression" event with the value in micros, its currency and the ad unit. */
    public void logPaidEvent(AdValue adValue, String adUnitId) {
        Bundle params = new Bundle();
        params.putLong("valuemicros", adValue.getValueMicros());
        params.putString("currency", adValue.getCurrencyCode());
        params.putString("adunitid", adUnitId);
        MakerApplication.analytics.logEvent("paid_ad_impression", params);
    }

    /** An "ad_impression" event with the value in currency units. */
    public void logRevenue(AdValue adValue) {
        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE, adValue.getValueMicros() / 1_000_000.0);
        params.putString(FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());
        MakerApplication.analytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, params);
    }
}
