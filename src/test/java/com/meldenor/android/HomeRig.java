package com.meldenor.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.meldenor.android.api.RetroClient;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apistub.ApiStandInServer;

/**
 * The home screen tests' host (a JUnit rule): the API stand-in server the app is pointed at, the
 * manifest's providers, a device id, a launch from the launcher intent, and main-looper waits.
 */
public class HomeRig extends ExternalResource {

    private ApiStandInServer api;
    public Context app;

    @Override
    protected void before() throws Throwable {
        app = RuntimeEnvironment.getApplication();
        api = ApiStandInServer.start(0);
        System.setProperty(RetroClient.BASE_URL_PROPERTY, api.baseUrl());
        // The host's part on a phone: the manifest's providers, and a device id.
        PackageManager pm = app.getPackageManager();
        for (ProviderInfo provider : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1c0ffee0a1b2c3");
    }

    @Override
    protected void after() {
        System.clearProperty(RetroClient.BASE_URL_PROPERTY);
        api.stop();
        // One process has one Application; the next test's must be the only observer.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver((LifecycleObserver) app);
    }

    public FrameEffects launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(FrameEffects.class, launcher).setup().get();
    }

    /** Runs the main looper until the condition holds (up to 20 s). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the remote config step has stored its flags. */
    public void awaitRemoteConfig() {
        idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("native_share"));
    }

    public void installBrowser() {
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    public static void tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
