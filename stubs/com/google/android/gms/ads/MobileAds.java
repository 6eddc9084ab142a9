package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's mobile ads SDK entry point: ad services are not rebuilt here, and nothing
 * in these stand-ins goes to the network, so there is nothing to set up.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
