/*
 * Runs FirebaseRemote's remote config fetch from a plain Activity with no network, then checks
 * that each flag in the default shared preferences holds its default as a string.
 */
package com.meldenor.android.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRemoteTest {

    @Test
    public void failedFetchStoresEveryKeyWithItsXmlDefault() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        new FirebaseRemote(activity).fetchRemoteConfig_loadingad();
        // Offline the fetch fails on a background thread; the listener runs on the main looper.
        long end = System.currentTimeMillis() + 60000;
        // Stops once "loadingad" is stored or after 60 s; on a timeout the assertions below report
        // the missing keys.
        while (!prefs.contains("loadingad") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Each pair is a key and its expected string value.
        String[][] expected = {
                {"loadingad", "20000"}, {"languageselection", "1"}, {"openAd", "1"}, {"launchad", "1"},
                {"crosspromo_home", "1"}, {"banner_splash", "1"}, {"rewarded_save_share", "0"},
                {"rateus_panel", "0"}, {"rateus_interval", "0"}, {"native_home", "1"},
                {"native_exit_dialog", "0"}, {"native_language", "1"}, {"native_share", "1"}};
        for (String[] entry : expected) {
            // The key is the message, so a failure names the flag.
            assertEquals(entry[0], entry[1], prefs.getString(entry[0], null));
        }
    }
}
