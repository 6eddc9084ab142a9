package com.google.ads.consent;

/**
 * Stand-in for Google's consent SDK: the user's choice of ads.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
