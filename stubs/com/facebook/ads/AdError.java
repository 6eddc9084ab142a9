package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's ad error. These stand-ins load with no network, so none
 * is ever reported.
 */
public class AdError {
}
