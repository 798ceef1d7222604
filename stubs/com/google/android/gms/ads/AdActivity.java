// Stand-in for the ad SDK's AdActivity (see AdStandIn): the screen a full-screen ad runs in.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
