/*
 * Fetches Firebase Remote Config values and copies a fixed set of string keys into the app's
 * default SharedPreferences, where other code can read them without a network call. The
 * constructor sets up Firebase, the preferences editor and the Remote Config instance, so it must
 * run first. fetchRemoteConfig_loadingad then applies the settings and XML defaults and starts
 * fetchAndActivate. Its completion callback reads each key and stores it under the same name. The
 * callback is registered against the activity, so it is dropped if the activity stops before the
 * fetch completes.
 */
package com.meldenor.android.firebase;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.meldenor.android.R;

public class FirebaseRemote {

    private SharedPreferences msharedPreferences;
    /**
     * A single editor is created once and reused by every callback, and each apply saves all of
     * that callback's puts together.
     */
    private SharedPreferences.Editor editor;
    private Activity activity;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public FirebaseRemote(Activity activity) {
        this.activity = activity;
        // This runs before getInstance so that a default Firebase app exists when Remote Config is
        // requested.
        FirebaseApp.initializeApp(this.activity);

        msharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        editor = msharedPreferences.edit();

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public void fetchRemoteConfig_loadingad() {

        // A minimum fetch interval of 0 seconds lets each call go to the server instead of reusing
        // a recent cached fetch.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The values in res/xml/remote_config_defaults supply any key the server does not return.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The Boolean result is true only when new values were activated, and the callback never
        // reads it.
        final Task<Boolean> fetch = mFirebaseRemoteConfig.fetchAndActivate();
        fetch.addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // The values below are read and stored whether or not the fetch succeeded, so a
                // failure saves the last activated values or the XML defaults.


                String loadingAd = mFirebaseRemoteConfig.getString("loadingad");
                String languageSelection = mFirebaseRemoteConfig.getString("languageselection");
                String openAd = mFirebaseRemoteConfig.getString("openAd");
                String launchAd = mFirebaseRemoteConfig.getString("launchad");

                String crosspromo_home = mFirebaseRemoteConfig.getString("crosspromo_home");



                String banner_splash = mFirebaseRemoteConfig.getString("banner_splash");
                String rewarded_save_share = mFirebaseRemoteConfig.getString("rewarded_save_share");
                String rateus_panel = mFirebaseRemoteConfig.getString("rateus_panel");
                String rateus_interval = mFirebaseRemoteConfig.getString("rateus_interval");
                String native_home = mFirebaseRemoteConfig.getString("native_home");
                String native_exit_dialog = mFirebaseRemoteConfig.getString("native_exit_dialog");
                String native_language = mFirebaseRemoteConfig.getString("native_language");
                String native_share = mFirebaseRemoteConfig.getString("native_share");

                // Each value is stored as a string under the key it was read from. Readers of the
                // preferences therefore use the Remote Config key names and must parse numeric
                // values such as rateus_interval themselves.
                editor.putString("banner_splash", banner_splash);
                editor.putString("rewarded_save_share", rewarded_save_share);
                editor.putString("rateus_panel", rateus_panel);
                editor.putString("rateus_interval", rateus_interval);
                editor.putString("native_home", native_home);
                editor.putString("native_language", native_language);
                editor.putString("native_exit_dialog", native_exit_dialog);
                editor.putString("native_share", native_share);


                editor.putString("loadingad", loadingAd);
                editor.putString("languageselection", languageSelection);
                editor.putString("openAd", openAd);
                editor.putString("launchad", launchAd);

                editor.putString("crosspromo_home", crosspromo_home);
                // apply updates memory at once and writes to disk in the background without
                // reporting failure, whereas commit would block and return a result.
                editor.apply();
            }
        });
    }
}
