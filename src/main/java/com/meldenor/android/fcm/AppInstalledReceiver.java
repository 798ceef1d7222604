package com.meldenor.android.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldenor.android.AppUtils;

/**
 * Watches package installs. When the app promoted by the last notification (stored under
 * appPackageNameFromFCM in the promo preferences) is installed, an analytics event records it and
 * the stored name is forgotten.
 */
public class AppInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        String installed = intent.getData().getSchemeSpecificPart();
        SharedPreferences prefs = context.getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE);
        if (!installed.equals(prefs.getString("appPackageNameFromFCM", null))) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("item_id", installed);
        bundle.putString("item_name", "installed");
        bundle.putString("content_type", "app");
        FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
        prefs.edit().remove("appPackageNameFromFCM").apply();
    }
}
