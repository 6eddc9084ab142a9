package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad listener: b() is called when the ad has loaded; the other callbacks
 * (closed, opened, left the app, clicked) have empty bodies, as callers call super on them.
 */
public class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
