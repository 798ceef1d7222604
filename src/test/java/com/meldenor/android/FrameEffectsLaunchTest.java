/*
 * Robolectric tests, at xxhdpi, of FrameEffects' first launch through the HomeRig rule. They cover
 * the terms dialog and its links, what Start does with the interstitial and the loading overlay,
 * and the language list. They also cover the remote flags launchad, loadingad and
 * languageselection, consent while offline, saving a chosen language, and the version and
 * promoted-apps API calls. launchAndStart can wait for remote config and then overwrite one flag
 * in default preferences before pressing Start, so the code after Start reads the test's value.
 */
package com.meldenor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.sharekit.MakerApplication;
import com.google.android.gms.ads.AdStandIn;
import com.meldenor.android.api.RetroClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class FrameEffectsLaunchTest {
    @Rule
    public final HomeRig home = new HomeRig();
    private FrameEffects activity;

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(home.app);
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** First launch, the remote flag (key, value) if given, then Start on the terms. */
    private Dialog launchAndStart(String... flag) {
        activity = home.launch();
        Dialog terms = ShadowDialog.getLatestDialog();
        if (flag.length > 0) {
            home.awaitRemoteConfig();
            // Written only after the fetch completes, so the fetched config cannot overwrite the
            // test's value.
            prefs().edit().putString(flag[0], flag[1]).commit();
        }
        terms.findViewById(R.id.button_start).performClick();
        return terms;
    }

    @Test
    public void firstLaunchShowsTermsWhoseLinksOpenTheirPages() {
        activity = home.launch();
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        terms.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back leaves the terms dialog open.
        assertTrue("back does not close it", terms.isShowing());

        TextView text = terms.findViewById(R.id.termstext);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        links[0].onClick(text);
        // Without a browser, a link only toasts.
        assertEquals("No browser available to open the link", ShadowToast.getTextOfLatestToast());
        home.installBrowser();
        String[][] expected = {{"Term of services", "https://samplestudio.example/p/terms-and-conditions.html"},
                {" Privacy Policy", "https://samplestudio.example/p/privacy-policy.html"}};
        for (int i = 0; i < 2; i++) {
            // The span texts are checked exactly, including the leading space of " Privacy
            // Policy".
            assertEquals(expected[i][0], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            links[i].onClick(text);
            assertEquals(expected[i][1], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void startRunsTheInterstitialAndWithNoFillShowsTheLanguageListOnce() {
        Dialog terms = launchAndStart();
        assertFalse(terms.isShowing());
        // Right after Start the language list waits, hidden, for the interstitial attempt; with no
        // fill, idling shows it and closes every dialog.
        assertEquals("waiting for the ad", View.INVISIBLE, shown(R.id.langLay));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, shown(R.id.langLay));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());

        activity.findViewById(R.id.donelang).performClick();
        assertEquals(View.INVISIBLE, shown(R.id.langLay));
        assertEquals(View.GONE, shown(R.id.ad_loading_layout));

        activity = home.launch();
        // A second launch shows no new terms dialog, so the newest dialog is still the first one,
        // and the language list stays hidden. Both are shown only once.
        assertEquals("no terms again", terms, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no list again", View.INVISIBLE, shown(R.id.langLay));
        assertEquals(View.GONE, shown(R.id.ad_loading_layout));
    }

    private static void assertNoDialogShows() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    @Test
    public void launchadZeroGoesStraightToTheLanguageList() {
        launchAndStart("launchad", "0");
        // With launchad at "0", the list is visible at once, with no idle and no dialog.
        assertEquals(View.VISIBLE, shown(R.id.langLay));
        assertNoDialogShows();
    }

    @Test
    public void anAdThatLoadsAfterTheTimeoutIsNotShown() {
        AdStandIn.setFill(true);
        // This class has no @After, so the finally block turns fill off again for later tests.
        try {
            launchAndStart("loadingad", "0");
            assertEquals(View.VISIBLE, shown(R.id.langLay));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // With loadingad at "0" the list shows immediately. An ad that loads during the next 2
            // seconds is never shown: no TAGAdHasShown log, no dialog and adDisabled stays false.
            assertTrue(ShadowLog.getLogsForTag("TAGAdHasShown").isEmpty());
            assertNoDialogShows();
            assertFalse(MakerApplication.adDisabled);
        } finally {
            AdStandIn.setFill(false);
        }
    }

    @Test
    public void offlineWithConsentGivenBeforeTheTermsShowOnce() {
        home.launch();
        // The first launch runs online and idles to finish its startup work before the network is
        // removed.
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager connectivity = home.app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int before = ShadowDialog.getShownDialogs().size();
        activity = home.launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, shown(R.id.langLay));
        // Only dialogs shown after the snapshot count, and exactly one of them has the Start
        // button, so the terms appear once while offline.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().skip(before)
                .filter(dialog -> dialog.findViewById(R.id.button_start) != null).count());
    }

    @Test
    public void languageselectionZeroOnlyHidesTheLoadingOverlay() {
        launchAndStart("languageselection", "0");
        // With languageselection at "0", idling only removes the loading overlay, and the list
        // stays hidden.
        assertEquals(View.VISIBLE, shown(R.id.ad_loading_layout));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, shown(R.id.ad_loading_layout));
        assertEquals(View.INVISIBLE, shown(R.id.langLay));
    }

    @Test
    public void pickingALanguageSavesItAndAppliesItsLocale() {
        launchAndStart();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_language);
        HomeRig.tapRow(list, 3);
        shadowOf(Looper.getMainLooper()).idle();

        // Row 3 stores "fr" and position 3, switches the resources' locale to French and checks
        // only that row's radio button.
        assertEquals("fr", prefs().getString("languageToLoad", null));
        assertEquals(3, prefs().getInt("radiobtnposition", -1));
        assertEquals("fr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals(list.getChildAdapterPosition(row) == 3, ((RadioButton) row.findViewById(R.id.radio_button)).isChecked());
        }
    }

    @Test
    public void launchAsksTheApiForItsVersionAndThePromotedApps() {
        activity = home.launch();
        SharedPreferences user = home.app.getSharedPreferences("user", Context.MODE_PRIVATE);
        RecyclerView promos = activity.findViewById(R.id.recycler_crosspromotion);
        // The API answers asynchronously, so the wait polls until the version is stored and both
        // promo rows are bound.
        HomeRig.idleUntil(() -> user.contains("fbOutDoingVersion") && promos.getChildCount() == 2);
        assertEquals(7, user.getInt("fbOutDoingVersion", 0));
        assertTrue(user.getString("json_string", "").contains("com.samplestudio.collage"));
        assertEquals("Sample Collage", ((TextView) promos.getChildAt(1).findViewById(R.id.tv1)).getText().toString());
        HomeRig.tapRow(promos, 1);
        // Tapping a promo row opens the store details page for that app's package.
        assertEquals("market://details?id=com.samplestudio.collage", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anErrorAnswerFromTheVersionApiStoresNoVersion() throws InterruptedException {
        // Appending "missing/" to the base URL makes the local server answer the version request
        // with a 404.
        System.setProperty(RetroClient.BASE_URL_PROPERTY, System.getProperty(RetroClient.BASE_URL_PROPERTY) + "missing/");
        activity = home.launch();
        // The 404 comes back from 127.0.0.1 well within this time.
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After an error answer, no fbOutDoingVersion key is written.
        assertFalse(home.app.getSharedPreferences("user", Context.MODE_PRIVATE).contains("fbOutDoingVersion"));
    }
}
