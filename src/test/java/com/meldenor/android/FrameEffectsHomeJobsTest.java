/*
 * Robolectric tests of what the FrameEffects home screen does once launched through the HomeRig
 * rule. launchHome accepts the terms and closes the language list. pick presses Start, answers the
 * picker request with a uri and waits until an activity starts or a toast appears. The tests check
 * that Start opens the editor only for decodable images and that the editor's result opens the
 * composer. They also cover the settings popup's links, what back deletes and how its exit dialog
 * ends the process, and when the exit dialog's native ad slot is shown.
 */
package com.meldenor.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.eldenor.ImageRemake;
import com.google.android.gms.ads.AdStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEffectsHomeJobsTest {
    @Rule
    public final HomeRig home = new HomeRig();
    private MediaStoreStandIn media;
    private FrameEffects activity;

    @After
    public void noFill() {
        AdStandIn.setFill(false);
    }

    /** First launch: Start on the terms, then Done on the language list. */
    private void launchHome() {
        media = MediaStoreStandIn.install();
        activity = home.launch();
        // Start closes the terms; idling lets the flow that follows run before Done hides the
        // language list.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.donelang).performClick();
    }

    /** Start, and the device picker hands back the uri; returns the activity started then. */
    private Intent pick(Uri uri) {
        activity.findViewById(R.id.Start).performClick();
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3111, picker.requestCode);
        // Clears old toasts so the wait below reacts only to a toast from this pick.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Drops earlier launches so the next started activity is the one this result triggers.
        shadowOf(activity).clearNextStartedActivities();
        // The picked image is handled asynchronously, so the wait polls until either an activity
        // was started or a toast was shown. When only a toast appears, pick returns null.
        HomeRig.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startOpensTheEditorOnAPickedImageOnlyAndItsResultOpensTheComposer() throws Exception {
        launchHome();
        Uri text = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        try (OutputStream out = activity.getContentResolver().openOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        // A media row holding text bytes is rejected with a toast and starts nothing.
        assertNull(pick(text));
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());

        Intent editor = pick(media.addImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The picked image is copied into the app's files under ImagePicScope, and the editor is
        // given the copy's path along with the three tool titles.
        assertEquals(new File(activity.getFilesDir(), "ImagePicScope/media2.png").getPath(), editor.getDataString());
        assertArrayEquals(new String[]{"EFFECTS", "VINTAGE", "OVERLAY"}, editor.getStringArrayExtra("tool_title"));
        ImageRemake remake = Robolectric.buildActivity(ImageRemake.class, editor).setup().get();
        // The editor can read the copy, so it stays open and shows one button per tool.
        assertFalse("the copy loads", remake.isFinishing());
        assertEquals(3, ((ViewGroup) remake.findViewById(R.id.remake_tools)).getChildCount());

        Uri edited = Uri.parse("content://media/external/images/media/9");
        // Result code 9, the one the editor sets on Done, makes the home screen open `second` on
        // the returned uri.
        shadowOf(activity).receiveResult(editor, 9, new Intent().setData(edited));
        Intent composer = shadowOf(activity).getNextStartedActivity();
        assertEquals(second.class.getName(), composer.getComponent().getClassName());
        assertEquals(edited, composer.getData());
    }

    /** Taps the settings button and then the popup's row; returns the row's title. */
    private String settings(int row) {
        activity.findViewById(R.id.rl_setting).performClick();
        // Idling lets the popup window show before its list rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListPopupWindow popup = shadowOf(activity.getApplication()).getLatestListPopupWindow();
        View item = popup.getListView().getChildAt(row);
        popup.getListView().performItemClick(item, row, row);
        assertFalse(popup.isShowing());
        return ((TextView) item.findViewById(R.id.menu_title)).getText().toString();
    }

    @Test
    public void settingsOpensPrivacyPolicyAndTermsInABrowserOrSaysThereIsNone() {
        launchHome();
        settings(0);
        // With no browser installed, a row only toasts; once one exists, row 0 and row 1 each
        // start a view intent for their own page.
        assertEquals("No browser available to open the link", ShadowToast.getTextOfLatestToast());
        home.installBrowser();
        assertEquals("Privacy Policy", settings(0));
        assertEquals("https://samplestudio.example/p/privacy-policy.html", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("Terms & Conditions", settings(1));
        assertEquals("https://samplestudio.example/p/terms-and-conditions.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Sends both the down and the up event because back is handled on release; returns the newest
     * dialog, which is the exit dialog when back opens one.
     */
    private Dialog back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks with System.exit stopped; returns the status it was called with (-1: not called). */
    private static int exitStatusOfClick(View button) {
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException();
            }
        });
        try {
            button.performClick();
        } catch (SecurityException stopped) {
        } finally {
            System.setSecurityManager(null);
        }
        return status[0];
    }

    @Test
    public void backRemovesThePicturesAndItsExitDialogAtTheTopEndsTheProcess() throws Exception {
        launchHome();
        File pictures = new File(Environment.getExternalStorageDirectory(), "Photo Greeting Card/Photo Greeting Card Pictures");
        pictures.mkdirs();
        // A non-empty folder shows that back deletes the pictures directory with its contents, not
        // just an empty one.
        assertTrue(new File(pictures, "card.png").createNewFile());
        Dialog exit = back();
        assertFalse(pictures.exists());
        assertTrue(exit.isShowing());
        // The exit dialog sits at the top of the window, and its ad slot is hidden while no ad is
        // loaded.
        assertEquals(Gravity.TOP, exit.getWindow().getAttributes().gravity);
        assertEquals(View.GONE, exit.findViewById(R.id.layoutContainer_dialog).getVisibility());

        // Yes exits with status 0 after opening the publisher's store page; No, on a freshly
        // reopened dialog, also exits with 0.
        assertEquals(0, exitStatusOfClick(exit.findViewById(R.id.btnYes)));
        assertEquals("http://market.android.com/search?q=pub:Sample+Studio", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
        assertEquals(0, exitStatusOfClick(back().findViewById(R.id.btnNo)));
    }

    @Test
    public void theExitAdShowsOnlyWhenTheFlagIsOneAndAnAdIsReady() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home.app);
        home.launch();
        home.awaitRemoteConfig();
        // as if fetched: the next launch reads "1", and "1" again after its own fetch
        prefs.edit().putString("native_exit_dialog", "1").remove("native_share").commit();
        activity = home.launch();
        home.awaitRemoteConfig();
        prefs.edit().putString("native_exit_dialog", "1").commit();
        // With the flag at "1" but nothing loaded, the slot stays hidden.
        assertEquals("no ad ready", View.GONE, back().findViewById(R.id.layoutContainer_dialog).getVisibility());

        AdStandIn.setFill(true);
        back();
        // This back with fill on lets the ad load while the looper idles, and the next back's
        // dialog shows it.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup slot = back().findViewById(R.id.layoutContainer_dialog);
        assertEquals(View.VISIBLE, slot.getVisibility());
        ViewGroup ad = (ViewGroup) ((ViewGroup) slot.getChildAt(0)).getChildAt(0);
        // The ad's first text names the exit dialog's ad unit id, so the right unit was used.
        assertEquals("Ad YOUR_NATIVE_EXIT_DIALOG_AD_UNIT_ID", ((TextView) ad.getChildAt(0)).getText().toString());

        prefs.edit().putString("native_exit_dialog", "0").commit();
        // Setting the flag back to "0" hides the slot even though an ad has loaded.
        assertEquals(View.GONE, back().findViewById(R.id.layoutContainer_dialog).getVisibility());
    }
}
