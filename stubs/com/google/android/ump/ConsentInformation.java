// Stand-in for the consent SDK's ConsentInformation (com.google.android.ump): consent is not
// required here. An update succeeds on the main looper and stores NOT_REQUIRED in the app's
// preferences, as the SDK keeps its state; from then on ads may be requested. Offline the update
// fails, as the SDK's does, and the stored state stays.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
    }

    private final SharedPreferences store;
    private final ConnectivityManager connectivity;

    ConsentInformation(Context context) {
        store = context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
        connectivity = context.getSystemService(ConnectivityManager.class);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (network == null || !network.isConnected()) {
                onFailure.onConsentInfoUpdateFailure(new FormError(2, "No network."));
                return;
            }
            store.edit().putInt("status", ConsentStatus.NOT_REQUIRED).apply();
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return store.getInt("status", ConsentStatus.UNKNOWN);
    }

    public boolean canRequestAds() {
        return getConsentStatus() == ConsentStatus.NOT_REQUIRED;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
