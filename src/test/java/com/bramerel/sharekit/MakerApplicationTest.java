/*
 * Robolectric tests of MakerApplication's app-open ad flow, driven by leaving the one activity and
 * coming back, optionally after a home-key broadcast. Setup resets the static flags
 * homeKeyPressed, adDisabled and sessionStarted that the application reads, and turns AdStandIn
 * fill on. The tests then check whether the loading dialog and the ad appear, and whether a new ad
 * is held afterwards. Teardown destroys the activity and removes the application from the process
 * lifecycle's observers. The last test writes the manager's ad and loadedTime fields directly to
 * probe the expiry boundary.
 */
package com.bramerel.sharekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MakerApplicationTest {
    private MakerApplication app;
    private ActivityController<Activity> screen;

    @Before
    public void startApp() {
        // Starts ProcessLifecycleOwner's initializer so process start and stop events reach the
        // application as an observer during the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        app = (MakerApplication) RuntimeEnvironment.getApplication();
        // Static fields outlive a single test, so each one is set to a known start: no home press
        // recorded, ads allowed and a session already under way.
        MakerApplication.homeKeyPressed = false;
        MakerApplication.adDisabled = false;
        MakerApplication.sessionStarted = true;
        AdStandIn.setFill(true);
        // setup() takes the activity to resumed, so the pause, stop, restart and resume calls in
        // leaveAndReturn are legal transitions.
        screen = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void closeApp() {
        screen.pause().stop().destroy();
        // One process has one Application; the next test's must be the only observer.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(app);
        AdStandIn.setFill(false);
    }

    private void leaveAndReturn(boolean throughHome) {
        if (throughHome) {
            // The close-system-dialogs broadcast carrying reason "homekey" is what the platform
            // sends on a home press; the application's receiver is expected to record it before
            // the app goes to the background.
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        }
        screen.pause().stop();
        // ProcessLifecycleOwner waits about 700 ms after the last activity stops before it reports
        // the process stopped. Idling a full second lets that event land before the return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
        // Runs work posted by the resume, such as showing the dialog, before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void returnAfterHomeShowsLoadingDialogThenTheAdAndRequestsTheNext() {
        // The first return finds no ad ready and requests one.
        leaveAndReturn(true);
        assertTrue(app.appOpenAdManager.isAdAvailable());

        leaveAndReturn(true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading ad", ((TextView) loading.findViewById(R.id.textloading)).getText().toString());
        // The application tracks the resumed screen as currentActivity, which is where the dialog
        // and ad are shown.
        assertEquals(screen.get(), app.currentActivity);

        // The ad shows a second later; once it is dismissed the dialog closes and a new ad loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
        assertFalse(app.appOpenAdManager.showing);
        assertTrue(app.appOpenAdManager.isAdAvailable());
    }

    @Test
    public void returnWithoutHomePressOrWhileAdsAreDisabledShowsNothing() {
        leaveAndReturn(true);
        assertTrue(app.appOpenAdManager.isAdAvailable());

        // Coming back without the home broadcast shows no dialog, even though an ad is held.
        leaveAndReturn(false);
        assertNull(ShadowDialog.getLatestDialog());

        MakerApplication.adDisabled = true;
        // adDisabled suppresses the ad even after a home press, and the unused ad stays available.
        leaveAndReturn(true);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(app.appOpenAdManager.isAdAvailable());
    }

    @Test
    public void loadedAdStaysAvailableForFourHours() {
        MakerApplication.AppOpenAdManager manager = app.appOpenAdManager;
        long hour = 3600000L;
        manager.ad = new AppOpenAd();
        // Four hours is 4 * 3600000 = 14400000 ms. Loading one minute short of that is still
        // valid, exactly four hours old has expired, and a null ad is unavailable even when
        // freshly timed.
        manager.loadedTime = System.currentTimeMillis() - 4 * hour + 60000;
        assertTrue(manager.isAdAvailable());
        manager.loadedTime = System.currentTimeMillis() - 4 * hour;
        assertFalse(manager.isAdAvailable());
        manager.loadedTime = System.currentTimeMillis();
        manager.ad = null;
        assertFalse(manager.isAdAvailable());
    }
}
