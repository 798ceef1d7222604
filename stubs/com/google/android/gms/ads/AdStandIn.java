// Stand-in for the ad SDK (com.google.android.gms.ads): there is no ad server here. Every load
// answers "no fill" through its failure callback on the main looper. Only a test's own call to
// setFill(true) makes loads succeed; tests set it back with setFill(false).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdStandIn {
    private static boolean fill;

    private AdStandIn() {
    }

    public static void setFill(boolean value) {
        fill = value;
    }

    /** Runs loaded, or failed with a no-fill error, on the main looper. */
    public static void answer(Runnable loaded, java.util.function.Consumer<LoadAdError> failed) {
        boolean filled = fill;
        post(() -> {
            if (filled) {
                loaded.run();
            } else {
                failed.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    /** A filled full-screen ad reports shown and, after it, dismissed. */
    public static void show(FullScreenContentCallback callback) {
        if (callback == null) {
            return;
        }
        post(() -> {
            callback.onAdShowedFullScreenContent();
            post(callback::onAdDismissedFullScreenContent);
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
