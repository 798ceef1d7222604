// Stand-in for Mintegral's MBridgeSDK: keeps what it is told, nothing more.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    private int consentStatus;
    private boolean doNotTrack;

    public void setConsentStatus(Context context, int status) {
        consentStatus = status;
    }

    public void setDoNotTrackStatus(boolean value) {
        doNotTrack = value;
    }
}
