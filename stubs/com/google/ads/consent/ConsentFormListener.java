package com.google.ads.consent;

/**
 * Stand-in for Google's consent SDK: a() is called when the form has loaded, b() when it opens.
 */
public interface ConsentFormListener {

    void a();

    void b();

    void onConsentFormError(String reason);

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
