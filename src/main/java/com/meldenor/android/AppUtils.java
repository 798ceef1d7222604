/*
 * Holds app-wide static constants: an app name, AdMob ad identifiers, an external-storage folder
 * path and preference key strings.
 */
package com.meldenor.android;

import android.os.Environment;

public class AppUtils {

    public static String APP_NAME = "Photo Greeting Card";

    public static final String ADMOB_AD_UNIT_ID_DIALOG = "ca-app-pub-0000000000000000~0000000000";
    public static final String ADMOB_AD_UNIT_ID_SHAREPAGE = "ca-app-pub-0000000000000000/0000000000";

    public static final String INTERSTITIAL_AD = "ca-app-pub-0000000000000000/0000000001";

    /**
     * Evaluated once when the class initializes, joining the external storage root, a fixed
     * subfolder name and a trailing slash.
     */
    public static String APP_FOLDER = Environment.getExternalStorageDirectory() + "/Photo Greeting Card/";

    public static String FCM_CROSS_PROMO_PREF = "fcm_cross_promo_pref";

    public static String APP_PACKAGE_NAME = "app_package_name";
    public static String APP_BANNER_URL = "app_banner_url";
}
