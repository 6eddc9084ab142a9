package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's banner sizes: only the one the app asks for, a
 * full-width banner 50 dp high.
 */
public final class AdSize {

    public static final AdSize c = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
