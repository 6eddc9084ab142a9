package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter: ad requests key their AdMob extras ("npa") by this
 * class.
 */
public final class AdMobAdapter {
}
