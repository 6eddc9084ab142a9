package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad listener: onAdLoaded() is called when the ad has loaded; the other
 * callbacks have empty bodies, as callers call super on them.
 */
public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }
}
