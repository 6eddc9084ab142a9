package com.google.ads.consent;

/**
 * Stand-in for Google's consent SDK: onConsentFormLoaded() is called when the form has
 * loaded, onConsentFormOpened() when it opens.
 */
public interface ConsentFormListener {

    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormError(String reason);

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
