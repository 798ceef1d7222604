// Stand-in for the ad SDK's AdRequest (see AdStandIn): a request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
