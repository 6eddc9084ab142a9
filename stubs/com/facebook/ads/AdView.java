package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's banner view: ad services are not rebuilt here. It loads,
 * shows and is destroyed as the AdMob banner stand-in that it holds, with no network: a load
 * finishes on the main thread's next turn and shows that stand-in's placeholder.
 */
public class AdView extends FrameLayout implements Ad {

    private final com.google.android.gms.ads.AdView banner;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        banner = new com.google.android.gms.ads.AdView(context);
        addView(banner);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads the banner.
     */
    public void a() {
        banner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void b() {
                if (adListener != null) {
                    adListener.a(AdView.this);
                }
            }
        });
        banner.loadAd(null);
    }

    /**
     * Destroys the banner: it is emptied and a pending load is dropped.
     */
    public void b() {
        banner.destroy();
    }
}
