/*
 * Runs the app's launch screen, which does three jobs: it gathers ad consent and runs a start-up
 * ad sequence, it lets the user pick a photo and open it in the editor, and it handles back-press
 * exit and push cross-promotion. On start-up, onCreate requests consent, and the first path that
 * allows ads calls initializeMobileAdsSdk, then loadAdsWithTimer. That shows the terms dialog on
 * the first run, or starts an interstitial racing a countdown; both routes end in
 * setLanguageOnAdClosed and the language list. Photos go from the Start button through permission
 * checks and ImagePicker to onImagesChosen, which checks the file and opens ImageRemake; a
 * finished result is passed on to the second activity. Default SharedPreferences keys switch each
 * ad and screen step, and the countdownStart and countDownFinished flags with mInterstitialAd let
 * the timer and the ad callbacks decide which one moves the flow on.
 */
package com.meldenor.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldenor.android.adapters.LanguageAdapter;
import com.meldenor.android.adapters.ListPopupWindowAdapter;
import com.meldenor.android.api.RetroClient;
import com.meldenor.android.api.VersionList;
import com.meldenor.android.crosspromotion.RecyclerItemClickListener;
import com.meldenor.android.fcm.AppInstalledReceiver;
import com.meldenor.android.firebase.FirebaseRemote;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.eldenor.ImageRemake;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.bramerel.sharekit.MakerApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ads.AdClickListener;
import ads.AdRevenueTracker;
import ads.NativeAdManager;

import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own ImagePickerCallback (onImagesChosen, onError), its own click listener
 * (onClick switches on the view id) and its own AdClickListener, whose setAdClick stores a slot
 * marker that onResume reads to reload that native ad. It is passed as `this` to ImagePicker and
 * to every NativeAdManager it creates.
 */
public class FrameEffects extends Activity implements ImagePickerCallback, View.OnClickListener, AdClickListener {
    private static final int REQUEST_CODE_REFRESH = 50;
    /**
     * Request code for the ImageRemake editor. onActivityResult matches it twice: once with
     * RESULT_DONE to forward the edited image, and once on any result to reload the home native
     * ad.
     */
    private static final int REQUEST_CODE_IMAGE_REMAKE = 5;
    /**
     * Read by index in onClick's branch for Android 9 and lower, where both entries must be
     * granted before the picker opens, and passed whole to requestPermissions when either one is
     * missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static final int REQUEST_CODE_APP_SETTINGS = 101;
    private static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE_Gallery = 100;

    /**
     * Holds a loaded interstitial from onAdLoaded until it is dismissed or fails to show.
     * StartEldeNor shows it over the editor if it is still held when the editor opens.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Set to "imageclick" by the Start button. Both permission-grant paths open the picker only
     * when it holds that value, so a grant that arrives before Start is tapped opens nothing.
     */
    String pickedImage = "";
    private Library library;
    LayoutInflater inflater;

    Context myContext;
    private FirebaseRemote remoteConfig;

    /**
     * Request code for the storage request made on Android 9 and lower; onRequestPermissionsResult
     * handles only this code.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Progress dialog shown by showDialog while the picker result is processed, and closed by
     * dismissDialog in onImagesChosen.
     */
    ProgressDialog dialog;
    int currentapiVersion;
    ImageView start;
    Display display;
    /**
     * Display size in pixels, set in onCreate from DisplayMetrics. width sizes the settings popup
     * (half of it) and the push promo image.
     */
    int height, width;
    LinearLayout nativeAdContainermain, langLay,nativeLayoutLanguageScreen;
    ShimmerFrameLayout shimmer_banner;
    private RelativeLayout rlSetting;
    private String languageToLoad;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private AdRevenueTracker adRevenueTracker;
    /**
     * Default SharedPreferences. Each ad and screen switch read from it (launchad, loadingad,
     * banner_splash, inter_splash, native_*, languageselection, termsncondonce) has its default
     * given at the read, so an empty store takes the defaults.
     */
    private SharedPreferences preferences;
    private AppInstalledReceiver appInstalledReceiver;
    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd mInterstitialAdloading;
    private final int RESULT_LOAD_IMAGE = 20;
    AppBarLayout appBarLayout;
    /**
     * Reused for two keys: setLanguageOnAdClosed loads languageOnce into it and
     * showTermsAndCondition loads LANG_SHOWN, so it holds whichever was read last.
     */
    boolean showLangDialogOnce;
    boolean adloaded = false;

    AlertDialog termsconditionalertDialog;
    FrameLayout banneradview;
    AdView adView;
    private RelativeLayout adLoadingLayout;
    private AdRequest adRequest;
    String launchad;

    String outputPath;
    SharedPreferences notificationprefs;
    private Context context;
    private ImagePicker imagePicker;
    /**
     * Deletes depth-first. Each child of a directory is first emptied by the recursive call, then
     * passed to deleteFromGallery, which removes its media store entry or the file itself. The
     * directory is deleted last, once its children are gone; a plain file goes straight to the
     * final delete.
     */
    private void DeleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                DeleteRecursive(child);
                deleteFromGallery(child.getPath());
            }

        fileOrDirectory.delete();
    }



    /**
     * Returns null when the URI is null, when decoding runs out of memory, or when the content
     * resolver throws. Callers get either a full bitmap or null, never an exception.
     */
    private Bitmap GetImageEldeNor(Uri URI) {
        Bitmap bitmap = null;
        if (URI != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), URI);
            } catch (OutOfMemoryError e) {
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return bitmap;
    }
    AdClickListener admobAdListener;
    /**
     * Native ad for the exit dialog. It stays null until loadAdsWithTimer or onResume creates it
     * with native_exit_dialog set to "1", and onBackPressed checks for null before using it.
     */
    private NativeAdManager admobAdsObjectDialog;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    public ConsentInformation consentInformation;
    /**
     * Radio button of the row last tapped in the language list; it is unchecked when another row
     * is tapped, so one row shows as chosen.
     */
    RadioButton lastbtn=null;
    /**
     * Picks the launch-ad path from the launchad preference, default "1". "0" closes any loading
     * dialog and goes straight to the language step. "1" starts the interstitial load and the
     * countdown together, and the first of the two to finish moves the flow on. Any other value
     * does nothing, leaving whatever overlay is already shown.
     */
    private void InterstitialAdWithTimer() {
        launchad = preferences.getString("launchad", "1");
        Log.d("launchad",  "InterstitialAdWithTimer:  "+launchad);
        switch (launchad) {
            case "0": ///disable
                if (loadingdialog != null && loadingdialog.isShowing()) {
                    loadingdialog.dismiss();
                }
                setLanguageOnAdClosed();
                break;
            case "1": //enable
                setAdmobAds();
                startTimer();
                break;
        }
    }

    /**
     * Opens ImageRemake for a result, passing the image URI as intent data and the three tool
     * names in the "tool_title" extra. The interstitial is shown after the editor is launched,
     * only if one is still held; the dismiss, show-failure and load-failure callbacks all clear
     * the field.
     */
    private void StartEldeNor(Uri imageUri) {
        String[] tools = new String[]{"EFFECTS", "VINTAGE", "OVERLAY"};

        Intent editorIntent = new Intent(this, ImageRemake.class);
        editorIntent.setData(imageUri);
        editorIntent.putExtra("tool_title", tools);
        startActivityForResult(editorIntent, REQUEST_CODE_IMAGE_REMAKE);
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);

        }
    }



    boolean isNativeInstall_dialog;

    /**
     * Holds the string "null", not a null reference, when no ad click is pending. setAdClick
     * replaces it with a slot marker, and onResume resets it after reloading that slot.
     */
    String adClicked = "null";

    /**
     * Builds one spannable line with two tappable links. The offsets assume the fixed texts
     * appended here, so changing any of them means changing the span positions too.
     */
    private void privacyAndTermsAndConditionText(final TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("By Continuing, you accept our ");
        ssb.append("Term of services");
        // The white span covers the first 46 characters: 30 of "By Continuing, you accept our "
        // plus 16 of "Term of services".
        ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ssb.length(), 0);
        // The link span starts at length - 16, which is 46 - 16 = 30, so exactly "Term of
        // services" is tappable.
        ssb.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://samplestudio.example/p/terms-and-conditions.html"));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    // Handle the case when no browser app is available to open the link.
                    Toast.makeText(context, "No browser available to open the link", Toast.LENGTH_SHORT).show();
                }
            }
        }, ssb.length() - 16, ssb.length(), 0);
        ssb.append(" and acknowledge of our");
        // After appending 23 more characters the length is 69, so characters 46 to 69, the
        // connecting text, turn white as well.
        ssb.setSpan(new ForegroundColorSpan(Color.WHITE), 46, ssb.length(), 0);
        ssb.append(" Privacy Policy");
        // " Privacy Policy" has 15 characters, so this span starts at length - 15 and includes the
        // leading space.
        ssb.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                // Handle the click event here
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://samplestudio.example/p/privacy-policy.html"));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    // Handle the case when no browser app is available to open the link.
                    Toast.makeText(context, "No browser available to open the link", Toast.LENGTH_SHORT).show();
                }
            }
        }, ssb.length() - 15, ssb.length(), 0);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /**
     * Builds the settings popup once, then attaches it to the settings view on each tap. It is
     * half the screen width; for example a 1080 px screen gives 540 px.
     */
    private void controlPopupMenu() {
        final ListPopupWindow popupMenuButton = new ListPopupWindow(getApplicationContext());
        popupMenuButton.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_toolabr)));
        popupMenuButton.setWidth(width / 2);
        popupMenuButton.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        List<Menuitems> list = new ArrayList<>();
        list.add(new Menuitems("Privacy Policy", R.drawable.ic_policy));
        list.add(new Menuitems("Terms & Conditions", R.drawable.ic_terms_condition));

        final ListPopupWindowAdapter listAdapter = new ListPopupWindowAdapter(this, list);
        rlSetting.setOnClickListener(view -> {
            popupMenuButton.setAnchorView(view);
            popupMenuButton.setAdapter(listAdapter);
            // Item positions follow the list order above: 0 is the privacy item and 1 is the terms
            // item. Reordering the list means reordering the switch too.
            popupMenuButton.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (popupMenuButton != null && popupMenuButton.isShowing()) {
                        popupMenuButton.dismiss();
                    }

                    switch (i) {
                        case 0:
                            openUrlInBrowser("https://samplestudio.example/p/privacy-policy.html");
                            break;
                        case 1:
                            openUrlInBrowser("https://samplestudio.example/p/terms-and-conditions.html");
                            break;
                    }
                }
            });

            popupMenuButton.show();
        });
    }

    /**
     * resolveActivity checks for a handler first, because startActivity throws when no installed
     * app can view the URL; without a handler only a toast is shown.
     */
    private void openUrlInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Open the link in a browser app
            startActivity(intent);
        } else {
            // Handle the case when no browser app is available to open the link
            Toast.makeText(context, "No browser available to open the link", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies a content URI into the app's files directory and returns the path of the copy. It
     * takes the display name from the provider, keeps only its last path segment, and writes under
     * files/<newDirName>/ or directly under files/ when newDirName is empty.
     */
    private String copyFileToInternalStorage(Uri uri, String newDirName) {
        Cursor returnCursor = getContentResolver().query(uri, new String[]{
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
        }, null, null, null);


        /*
         * Get the column indexes of the data in the Cursor,
         *     * move to the first row in the Cursor, get the data,
         *     * and display it.
         * */

        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = (returnCursor.getString(nameIndex));
        if (name != null) {
            // new File(name).getName() drops any directory parts of the provider's display name,
            // so the copy lands in the chosen directory under its bare file name.
            name = new File(name).getName();
        }
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();

        File output;
        if (!newDirName.equals("")) {
            File dir = new File(getFilesDir() + "/" + newDirName);
            if (!dir.exists()) {
                dir.mkdir();
            }
            output = new File(getFilesDir() + "/" + newDirName + "/" + name);
        } else {
            output = new File(getFilesDir() + "/" + name);
        }
        // Streams 1024 bytes at a time until read returns -1. Both streams are closed by
        // try-with-resources whether the copy ends normally or throws.
        try (InputStream inputStream = getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(output)) {
            int read = 0;
            int bufferSize = 1024;
            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }

        } catch (Exception e) {

            // A failed copy is only logged and the path is still returned. The bounds check in
            // verifyImageHeightAndWidth then rejects a file that does not decode.
            Log.e("Exception", e.getMessage());
        }

        return output.getPath();
    }

    /**
     * Shows the exit dialog near the top of the screen. Both buttons close the dialog, finish the
     * activity and end the process; the Yes button first opens a store search. When
     * isNativeInstall is true, the exit native ad is shown inside the dialog.
     */
    private void exitConfirmDialog(boolean isNativeInstall) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        try {
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }


        dialog.setContentView(R.layout.exit_confirm_dialog_layout);

        // Get the current window attributes
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.TOP;
        // Convert 80dp to pixels
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        params.y = pixels;
        dialog.getWindow().setAttributes(params);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        TextView ok = dialog.findViewById(R.id.btnYes);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                actionView("http://market.android.com/search?q=pub:Sample+Studio");
                finish();
                // System.exit ends the whole process right after finish, so no other activity of
                // the app stays running.
                System.exit(0);
            }
        });
        TextView cancel = dialog.findViewById(R.id.btnNo);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Calls Activity's own onBackPressed rather than the override in this class; going
                // through the override would open this dialog again.
                FrameEffects.super.onBackPressed();
                finish();
                System.exit(0);
            }
        });
        LinearLayout nativeAdContainerDialog = dialog.findViewById(R.id.layoutContainer_dialog);
        // admobAdsObjectDialog is used only on this branch, and onBackPressed passes true only
        // after checking that it is non-null.
        if (isNativeInstall) {
            nativeAdContainerDialog.setVisibility(View.VISIBLE);
            admobAdsObjectDialog.showAd(nativeAdContainerDialog);
        }
        dialog.show();
    }

    /**
     * Reads the cross-promotion extras from the launching intent. The dialog opens and the package
     * name is saved in the FCM_CROSS_PROMO_PREF store only when both the package name and the
     * banner URL are present; otherwise the fields stay null.
     */
    public void fcmNotificationProcessing() {
        Intent intent = getIntent();
        if (intent != null) {
            appPackageNameFromFCM = intent.getStringExtra(AppUtils.APP_PACKAGE_NAME);
            appPackageUrlFromFCM = intent.getStringExtra(AppUtils.APP_BANNER_URL);
            if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                launchFCMDialog();
                SharedPreferences pref = getApplicationContext().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                editor.apply();
            }
        }
        Log.d("onCreate", "appPackageUrlFromFCM: " + appPackageNameFromFCM);
    }

    /**
     * Works out an anchored adaptive banner size from the width in dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Before layout the AdView reports width 0, which is the case when this runs from
        // loadBannerAdSplashscreen, so the screen width is used instead.
        float adWidthPixels = adView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }

        // Pixels are converted to dp by dividing by density; for example 1080 px at density 2.75
        // gives 392.7, which truncates to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * True from API 23 up, the first level with runtime permissions.
     */
    private boolean isAboveLollipop() {
        return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    private boolean hasPermission(String permission) {
        // Below API 23 this returns true without asking the system, since permissions there are
        // granted at install time.
        return !isAboveLollipop() || (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The consent callbacks, their error paths and the direct check after the consent request in
     * onCreate all call this. getAndSet lets only the first caller initialize the SDK and start
     * loadAdsWithTimer. Later calls log and return.
     */
    private void initializeMobileAdsSdk() {
        Log.e("TAGGDP", " initializeMobileAdsSdk");
        // Initialize and load the ads only once
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            Log.e("TAGGDP", " getAndSet");
            return;
        }
        MobileAds.initialize(this);
        Log.e("TAGGDP", " load Ads");
        loadAdsWithTimer();
    }


    /**
     * Opens a URL only when a network is connected; otherwise shows a toast. Any exception from
     * startActivity, such as no app handling the URL, is swallowed.
     */
    public void actionView(String url) {
        if (isConnectedToInternet()) {
            try {
                Intent localIntent = new Intent("android.intent.action.VIEW");
                localIntent.setData(Uri.parse(url));
                startActivity(localIntent);
            } catch (Exception localException) {

            }

        } else {
            Toast.makeText(this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sets up the screen in a fixed order. The window flags must be set before setContentView. The
     * version request goes out before the task-root check, and consent is requested before the
     * picker and the package receiver are set up. Ads start only from a consent path, never
     * directly from here.
     */
    @SuppressLint({"CutPasteId"})
        @Override
                public void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        setContentView(R.layout.frameeffects);
                        adRevenueTracker = new AdRevenueTracker(this);
                        context = this;
                        nativeAdContainermain = findViewById(R.id.nativeAdContainermain);
                        nativeLayoutLanguageScreen=findViewById(R.id.nativeAdContainerlang);


                        // Sent before the isTaskRoot check, so it runs even for an instance that
                        // finishes at once.
                        LoadVersionFirebase();
                        // An instance that is not the root of its task finishes here, before
                        // views, preferences, consent, the picker or the receiver are set up.
                        // onDestroy copes with this because appInstalledReceiver is still null.
                        if (!isTaskRoot()) {
                        finish();
                        return;
                        }
                        display = getWindowManager().getDefaultDisplay();
                        width = display.getWidth();
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        height = metrics.heightPixels;
                        width = metrics.widthPixels;
                        remoteConfig = new FirebaseRemote(this);
                        remoteConfig.fetchRemoteConfig_loadingad();
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        context = this;
                        display = getWindowManager().getDefaultDisplay();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        height = metrics.heightPixels;
                        width = metrics.widthPixels;
                        currentapiVersion = android.os.Build.VERSION.SDK_INT;
                        start = findViewById(R.id.Start);
                        start.setOnClickListener(this);
                        appBarLayout = findViewById(R.id.appBarLayout);
                        rlSetting = findViewById(R.id.rl_setting);
                        adLoadingLayout = findViewById(R.id.ad_loading_layout);
                        notificationprefs = PreferenceManager.getDefaultSharedPreferences(context);

                        // Runs the CrossPromotion start-up call before any ad is requested.
                        new CrossPromotion(context).crossPromotion();


                        preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        // With the default "1" the splash banner loads right away, without waiting
                        // for the consent path that loads the other ads.
                        String bannerSplash = preferences.getString("banner_splash", "1");
                        if (bannerSplash.equals("1")) {
                            Log.e("1234", "loadBannerAdSplashscreen() is being called");
                            Log.e("1234", bannerSplash);
                            loadBannerAdSplashscreen();
                        } else {
                            Log.e("1234", bannerSplash);
                        }

                        // library is built here and rebuilt by setLanguageDialog; the language
                        // step uses it to save the choice and update the locale.
                        library = new Library(context);
                        preferences = PreferenceManager.getDefaultSharedPreferences(context);
                        myContext = this.getBaseContext();
                        controlPopupMenu();

                        // ANDROID_ID is hashed by md5 and upper-cased into a 32-character hex
                        // string.
                        String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                        final String deviceId = md5(android_id).toUpperCase();


                        // The update runs asynchronously. The success lambda may then show a
                        // consent form, and both the form error and the update failure fall back
                        // to initializeMobileAdsSdk, whose guard lets ads load only once.
                        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
                        consentInformation = UserMessagingPlatform.getConsentInformation(this);
                        consentInformation.requestConsentInfoUpdate( this,
                        params,
                        () -> {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                            Log.e("TAGGDP", UserMessagingPlatform.getConsentInformation(this)+" infor");
                            Log.e("TAGGDP", consentInformation.getConsentStatus()+ " consentstatus");

                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                            // Consent gathering process has completed.
                            if (loadAndShowError != null) {
                            Log.e("TAGGDP", "error making");
                                    Log.e("TAGGDP", String.format("%s: %s",
                                    loadAndShowError.getErrorCode(),
                                    loadAndShowError.getMessage()));
                                    initializeMobileAdsSdk();
                                    }

                                    // This runs after the error branch as well, so one callback
                                    // can call initializeMobileAdsSdk twice; the getAndSet guard
                                    // ignores the second call.
                                    if (consentInformation.canRequestAds()) {
                                    Log.e("TAGGDP", "error making initializeMobileAdsSdk");
                                    initializeMobileAdsSdk();
                                    }

                                    }
                                    );


                                    },
                                    formError -> {
                                    Log.e("TAGGDP","error making updatefailure");
                                    // Consent gathering process has encountered an error.
                                    Log.e("TAGGDP", String.format("%s: %s",
                                    formError.getErrorCode(),
                                    formError.getMessage()));
                                    initializeMobileAdsSdk();
                                    }
                                    );

                                    // Consent saved from an earlier launch lets ads start here,
                                    // without waiting for the asynchronous update above.
                                    if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                    }
                            //consent check ends here
                            imagePicker = new ImagePicker(this);
                            // The picker created here is used by the Start button;
                            // onActivityResult builds a new one if this field is null when the
                            // result arrives.
                            imagePicker.setImagePickerCallback(this);

                            // Listens for newly added packages while the activity exists;
                            // onDestroy unregisters it.
                            appInstalledReceiver = new AppInstalledReceiver();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                            intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
                            // Package broadcasts carry a package: URI as their data, so the filter
                            // needs this scheme to match them.
                            intentFilter.addDataScheme("package");
                            registerReceiver(appInstalledReceiver, intentFilter);
                            // Runs last, so the push promo dialog opens over a screen that is
                            // already built.
                            fcmNotificationProcessing();
                            }

                            /**
                             * The null check covers an instance that finished early in onCreate
                             * and never registered the receiver.
                             */
                            @Override
                            protected void onDestroy() {
                                if (appInstalledReceiver != null) {
                                    unregisterReceiver(appInstalledReceiver);
                                }
                                super.onDestroy();
                            }

                            /**
                             * With inJustDecodeBounds set, only the image header is read, so
                             * checking the size allocates no pixels.
                             */
                            private boolean verifyImageHeightAndWidth(String imagePath) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                boolean isVerified = true;
                                options.inJustDecodeBounds = true;
                                try (FileInputStream in = new FileInputStream(imagePath)) {
                                    BitmapFactory.decodeStream(in, null, options);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // A decode error leaves outWidth at -1, and a file that cannot be
                                // opened leaves it at its default 0; both fail this check.
                                if (options.outWidth <= 0 ||
                                        options.outHeight <= 0)
                                    isVerified = false;
                                return isVerified;
                            }

                            /**
                             * Routes the picked path to either an error toast or the editor. Each
                             * outcome is posted with runOnUiThread, so the toast and the activity
                             * start run on the main thread whichever thread calls this. A null
                             * path gets the same toast as an image that does not decode.
                             */
                            private void verifyImagePath(String imagePath) {
                                if (imagePath != null) {
                                    if (!verifyImageHeightAndWidth(imagePath)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context, "Image format not supported..", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                StartEldeNor(Uri.parse(imagePath));
                                            }
                                        });



                                    }
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "Image format not supported..", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }


                            /**
                             * Returns true as soon as any network reports CONNECTED. No network, a
                             * null service or info array, or any exception all return false.
                             */
                            public boolean isConnectedToInternet() {
                                try {
                                    ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                                    if (connectivity != null) {
                                        NetworkInfo[] info = connectivity.getAllNetworkInfo();
                                        if (info != null) {
                                            for (int i = 0; i < info.length; i++) {
                                                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                                                    return true;
                                                }

                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                }

                                return false;
                            }

                            /**
                             * Loads the launch interstitial and wires the callbacks that hand the
                             * flow on. A successful load, a failed load, and each show outcome all
                             * clear the loading state and, except for a normal dismiss, call
                             * setLanguageOnAdClosed.
                             */
                            private void setAdmobAds() {

                                Log.e("TAG", "set Admob Interstitial ads");
                                AdRequest adRequest = new AdRequest.Builder().build();
                                String Adid = "YOUR_INTERSTITIAL_AD_UNIT_ID";//interstitial
                                InterstitialAd.load(this, Adid, adRequest, new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
                                        super.onAdLoaded(mInterstitialAd);



                                        // privacy_start_clicked is true when the terms dialog has
                                        // just been accepted; a loading dialog is already up then,
                                        // so none is added.
                                        if (!preferences.getBoolean("privacy_start_clicked", false)) {
                                            showLoadingAdDialog();
                                        }

                                        FrameEffects.this.mInterstitialAd = mInterstitialAd;

                                        Log.e("TAGAdLoaded", "onAdLoaded");
                                        // Setting countdownStart makes the timer cancel itself on
                                        // its next tick, so its onFinish does not also move the
                                        // flow on.
                                        countdownStart = true;
                                        // MakerApplication.adDisabled stays true while the ad is
                                        // pending or on screen and is set back to false on
                                        // dismiss, show failure and load failure.
                                        MakerApplication.adDisabled = true;


                                        // All three outcomes clear privacy_start_clicked, so the
                                        // next launch shows its own loading dialog again.
                                        FrameEffects.this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                if (loadingdialog != null && loadingdialog.isShowing()) {
                                                    loadingdialog.dismiss();
                                                    Log.d("loadingDialogDismissed", "dismissed ");
                                                }
                                                Log.d("loadingDialogDismissed", "run: ..not dismissed");
                                                preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                                                FrameEffects.this.mInterstitialAd = null;
                                                MakerApplication.adDisabled = false;
                                                Log.d("TAGDismissAd", "onAdDismissedFullScreenContent");
                                                // Called when fullscreen content is dismissed.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                if (loadingdialog != null && loadingdialog.isShowing()) {
                                                    loadingdialog.dismiss();
                                                }

                                                adLoadingLayout.setVisibility(View.GONE);
                                                preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                                                // On a show failure the language step starts here,
                                                // since onAdShowedFullScreenContent will not run to
                                                // start it.
                                                setLanguageOnAdClosed();
                                                FrameEffects.this.mInterstitialAd = null;

                                                MakerApplication.adDisabled = false;
                                                Log.d("TAGFailedAd", "onAdFailedToShowFullScreenContent");

                                                // Called when fullscreen content failed to show.
                                                // Make sure to set your reference to null so you don't
                                                // show it a second time.
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {

                                                // The language step starts as soon as the ad is on
                                                // screen; the loading dialog and overlay under it
                                                // are removed 500 ms later.
                                                Log.d("TAGShowesdAdFullScreen", "onAdShowedFullScreenContent");
                                                // Called when fullscreen content is shown.
                                                new Handler().postDelayed(
                                                        () -> {
                                                            if (loadingdialog != null && loadingdialog.isShowing()) {
                                                                loadingdialog.dismiss();
                                                            }
                                                            preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                                                            adLoadingLayout.setVisibility(View.GONE);

                                                        },
                                                        500);
                                                setLanguageOnAdClosed();


                                                MakerApplication.adDisabled = true;
                                                Log.d("TAGAdHasShown", "The ad was shown.");
                                            }
                                        });


                                        // The ad is shown 1000 ms after loading; the check inside
                                        // drops it if the countdown ended in that time.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // After the timeout the user has moved on to the
                                                // language step, so the late ad is dropped, not
                                                // shown over the app.
                                                if (countDownFinished) {
                                                    if (loadingdialog != null && loadingdialog.isShowing()) {
                                                        loadingdialog.dismiss();
                                                    }
                                                    preferences.edit().putBoolean("privacy_start_clicked", false).apply();
                                                    FrameEffects.this.mInterstitialAd = null;
                                                    MakerApplication.adDisabled = false;
                                                    return;
                                                }
                                                FrameEffects.this.mInterstitialAd.show(FrameEffects.this);
                                            }
                                        }, 1000);

                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                        super.onAdFailedToLoad(adError);
                                        Log.e("TAG", adError.getMessage());
                                        MakerApplication.adDisabled = false;
                                        if (loadingdialog != null && loadingdialog.isShowing()) {
                                            loadingdialog.dismiss();
                                        }
                                        mInterstitialAd = null;
                                        countdownStart = true;
                                        setLanguageOnAdClosed();
                                    }
                                });


                            }

                            /**
                             * Shared by showLoadingAdDialog, InterstitialAdWithTimer and every ad
                             * callback; each showLoadingAdDialog call replaces it with a new
                             * dialog.
                             */
                            Dialog loadingdialog;

                            /**
                             * Shows a full-screen "Loading ad" dialog over the app. It can be
                             * cancelled by the user, and the ad callbacks close it when they run.
                             */
                            public void showLoadingAdDialog() {
                                Log.e("TAG", "showLoadingAdDialog");
                                loadingdialog = new Dialog(context, R.style.AppTheme);
                                try {
                                    loadingdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                loadingdialog.setContentView(R.layout.loading_ad);
                                TextView percentText = loadingdialog.findViewById(R.id.textloading);
                                percentText.setText("Loading ad");
                                loadingdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                loadingdialog.setCancelable(true);
                                loadingdialog.show();
                            }

                            CountDownTimer countDownTimer;
                            /**
                             * countdownStart is set when the ad loads or fails, and tells the
                             * timer to stop. countDownFinished is set when the timer runs out, and
                             * tells the delayed show in setAdmobAds to drop the ad.
                             */
                            public boolean countdownStart = false, countDownFinished = false;

                            /**
                             * Times the wait for the interstitial. loadingad is in milliseconds
                             * with a tick each second; the default "20000" gives about 20 ticks.
                             * Whichever comes first, the ad callback or onFinish, calls
                             * setLanguageOnAdClosed.
                             */
                            private void startTimer() {
                                int loadingTime = Integer.parseInt(preferences.getString("loadingad", "20000"));
                                Log.e("TAG", "loadingTime---" + loadingTime);
                                countDownTimer = new CountDownTimer(loadingTime, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        Log.e("TAG", "onTick " + countdownStart);
                                        // Cancelling from inside onTick stops the countdown, so
                                        // onFinish never runs once the ad has loaded or failed.
                                        if (countdownStart) {
                                            Log.e("TAG", "adloaded inside: tick countdowm " + countdownStart);
                                            countDownTimer.cancel();
                                        }
                                        Log.e("TAG", "inter milisec: " + millisUntilFinished + " sec: " + (millisUntilFinished / 1000));
                                    }

                                    // Only reached when no ad result arrived within loadingad
                                    // milliseconds; it marks the countdown as finished and moves
                                    // to the language step.
                                    public void onFinish() {
                                        Log.e("TAG", "OnFinish");
                                        countDownFinished = true;
                                        setLanguageOnAdClosed();
                                        countdownStart = false;
                                    }
                                }.start();
                            }

                            /**
                             * Fetches the version list with Retrofit and saves
                             * getOutDoingPhtVersion as fbOutDoingVersion in the "user"
                             * preferences. A failed request is only logged and leaves any saved
                             * value as it was.
                             */
                            private void LoadVersionFirebase() {

                                RetroClient.getApiService().getVersion().enqueue(new Callback<VersionList>() {
                                    @Override
                                    public void onResponse(Call<VersionList> call, Response<VersionList> response) {
                                        // An error status comes with no body and stores nothing.
                                        if (response.body() == null) {
                                            return;
                                        }

                                        SharedPreferences.Editor editor = FrameEffects.this.context.getSharedPreferences("user", MODE_PRIVATE).edit();
                                        editor.putInt("fbOutDoingVersion", response.body().getOutDoingPhtVersion());
                                        // commit writes at once, so the value is on disk when
                                        // onResponse returns.
                                        editor.commit();

                                        Log.w("AppVersion", response.body().getOutDoingPhtVersion() + "Version-Studio");
                                    }

                                    @Override
                                    public void onFailure(Call<VersionList> call, Throwable t) {

                                        Log.w("AppVersion", "Firebase Version Failure");

                                    }
                                });


                            }

                            /**
                             * Creates the splash banner in code inside the adView container. A
                             * shimmer placeholder runs while a network is connected, and
                             * loadBanner hides it when the ad loads.
                             */
                            private void loadBannerAdSplashscreen() {

                                Log.d("1234", "loadBannerAdSplashscreen() is starting");
                                shimmer_banner = findViewById(R.id.banner_shimmer);
                                if (isConnectedToInternet()) {
                                    shimmer_banner.setVisibility(View.VISIBLE);
                                    shimmer_banner.startShimmer();
                                } else {
                                    shimmer_banner.setVisibility(View.GONE);
                                }
                                adView = new AdView(this);
                                banneradview = findViewById(R.id.adView);
                                banneradview.addView(adView);
                                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID"); //Banner
                                loadBanner();
                                // Each paid event is logged twice: once with the ad unit id and
                                // once as revenue.
                                adView.setOnPaidEventListener(new OnPaidEventListener() {
                                    @Override
                                    public void onPaidEvent(AdValue adValue) {
                                        Log.d("1234", "onPaidEvent is called");
                                        adRevenueTracker.logPaidEvent(adValue,"YOUR_BANNER_AD_UNIT_ID");
                                        adRevenueTracker.logRevenue(adValue);
                                    }
                                });
                            }

                            /**
                             * The size must be set before loadAd; getAdSize takes the screen width
                             * here because the new AdView has not been laid out yet.
                             */
                            private void loadBanner() {

                                AdSize adSize = getAdSize();

                                adView.setAdSize(adSize);
                                adView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        Log.d("1234", "Ad failed to load with error code: " + loadAdError.getMessage());
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        super.onAdLoaded();
                                        Log.d("1234", "Ad failed to load with error code: ");
                                        // The placeholder is stopped and hidden only when an ad
                                        // arrives; a failed load just logs.
                                        shimmer_banner.stopShimmer();
                                        shimmer_banner.setVisibility(View.GONE);
                                    }
                                });

                                AdRequest adRequest = new AdRequest.Builder().build();
                                adView.loadAd(adRequest);
                            }


                            /**
                             * Handles only the request made on Android 9 and lower. If granted
                             * after Start, the picker opens. If denied or interrupted, an empty
                             * result leads to the Dexter flow, which can show a reason or send the
                             * user to settings.
                             */
                            @Override
                            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                switch (requestCode) {
                                    case REQUEST_EXTERNAL_STORAGE: {
                                        if (grantResults.length > 0
                                                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                            if (pickedImage.equals("imageclick")) {
                                                imagePicker.pickImage();
                                            }

                                        } else {
                                            FrameEffects.this.permissionGranted(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                        }
                                    }
                                }
                            }


                            /**
                             * Runs a Dexter check for one permission. A grant opens the picker if
                             * Start was the trigger. A permanent denial opens the settings dialog,
                             * and a needed rationale shows the explanation dialog. The returned
                             * value is whatever granted[0] holds when check() returns; neither
                             * caller here uses it.
                             */
                            public boolean permissionGranted(Activity activity, String permission) {
                                final boolean[] granted = {false};
                                Dexter.withActivity(activity)
                                        .withPermission(permission)
                                        .withListener(new PermissionListener() {
                                            @Override
                                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                                granted[0] = true;

                                                if (pickedImage.equals("imageclick")) {
                                                    imagePicker.pickImage();
                                                }
                                            }

                                            @Override
                                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                                if (response.isPermanentlyDenied()) {
                                                    // navigate user to app settings

                                                    showSettingsDialog(activity);
                                                }
                                            }

                                            @Override
                                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                                showPermissionDialog(activity, token);
                                            }
                                        })
                                        .check();
                                return granted[0];
                            }

                            /**
                             * Explains why the permission is needed. OK continues the paused
                             * Dexter request so the system prompt can appear; Cancel cancels it.
                             */
                            @SuppressLint("ResourceType")
                            private static void showPermissionDialog(Activity activity, final PermissionToken token) {
                                Log.d("PermissionDialog", "showPermissionDialog called");
                                new AlertDialog.Builder(activity)
                                        .setMessage(R.string.MSG_ASK_PERMISSION)
                                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                token.cancelPermissionRequest();
                                                token.cancelPermissionRequest();
                                            }
                                        })
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                token.continuePermissionRequest();
                                            }
                                        })
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                token.cancelPermissionRequest();

                                            }
                                        })
                                        .show();
                            }

                            /**
                             * Tells the user how to turn the permission on in settings. The
                             * inflated custom title is what the dialog shows, in place of the
                             * plain title set first. Go To Settings opens this app's details page.
                             */
                            private static void showSettingsDialog(final Activity activity) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                LayoutInflater inflater = LayoutInflater.from(activity);
                                View titleView = inflater.inflate(R.layout.show_setting_dialog, null);


                                builder.setTitle("Allow Neon Effects app to access photos, music and media on your device.");
                                TextView titleTextView = titleView.findViewById(R.id.dialog_title);
                                titleTextView.setText("Allow Photo Greeting Card app to access media  on your device.");

                                builder.setCustomTitle(titleView);
                                // Android 13 and up lists the media permission as "Photos and
                                // Videos", while older versions call it "Storage", so the steps
                                // name the switch the user will see.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    builder.setMessage("1. Open Settings" + "\n" +
                                            "2. Tap permissions" + "\n" + "3. Turn on Photos and Videos.");
                                } else {
                                    builder.setMessage("1. Open Settings" + "\n" +
                                            "2. Tap permissions" + "\n" + "3. Turn on Storage.");
                                }


                                builder.setPositiveButton("Go To Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        openSettings(activity);

                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                builder.show();
                            }

                            /**
                             * Opens this app's system details page using a package: URI built from
                             * the package name.
                             */
                            private static void openSettings(Activity activity) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                intent.setData(uri);
                                activity.startActivityForResult(intent, REQUEST_CODE_APP_SETTINGS);
                            }

    /**
     * Set by fcmNotificationProcessing and onNewIntent from push extras, and read by
     * launchFCMDialog for the store link and the analytics event.
     */
    String appPackageNameFromFCM = null;
    String appPackageUrlFromFCM = null;

    String TAG1 = "com.meldenor.android";
    String URL1 = "http://ads.example/BadgeAd/Android/startad.php?id=" + TAG1;
            /**
             * Returns the MD5 digest of the string's bytes as lowercase hex, two digits per byte,
             * so 16 bytes give 32 characters. It returns an empty string if the MD5 algorithm is
             * not available.
             */
            public static final String md5(final String s) {
                    final String MD5 = "MD5";
                    try {
                    // Create MD5 Hash
                    MessageDigest digest = MessageDigest.getInstance(MD5);
                    digest.update(s.getBytes());
                    byte messageDigest[] = digest.digest();

                    // Create Hex String
                    StringBuilder hexString = new StringBuilder();
                    for (byte b : messageDigest) {
                    // Masking with 0xFF turns a negative byte into 0 to 255: -1 gives "ff", and 10
                    // gives "a", which the loop pads to "0a".
                    String h = Integer.toHexString(0xFF & b);
                    while (h.length() < 2)
                    h = "0" + h;
                    hexString.append(h);
                    }
                    return hexString.toString();

                    } catch (NoSuchAlgorithmException e) {
                    }
                    return "";
                    }


                    /**
                     * Handles an intent delivered while this activity already exists. A "type"
                     * extra equal to "test type" shows the "message" extra as a toast.
                     * Cross-promotion extras are saved and then open the promo dialog, the same
                     * two steps fcmNotificationProcessing takes in the other order.
                     */
                    @Override
                    public void onNewIntent(Intent intent) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                    String type = "";
                    if (extras.containsKey("type")) {
                    type = extras.getString("type");
                    if (type.equals("test type")) {
                    //Handle actions
                    Toast.makeText(this, extras.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    }
                    appPackageNameFromFCM = intent.getStringExtra(AppUtils.APP_PACKAGE_NAME);
                    appPackageUrlFromFCM = intent.getStringExtra(AppUtils.APP_BANNER_URL);
                    Log.d("onNewIntent", "appPackageNameFromFCM: " + appPackageNameFromFCM);
                    if (appPackageNameFromFCM != null && appPackageUrlFromFCM != null) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences(AppUtils.FCM_CROSS_PROMO_PREF, MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("appPackageNameFromFCM", appPackageNameFromFCM);
                    editor.apply();
                    launchFCMDialog();
                    }
                    }
                    }

    /**
     * Ends the ad phase. With languageselection at its default "1" and languageOnce still true,
     * the language list opens (setLanguageDialog saves languageOnce as false at its start);
     * otherwise only the loading overlay is hidden. The timer, the ad callbacks and the "0"
     * launchad path all lead here.
     */
    public void setLanguageOnAdClosed() {

        String languageselection = preferences.getString("languageselection", "1");
        showLangDialogOnce = preferences.getBoolean("languageOnce", true);
        if (languageselection.equals("1") && showLangDialogOnce)
            setLanguageDialog();
        else
            adLoadingLayout.setVisibility(View.GONE);

    }

    /**
     * Asks for the notification permission and records the outcome in notification_req. A full
     * grant or a denial that is not permanent saves true, which stops loadAdsWithTimer from asking
     * again. A permanent denial saves false, so the request runs again on the next launch. A
     * partial grant saves nothing.
     */
    private void requestNotificationPermission() {
        XXPermissions permissionRequester = XXPermissions.with(this);
        permissionRequester.permission(Manifest.permission.POST_NOTIFICATIONS);
        permissionRequester.request(new OnPermissionCallback() {
            @Override
            public void onDenied(@NonNull List<String> list, boolean allPermanentDenied) {
                SharedPreferences.Editor editor = notificationprefs.edit();
                if (allPermanentDenied) {
                    editor.putBoolean("notification_req", false);
                } else {
                    editor.putBoolean("notification_req", true);
                }
                editor.apply();

            }

            @Override
            public void onGranted(@NonNull List<String> list, boolean all) {
                if (all) {
                    // All permission were granted.
                    SharedPreferences.Editor editor = notificationprefs.edit();
                    editor.putBoolean("notification_req", true);
                    editor.apply();
                } else {
                    return;
                }

            }
        });
    }

    /**
     * First-run path. When online with inter_splash at its default "1", the loading dialog is
     * shown under the terms dialog ahead of the ad. When offline, the language list opens instead,
     * at most once, tracked by LANG_SHOWN. The full-screen terms dialog then appears, and its
     * start button leads on to InterstitialAdWithTimer.
     */
    private void showTermsAndCondition() {
        if (isConnectedToInternet()) {
            String inter_splash = preferences.getString("inter_splash", "1");
            if (inter_splash.equals("1")) {
                showLoadingAdDialog();
            }
        } else {

            showLangDialogOnce = preferences.getBoolean("LANG_SHOWN", true);
            if (showLangDialogOnce) {
                setLanguageDialog();
                preferences.edit().putBoolean("LANG_SHOWN", false).apply(); // Mark the dialog as shown
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View dialogView = getLayoutInflater().inflate(R.layout.terms_condition_layout, null);
        builder.setView(dialogView);
        termsconditionalertDialog = builder.create();
        // The back key's up event is consumed, so it never reaches the dialog's cancel handling
        // and the terms cannot be skipped with back; every other key gets the default handling.
        termsconditionalertDialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) return true;
            }
            return false;
        });
        builder.setCancelable(false);
        CardView startnxtbutton_term = dialogView.findViewById(R.id.button_start);

        // Clearing termsncondonce makes later launches skip this dialog. Setting
        // privacy_start_clicked tells setAdmobAds that a loading dialog is already up. The ad
        // callbacks reset it to false.
        startnxtbutton_term.setOnClickListener(v -> {
            preferences.edit().putBoolean("termsncondonce", false).apply();
            preferences.edit().putBoolean("privacy_start_clicked", true).apply();
            if (termsconditionalertDialog != null && termsconditionalertDialog.isShowing()) {
                termsconditionalertDialog.dismiss();
            }
            InterstitialAdWithTimer();
        });
        TextView textView = dialogView.findViewById(R.id.termstext);
        privacyAndTermsAndConditionText(textView);
        termsconditionalertDialog.show();
    }

    /**
     * Entry point once the ads SDK is ready. It may request the notification permission on Android
     * 13 and up. It chooses between the first-run terms dialog and the interstitial-with-timer
     * path, then loads the native ads whose preference switches are "1".
     */
    private void loadAdsWithTimer() {
        MakerApplication.sessionStarted = true;
        // S_V2 is API 32, so this covers API 33 and up, where POST_NOTIFICATIONS exists; a saved
        // true in notification_req skips the request.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.S_V2 && !notificationprefs.getBoolean("notification_req", false) ){
            requestNotificationPermission();
        }
        // termsncondonce defaults to true and is cleared by the terms start button, so the terms
        // dialog shows until it is accepted once.
        if (preferences.getBoolean("termsncondonce", true)) {
            showTermsAndCondition();
        } else {
            Log.e("else", "elsepart");
            // On later launches the overlay covers the screen until the ad, the timer or the
            // language step hides it.
            if (adLoadingLayout != null) {
                adLoadingLayout.setVisibility(View.VISIBLE);
                Log.e("adloading", "adLoadingLayout is loading");
            } else {
                Log.e("notloading", "adLoadingLayout is null");
            }
            InterstitialAdWithTimer();
        }

        // The home and language native ads load unless switched off ("1" by default); the
        // exit-dialog ad loads only when switched on ("0" by default).
        String native_home =  preferences.getString("native_home", "1");
        String native_language =preferences.getString("native_language", "1");
        String nativeExitDialog = preferences.getString("native_exit_dialog", "0");

        if (native_home.equals("1")) {
            displayNativeAd(nativeAdContainermain, "YOUR_NATIVE_HOME_AD_UNIT_ID");
        }
        if(native_language.equals("1"))
        {
            displayNativeAd(nativeLayoutLanguageScreen,"YOUR_NATIVE_LANGUAGE_AD_UNIT_ID");
        }
        if (nativeExitDialog.equals("1")) {
            admobAdsObjectDialog = new NativeAdManager(context, "YOUR_NATIVE_EXIT_DIALOG_AD_UNIT_ID", this);
            admobAdsObjectDialog.loadAd();
        }

    }

    /**
     * Creates a new NativeAdManager on each call that loads into the container and shows the ad
     * there; the activity is passed as the click listener, so a click is reported through
     * setAdClick.
     */
    private void displayNativeAd(LinearLayout container, String adId) {

        final NativeAdManager admobAdsObjectHome = new NativeAdManager(context, container, adId, this);
        admobAdsObjectHome.loadAndShow();

    }

    /**
     * Start sets the picker marker and then takes a permission path that depends on the Android
     * version.
     */
    @Override
    @SuppressLint("InlinedApi")
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnExit:
                finish();
                break;

            case R.id.Start:
                pickedImage = "imageclick";
                // API 30 and up opens the picker with no storage check. API 29 goes through Dexter
                // for read access. Older versions check both storage permissions themselves and
                // request them with REQUEST_EXTERNAL_STORAGE when either is missing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    imagePicker.pickImage();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FrameEffects.this.permissionGranted(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    if (hasPermission(PERMISSIONS_STORAGE[0]) && hasPermission(PERMISSIONS_STORAGE[1])) {
                        imagePicker.pickImage();
                    } else {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                    }
                }
                break;

            case R.id.btnOk:
                actionView("market://search?q=pub:SAMPLE LABS");
                finish();
                break;

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("picker_path", outputPath);
        super.onSaveInstanceState(outState);

    }

    /**
     * Deletes the app's picture folder on external storage before showing the exit dialog, with a
     * media store cleanup for each file in it. A delete error is printed and does not stop the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/Photo Greeting Card/Photo Greeting Card Pictures/");
            if (dir.exists()) {
                DeleteRecursive(dir);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        if (admobAdsObjectDialog != null) {


            String nativeExitDialog = preferences.getString("native_exit_dialog", "0");
            Log.e("NativeExitDialog", "Key: " + "native_exit_dialog" + ", Value: " + nativeExitDialog);
            if (nativeExitDialog.equals("1")) {
                // What loadAd() returns decides whether the exit dialog shows the native ad; with
                // the switch off, or no manager, the dialog has no ad.
                exitConfirmDialog(admobAdsObjectDialog.loadAd());
            } else {
                exitConfirmDialog(false);
                Log.e("NativeExitDialog", "Key: " + "native_exit_dialog" + ", Value:1 " + nativeExitDialog);
            }
        } else {

            exitConfirmDialog(false);

            Log.e("NativeExitDialog", "Key: " + "native_exit_dialog" + ", Value:1 23");

        }
    }

    /**
     * Processes three kinds of result. A picked image starts processing with a progress dialog. An
     * editor result of RESULT_DONE opens the second activity with the edited URI. Any editor
     * return reloads the home native ad.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // image chosen in the device picker
        if (resultCode == Activity.RESULT_OK && requestCode == Picker.PICK_IMAGE_DEVICE) {
            showDialog();
            // The picker is rebuilt if the field is null, so submit always has a callback set and
            // can deliver onImagesChosen.
            if (imagePicker == null) {
                imagePicker = new ImagePicker(this);
                imagePicker.setImagePickerCallback(this);
            }
            imagePicker.submit(data);
        }
        if (requestCode == REQUEST_CODE_IMAGE_REMAKE && resultCode == ImageRemake.RESULT_DONE) {
            Log.e("TAG", "RequestCode and Result code: " + requestCode + " " + resultCode);
            // data is read without a null check, so ImageRemake must return an intent with
            // RESULT_DONE.
            Log.e("TAG", "Data: " + data.getData());
            Intent intent = new Intent(getApplicationContext(), second.class);
            intent.setData(data.getData());
            startActivity(intent);
        }
        if (requestCode == REQUEST_CODE_IMAGE_REMAKE) {

            String native_home =  preferences.getString("native_home", "1");
            if (native_home.equals("1")) {
                displayNativeAd(nativeAdContainermain, "YOUR_NATIVE_HOME_AD_UNIT_ID");
            }
        }
    }

    /**
     * Reloads only the native ad slot whose click setAdClick recorded, then resets the marker to
     * "null" so a later resume does not reload it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        String native_home =  preferences.getString("native_home", "1");
        String native_language =preferences.getString("native_language", "1");
        String nativeExitDialog = preferences.getString("native_exit_dialog", "0");
        switch (adClicked) {
            case "adclicked":
                if (native_home.equals("1")) {
                    displayNativeAd(nativeAdContainermain, "YOUR_NATIVE_HOME_AD_UNIT_ID");
                }
                adClicked = "null";
                break;

            case "lang_clicked": {
                if (native_language.equals("1")) {
                    displayNativeAd(nativeLayoutLanguageScreen, "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID");

                }
                Log.e("TAG", "language adclicked");
                adClicked = "null";
                break;
            }

            case "dialog_clicked":
                if (nativeExitDialog.equals("1")) {
                    admobAdsObjectDialog = new NativeAdManager(context, "YOUR_NATIVE_EXIT_DIALOG_AD_UNIT_ID", this);
                    admobAdsObjectDialog.loadAd();
                }
                adClicked = "null";
                break;


        }
    }

    /**
     * Any exception from dismiss is swallowed, including the case where showDialog never ran and
     * dialog is still null.
     */
    private void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    public void setAdClick(String adClick) {
        adClicked = adClick;
    }

    /**
     * Picker errors are ignored, so the progress dialog from onActivityResult stays open in that
     * case.
     */
    @Override
    public void onError(String message) {

    }

    /**
     * Uses only the first chosen image. On Android 10 and up it copies that image into
     * files/ImagePicScope and uses the copy's path; older versions use the picker's original path.
     * An empty list or other failure before the path step shows a toast.
     */
    @Override
    public void onImagesChosen(final List<ChosenImage> images) {
        try {
            dismissDialog();
            Uri u = Uri.parse(images.get(0).getQueryUri());
            try {
                String path = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = copyFileToInternalStorage(u, "ImagePicScope");
                } else {
                    path = images.get(0).getOriginalPath();
                }
                // verifyImagePath decides between the "not supported" toast and opening the
                // editor.
                verifyImagePath(path);

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("UnsupportedFile", "onImagesChosen: " + "Unsupported file.");
            }
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(this, "image format not supported", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Blocking progress dialog: it cannot be cancelled by the user, so onImagesChosen must close
     * it through dismissDialog.
     */
    private void showDialog() {
        //progress dialog
        dialog = new ProgressDialog(context);
        dialog.setTitle("Downloading file");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Broadcasts a scan request for the path so the media store picks up a file that has been
     * added or removed.
     */
    public void refreshGallery(String folderName) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(folderName)));
        sendBroadcast(intent);
    }

    /**
     * Removes the media store entry whose file path matches. If none matches, it deletes the file
     * directly and requests a rescan.
     */
    public void deleteFromGallery(String folderName) {
        String[] projection = new String[]{MediaStore.Images.Media._ID};

        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{folderName};

        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        // A match is removed through its content URI, which takes the media entry and its file
        // together.
        if (c.moveToFirst()) {
            // We found the ID. Deleting the item via the content provider will also remove the file
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            // File not found in media store DB, but the file still exists in the file system
            File file = new File(folderName);
            file.delete();
            refreshGallery(folderName);
        }
        c.close();
    }

    /**
     * Shows the language list over the main screen and disables app bar dragging until Done is
     * tapped. Each tap saves the chosen code, its position and a langnew flag through Library and
     * applies the locale at once.
     */
    public void setLanguageDialog() {
        // Saved first, so a later setLanguageOnAdClosed reading languageOnce as false only hides
        // the overlay.
        library.saveBoolean("languageOnce", false, context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        languageToLoad = preferences.getString("languageToLoad", "en");
        library = new Library(context);
        final ImageView donebutton = findViewById(R.id.donelang);

        langLay = findViewById(R.id.langLay);
        langLay.setVisibility(View.VISIBLE);
        final RecyclerView recyclerView_language = findViewById(R.id.recycler_language);
        recyclerView_language.setNestedScrollingEnabled(false);

        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        final String[] textnames = context.getResources().getStringArray(R.array.languagenames);
        TypedArray flags = getResources().obtainTypedArray(R.array.languageflags);
        // Codes line up by position with the languagenames and languageflags arrays; for example
        // tapping row 2 gives "ru". All three must stay in the same order and length.
        final String[] language_short = {"en", "zh", "ru", "fr", "es", "ar", "ja", "de", "ko", "pt", "it", "in", "nl"};

        LanguageAdapter languageAdapter = new LanguageAdapter(textnames, flags, context);
        recyclerView_language.setLayoutManager(verticalLayoutManager);
        recyclerView_language.setAdapter(languageAdapter);
        // When a network is connected, the list gets a bottom margin of dimen450; offline it keeps
        // its current margins.
        if (library.isConnectedToInternet(context)) {
            Log.e("internet","internet connected");
            ViewGroup.MarginLayoutParams lParams = new FrameLayout.LayoutParams(recyclerView_language.getLayoutParams());
            lParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen450));
            recyclerView_language.setLayoutParams(lParams);
        }

        recyclerView_language.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.onItemClickListener() {
            @Override
            public void OnItem(View view, int position) {
                final RadioButton radioButton = view.findViewById(R.id.radio_button);
                radioButton.setChecked(true);
                if (lastbtn != null) {
                    lastbtn.setChecked(false);
                }
                languageAdapter.notifyDataSetChanged();
                languageToLoad = language_short[position];
                Log.e("TAGLANG", languageToLoad + position);
                library.saveBoolean("langnew", true, context);
                library.saveInt("radiobtnposition", position, context);
                library.saveString("languageToLoad", languageToLoad, context);
                library.updateLocale(context, languageToLoad);
                radioButton.setChecked(true);
                lastbtn = radioButton;

            }
        }));

        // Blocks dragging the app bar while the list is shown; Done replaces this callback.
        AppBarLayout.Behavior behaviour = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams)
                appBarLayout.getLayoutParams()).getBehavior();

        if (behaviour != null) {
            behaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
        }

        // Done hides the list and the loading overlay and installs a new drag callback; the list
        // stays INVISIBLE, keeping its layout space.
        donebutton.setOnClickListener(view -> {
            langLay.setVisibility(View.INVISIBLE);
            adLoadingLayout.setVisibility(View.GONE);
            SharedPreferences prefs = context.getSharedPreferences("user", MODE_PRIVATE);
            String json = prefs.getString("json_string", "");
            Log.d("getSavedCrossPrmtListaa", "getSavedCrossPrmtList:  " + json);
            AppBarLayout.Behavior behaviour1 = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams)
                    appBarLayout.getLayoutParams()).getBehavior();

            if (behaviour1 != null) {
                behaviour1.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        // scrolling is allowed only once a cross promotion list is saved
                        return !json.isEmpty();
                    }
                });
            }

        });

    }


    /**
     * Full-screen cross-promotion dialog for the package named in the push extras. It loads the
     * banner image from the given URL without the memory cache. A tap opens the store page for the
     * package and logs a select_content analytics event with the package name as item_id.
     */
    private void launchFCMDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.FCMDialogAnimation;
        dialog.setContentView(R.layout.launch_fcm_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The later setCancelable(true) is the one in effect, so back and outside taps close the
        // dialog.
        dialog.setCancelable(true);

        final ImageView adClose = dialog.findViewById(R.id.ad_close);
        adClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        FrameLayout promoContainer = dialog.findViewById(R.id.layoutContainer_dialog);
        promoContainer.setVisibility(View.VISIBLE);
        ImageView promoImage = promoContainer.findViewById(R.id.image);
        // The image is sized from the screen width; for example 1080 px gives 1080 - 108 = 972 px
        // wide and 1080 px tall, and Picasso resizes to the same size.
        promoImage.getLayoutParams().width = width - width / 10;
        promoImage.getLayoutParams().height = width;

        try {
            if (appPackageUrlFromFCM != null) {
                RequestCreator requestCreator = Picasso.get().load(appPackageUrlFromFCM);
                // the close button appears once the promo image has loaded or failed
                requestCreator.resize(width - width / 10, width)
                        .placeholder(R.drawable.progress_animation)
                        .error(R.drawable.error)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(promoImage, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                adClose.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {
                                adClose.setVisibility(View.VISIBLE);
                            }
                        });
            }

            // The tap listener is attached even when the banner URL is null; with a null package
            // name the store link is built with "null".
            promoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageNameFromFCM)));
                    dialog.dismiss();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", appPackageNameFromFCM);
                        bundle.putString("item_name", "clicked");
                        bundle.putString("content_type", "image");
                        mFirebaseAnalytics.logEvent("select_content", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show();
    }

}
