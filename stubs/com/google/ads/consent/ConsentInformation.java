package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Google's consent SDK: consent services are not rebuilt here. The consent status is
 * stored in SharedPreferences, UNKNOWN until a choice is made on a ConsentForm. No location is
 * looked up, so the request location is unknown unless a test says otherwise.
 */
public class ConsentInformation {

    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_IN_EEA_OR_UNKNOWN = "in_eea_or_unknown";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /**
     * Whether the request location is in the EEA or unknown.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return preferences.getBoolean(KEY_IN_EEA_OR_UNKNOWN, true);
    }

    /**
     * Called by tests alone: puts the request location outside the EEA, or back.
     */
    public void setLocationInEeaOrUnknown(boolean inEeaOrUnknown) {
        preferences.edit().putBoolean(KEY_IN_EEA_OR_UNKNOWN, inEeaOrUnknown).apply();
    }

    /**
     * The stored consent status.
     */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }
}
