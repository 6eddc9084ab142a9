package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's ad listener: a(Ad) is called when the ad has loaded,
 * b(Ad) when it is clicked and c(Ad) when it is seen.
 */
public interface AdListener {

    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);
}
