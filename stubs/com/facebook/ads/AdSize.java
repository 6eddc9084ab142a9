package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's banner sizes: only the one the app asks for, a
 * full-width banner, shown at the AdMob banner stand-in's height.
 */
public final class AdSize {

    public static final AdSize c = new AdSize();

    private AdSize() {
    }
}
