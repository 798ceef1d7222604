/*
 * Robolectric tests of the home activity started from the launcher intent: the cross-promo dialog
 * that two intent extras bring up, the promoted package name it stores and clears on install, the
 * two native ad slots, and the notification permission prompt. Each launch goes through extras,
 * which adds the package name and a banner URL built on the address of the server HomeRig starts.
 * promoDialog and stored then read what the activity showed and wrote. HomeRig sets that address
 * in its before step and clears it in after, so every launch has to happen inside a test method.
 */
package com.meldenor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdStandIn;
import com.meldenor.android.api.RetroClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrameEffectsPromoAdsTest {
    /**
     * As a rule, HomeRig's before step runs ahead of each test, so the base URL property that
     * extras reads is set by the time launch runs.
     */
    @Rule
    public final HomeRig home = new HomeRig();
    /**
     * Used as the package extra, as the value expected in preferences, and as the id in the
     * expected store link.
     */
    private static final String PROMOTED = "com.samplestudio.collage";

    /** Launches as the manifest does, with the notification's extras when given. */
    private ActivityController<FrameEffects> launch(String pkg, String banner) {
        // setup takes the activity through create, start and resume, so it has handled the
        // intent's extras before the test looks for a dialog.
        return Robolectric.buildActivity(FrameEffects.class, extras(home.app.getPackageManager()
                .getLaunchIntentForPackage(home.app.getPackageName()), pkg, banner)).setup();
    }

    private static Intent extras(Intent intent, String pkg, String banner) {
        // A null argument leaves that extra out entirely; this is how the second test sends only
        // one of the two.
        if (pkg != null) intent.putExtra(AppUtils.APP_PACKAGE_NAME, pkg);
        // The banner URL is the server's base URL followed by the name; the server answers 404 for
        // a name with no file under stubs/api, which is how a banner load can fail.
        if (banner != null) intent.putExtra(AppUtils.APP_BANNER_URL, System.getProperty(RetroClient.BASE_URL_PROPERTY) + banner);
        return intent;
    }

    private String stored() {
        // null means the activity stored no promoted package.
        return home.app.getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, Context.MODE_PRIVATE).getString("appPackageNameFromFCM", null);
    }

    private static Dialog promoDialog() {
        // getShownDialogs also lists dialogs that have since been dismissed, so isShowing picks
        // the current ones and the ad_close view picks out the promo dialog; null when there is
        // none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.ad_close) != null) return dialog;
        }
        return null;
    }

    @Test
    public void promoLaunchShowsTheBannerStoresThePackageAndATapOpensItsStorePage() {
        FrameEffects activity = launch(PROMOTED, "banner.png").get();
        Dialog promo = promoDialog();
        assertEquals(PROMOTED, stored());
        View close = promo.findViewById(R.id.ad_close);
        ImageView banner = promo.findViewById(R.id.image);
        // idleUntil runs the main looper in 20 ms steps, for up to 20 s, until the close button is
        // visible; the banner checks below rely on that state.
        HomeRig.idleUntil(() -> close.getVisibility() == View.VISIBLE);
        // This passes only if the decoded bitmap is exactly as wide as the ImageView's layout
        // width; the first argument is the failure message.
        assertEquals("the banner, resized", banner.getLayoutParams().width, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());

        banner.performClick();
        assertEquals("market://details?id=" + PROMOTED, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(promo.isShowing());
    }

    @Test
    public void promoNeedsBothExtrasAndAFailedBannerStillGetsItsCloseButton() {
        ActivityController<FrameEffects> controller = launch(PROMOTED, null);
        // newIntent hands a second intent to the running activity. After a launch with only the
        // package and this intent with only the banner, neither a dialog nor a stored name should
        // exist.
        controller.newIntent(extras(new Intent(), null, "banner.png"));
        assertNull(promoDialog());
        assertNull(stored());

        // With both extras and a banner that fails to load, the dialog still appears and the name
        // is still stored.
        controller.newIntent(extras(new Intent(), PROMOTED, "missing.png"));
        Dialog promo = promoDialog();
        assertEquals(PROMOTED, stored());
        View close = promo.findViewById(R.id.ad_close);
        HomeRig.idleUntil(() -> close.getVisibility() == View.VISIBLE);
        close.performClick();
        assertFalse(promo.isShowing());
    }

    @Test
    public void installingThePromotedPackageClearsItsNameAndAnotherPackageChangesNothing() {
        launch(PROMOTED, "missing.png");
        // ACTION_PACKAGE_ADDED carries the package in a package: URI; idle delivers the broadcast
        // on the main looper before the check.
        home.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.samplestudio.other")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PROMOTED, stored());
        home.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PROMOTED)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(stored());
    }

    /**
     * A slot's first child is the ad view placed in it; comparing that reference before and after
     * shows whether the slot was refilled.
     */
    private static ViewGroup ad(LinearLayout slot) {
        return (ViewGroup) slot.getChildAt(0);
    }

    @Test
    public void nativeAdsFillHomeAndLanguageSlotsAndAClickReloadsOnlyThatSlot() {
        // The finally block sets fill back to false, so later tests in the same process start
        // without it.
        AdStandIn.setFill(true);
        try {
            ActivityController<FrameEffects> controller = launch(null, null);
            LinearLayout[] slots = {controller.get().findViewById(R.id.nativeAdContainermain),
                    controller.get().findViewById(R.id.nativeAdContainerlang)};
            // Expected title of each slot's ad: "Ad " followed by the slot's unit id.
            String[] units = {"Ad YOUR_NATIVE_HOME_AD_UNIT_ID", "Ad YOUR_NATIVE_LANGUAGE_AD_UNIT_ID"};
            for (int clicked = 0; clicked < 2; clicked++) {
                View[] before = {ad(slots[0]), ad(slots[1])};
                // The ad's content group holds its title TextView first and the clickable view
                // second.
                ViewGroup content = (ViewGroup) ad(slots[clicked]).getChildAt(0);
                content.getChildAt(1).performClick();
                // This lifecycle round trip brings the activity back to the foreground, as after
                // leaving for the ad's target; idle then runs the work it posted.
                controller.pause().stop().restart().start().resume();
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < 2; i++) {
                    assertEquals(View.VISIBLE, slots[i].getVisibility());
                    assertEquals(units[i], ((TextView) ((ViewGroup) ad(slots[i]).getChildAt(0)).getChildAt(0)).getText().toString());
                    // Only the clicked slot should hold a new view. For example, after a click on
                    // slot 0, slot 0 changed is true and slot 1 changed is false.
                    assertEquals("slot " + i + " after a click on " + clicked, i == clicked, ad(slots[i]) != before[i]);
                }
            }
        } finally {
            AdStandIn.setFill(false);
        }
    }

    @Test
    public void notificationPermissionIsAskedWhileNotificationReqIsFalse() {
        String notifications = Manifest.permission.POST_NOTIFICATIONS;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home.app);
        Application app = (Application) home.app;
        // grant, rationale shown after it, what is stored
        Object[][] answers = {{false, false, false}, {false, true, true}, {true, false, true}};
        // Traced: a denial with no rationale stores false, so the next launch asks again; a denial
        // followed by a rationale, or a grant, stores true.
        for (Object[] answer : answers) {
            // Removing the key makes every round start unasked, so each launch should request the
            // permission.
            prefs.edit().remove("notification_req").commit();
            FrameEffects activity = launch(null, null).get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
            // The result goes straight to the fragment tagged "XXPermissions", with request code
            // 1024, standing in for the system's answer.
            Fragment system = activity.getFragmentManager().findFragmentByTag("XXPermissions");
            boolean grant = (Boolean) answer[0];
            // The grant state and the rationale flag are set before the result arrives, because
            // the code handling the result reads them.
            if (grant) shadowOf(app).grantPermissions(notifications); else shadowOf(app).denyPermissions(notifications);
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(notifications, (Boolean) answer[1]);
            system.onRequestPermissionsResult(1024, new String[]{notifications},
                    new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            shadowOf(Looper.getMainLooper()).idle();
            // The default is the opposite of the expected value, so a missing key fails instead of
            // passing by default.
            assertEquals(answer[2], prefs.getBoolean("notification_req", !(Boolean) answer[2]));
        }
        // The last round left notification_req true, so this launch with the permission denied
        // must start no request.
        shadowOf(app).denyPermissions(notifications);
        FrameEffects activity = launch(null, null).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("not asked again", shadowOf(activity).getNextStartedActivityForResult());
    }
}
