// Stand-in for the ad SDK's InitializationStatus (see AdStandIn): no adapter statuses here.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
