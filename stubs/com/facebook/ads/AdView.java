package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's banner view: ad services are not rebuilt here. A load
 * finishes on the main thread's next turn, with no network, and shows the placeholder that the AdMob
 * banner stand-in shows.
 */
public class AdView extends FrameLayout implements Ad {

    private final AdSize adSize;
    private AdListener adListener;
    private boolean destroyed = false;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads the banner.
     */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
                addView(com.google.android.gms.ads.AdView.placeholder(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
                if (adListener != null) {
                    adListener.a(AdView.this);
                }
            }
        });
    }

    /**
     * Destroys the banner: it is emptied and a pending load is dropped.
     */
    public void b() {
        destroyed = true;
        removeAllViews();
    }
}
