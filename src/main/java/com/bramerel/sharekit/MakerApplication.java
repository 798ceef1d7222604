/*
 * Sets up analytics, fixed ad-network privacy flags and Mobile Ads when the process starts, then
 * shows an app open ad when the app returns to the foreground after a home-key press. Activity
 * lifecycle callbacks keep currentActivity pointed at the app's own visible activity, and the
 * loading dialog and the ad appear over it. A home watcher sets homeKeyPressed. The process
 * ON_START observer checks that flag together with sessionStarted and adDisabled, asks
 * AppOpenAdManager to show an ad, and then clears the flag. AppOpenAdManager holds one ad at a
 * time, shows it behind a full-screen dialog, and reloads after each dismissal or failed show.
 */
package com.bramerel.sharekit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;

import homewatcher.AppHomeWatcher;
import homewatcher.HomeButtonListener;

import java.util.Date;

public class MakerApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Filled in onCreate from the application context, so static callers can read the default
     * preferences without a Context.
     */
    public static SharedPreferences defaultPrefs;
    public static FirebaseAnalytics analytics;
    /**
     * Must be true for onMoveToForeground to go past its gate.
     */
    public static boolean sessionStarted;
    /**
     * Set by either home-button listener method, and cleared only by a foreground pass that gets
     * past the gate.
     */
    public static boolean homeKeyPressed;
    public static MakerApplication instance;
    public SharedPreferences prefs;
    public AppOpenAdManager appOpenAdManager;
    /**
     * Host for the loading dialog and the ad. It stays null until a non-ad activity starts while
     * appOpenAdManager exists and is not showing.
     */
    public Activity currentActivity;
    /**
     * Replaced on each showLoadingAdDialog call, and dismissed by the ad's dismissed or
     * failed-to-show callbacks.
     */
    public Dialog loadingDialog;
    /**
     * When true, onMoveToForeground returns at once, so no ad is shown on return.
     */
    public static boolean adDisabled ;


    /**
     * Shows a full-screen loading dialog over the current activity.
     */
    public void showLoadingAdDialog() {
        Log.e("TAG2009", "showLoadingAdDialog " + currentActivity);
        // currentActivity must be non-null here, because the dialog is built on it rather than on
        // the application context.
        loadingDialog = new Dialog(currentActivity);
        try {
            // A transparent window background lets the full-screen layout cover the activity
            // without the default dialog frame. If this fails, the error is printed and the dialog
            // is still shown.
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog.setContentView(R.layout.loading_ad);
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Back can close the dialog, but the ad posted by showAd still appears after its delay.
        loadingDialog.setCancelable(true);
        loadingDialog.show();

    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

        // Starts of the ad's own AdActivity are ignored, so currentActivity keeps pointing at the
        // app activity that the dismiss checks inspect.
        if(activity.getClass() == AdActivity.class){
            Log.e("TAG2011", "onAdActivityCreated " + activity);
            return;
        }
        Log.e("TAG2011", "onActivityCreated " + activity);
        Log.e("inside", "on start dialog_flag");
        // While an ad is showing, the tracked activity is frozen. With no manager, which happens
        // when the "openAd" preference is not "1", it is never updated.
        if (appOpenAdManager != null && !appOpenAdManager.showing) {
            Log.e("inside", "onstart ishowingad");
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Log.d("AppOpenAdManager", "onActivityDestroyed");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so activities started after this point are tracked.
        registerActivityLifecycleCallbacks(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        analytics = FirebaseAnalytics.getInstance(this);
        // Fixed values are passed to each ad network here; Unity's values take effect only after
        // metaData.commit().
        AppLovinPrivacySettings.setHasUserConsent(true, this);
        AppLovinPrivacySettings.setDoNotSell(true, this.getApplicationContext());
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        sdk.setConsentStatus(this, 1);
        sdk.setDoNotTrackStatus(false);
        MetaData metaData = new MetaData(this);
        metaData.set("gdpr.consent", true);
        metaData.set("privacy.consent", true);
        metaData.commit();
        // Initialization finishes asynchronously; the completion handler does nothing.
        MobileAds.initialize(this, initializationStatus -> onInitializationComplete(initializationStatus));
        instance = this;
        // A missing preference defaults to "1", so the manager is created. Creating it does not
        // load an ad: the first load starts on the first showAd call.
        String openAd = prefs.getString("openAd", "1");
        if ("1".equals(openAd)) {
            appOpenAdManager = new AppOpenAdManager();
            Log.d("AppHomeClick", "onCreate: resumead ");
        }

        // ProcessLifecycleOwner sends ON_START when the app as a whole comes to the foreground,
        // not on every activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AppHomeWatcher homeWatcher =
                new AppHomeWatcher(this);
        homeWatcher.setHomeButtonListener(new HomeButtonListener() {
            @Override
            public void onHomePressed() {
                Log.d("AppHomeClick", "onHomePressed");
                homeKeyPressed = true;
            }

            @Override
            public void onHomeLongPressed() {
                homeKeyPressed = true;
                Log.d("AppHomeClick", "onHomeLongPressed");

            }
        });
        homeWatcher.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Example: homeKeyPressed=true, sessionStarted=true and adDisabled=false continues. Any
        // other combination returns here and leaves homeKeyPressed unchanged.
        if (!homeKeyPressed || !sessionStarted || adDisabled) {
            Log.e("TAG8888", "No Open Ad.");
            return;
        }
        Log.e("TAG556", "Current activity " + currentActivity);
        // This reads a different key from the "openAd" key used in onCreate; each defaults to "1".
        String open_ad = prefs.getString("open_ad", "1");
        Log.e("TAG", "Open Ad: " + open_ad);
        Log.d("OPEN_AD_TEST", homeKeyPressed + " " + sessionStarted + " " + adDisabled);
        if (open_ad.equalsIgnoreCase("1")) {
            // showAdIfReady either shows the stored ad or starts a load. A newly created manager
            // has no ad yet, so an ad can appear no earlier than the next qualifying return.
            if (appOpenAdManager != null) {
                appOpenAdManager.showAdIfReady(currentActivity);
                Log.e("TAG8888", " Open add loading.");
            } else {
                appOpenAdManager = new AppOpenAdManager();
            }
        }
        // Cleared so that the next foreground return needs another home press.
        homeKeyPressed = false;
    }

    public static void onInitializationComplete(InitializationStatus initializationStatus) {
    }

    /**
     * Loads app open ads and shows them over the current activity.
     */
    public class AppOpenAdManager {

        public AppOpenAd ad = null;
        public boolean loading = false;
        public boolean showing = false;
        /**
         * Epoch milliseconds of the last successful load, and 0 before any load.
         */
        public long loadedTime = 0;

        public final boolean isAdAvailable() {
            // A loaded ad is only used within four hours of loading.
            return ad != null && isAdFresh(4);
        }

        /**
         * Request an ad.
         */
        public final void loadAd(final Context context) {
            // Skip while a load is in progress or a fresh ad is already available.
            if (loading || isAdAvailable()) return;

            // Set before the request; both load callbacks reset it, so a load that never calls
            // back blocks later loads.
            loading = true;

            // Stores the loaded ad, or clears the loading flag on failure.
            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // The callback parameter shadows the field, so the outer instance is
                            // named explicitly.
                            AppOpenAdManager.this.ad = ad;
                            loading = false;
                            loadedTime = (new Date()).getTime();
                            Log.e("TAG", "App Open Ad: onAdLoaded.");

                            ad.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue adValue) {

                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            loading = false;
                            Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    };
            AdRequest request = new AdRequest.Builder().build();
            // Requests a portrait app open ad; the result arrives in loadCallback.
            AppOpenAd.load(context, "ca-app-pub-0000000000000000/0000000000", request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        public final void showAdIfReady(@NonNull final Activity activity) {
            // Passes a no-op finish callback, for callers that do not need to know when the flow
            // ends.
            showAd(activity, () -> {
            });
        }

        public final void showAd(@NonNull final Activity activity,
                            @NonNull final OnFinishedCallback callback) {
            // If the app open ad is already showing, do not show the ad again.
            if (showing) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.e("TAG1234", "The app open ad is not ready yet.");
                // The callback runs before the load starts, so the caller continues at once. The
                // activity also serves as the load context.
                callback.onFinished();
                loadAd(activity);
                return;
            }

            // The dialog opens on currentActivity, which may differ from the activity the ad is
            // shown on.
            showLoadingAdDialog();
            Log.e("TAG2009", "Will show ad.");
            ad.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Set the reference to null so isAdAvailable() returns false.
                            ad = null;
                            showing = false;
                            Log.e("TAG111", "Dialog is showing? : " + loadingDialog.isShowing() + " Dialog : " + loadingDialog);

                            // The dialog is dismissed only while it is visible and its host
                            // activity is not finishing.
                            if (loadingDialog != null && loadingDialog.isShowing() && !currentActivity.isFinishing()) {

                                loadingDialog.dismiss();
                                Log.e("addismiss", "dismissed");

                            }

                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            callback.onFinished();
                            // Reloading right after the ad closes keeps an ad ready for the next
                            // foreground return.
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show takes the same path as a dismissal: clear the ad,
                            // dismiss the dialog, finish, and reload.
                            ad = null;
                            showing = false;
                            if (loadingDialog != null && loadingDialog.isShowing() && !currentActivity.isFinishing()) {
                                loadingDialog.dismiss();
                                Log.e("addismiss", "dismissed");

                            }
                            Log.d(
                                    "AppOpenAdManager",
                                    "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            callback.onFinished();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });

            // The ad appears 1000 ms after the dialog. showing becomes true at once, so another
            // showAd call inside that window returns early.
            showing = true;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the ad field when the runnable runs, not when it is posted.
                    ad.show(activity);
                }
            }, 1000);

        }

        /**
         * Whether the ad was loaded less than the given number of hours ago.
         */
        public final boolean isAdFresh(long numHours) {
            // Example: an ad loaded 3 h ago gives 10,800,000 ms, which is below 4 × 3,600,000 =
            // 14,400,000, so it is fresh. At 5 h it is not. When loadedTime is 0 the difference is
            // the current epoch time, so the result is false.
            long dateDifference = (new Date()).getTime() - loadedTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }

    /**
     * Signals that a show attempt has ended: right away when no ad is ready, or after the ad
     * closes or fails to show.
     */
    public interface OnFinishedCallback {
        void onFinished();
    }
}
