package com.facebook.ads;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Stand-in for Facebook Audience Network's interstitial ad: ad services are not rebuilt here. It
 * loads and shows as the AdMob interstitial stand-in does, with no network: a load finishes on the
 * main thread's next turn, and showing it opens a plain placeholder that a tap or Back closes,
 * after which it is no longer loaded.
 */
public class j implements Ad {

    private final InterstitialAd interstitialAd;

    public j(Context context, String placementId) {
        interstitialAd = new InterstitialAd(context);
    }

    /**
     * Loads the ad.
     */
    public void a() {
        interstitialAd.loadAd(null);
    }

    /**
     * Whether an ad has loaded and is not shown yet.
     */
    public boolean c() {
        return interstitialAd.a();
    }

    /**
     * Shows the loaded ad.
     */
    public void d() {
        interstitialAd.b();
    }
}
