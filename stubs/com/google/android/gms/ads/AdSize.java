package com.google.android.gms.ads;

/**
 * Stand-in for Google's banner sizes: only the size the app asks for, a full-width banner.
 */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
