package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Google's banner view: ad services are not rebuilt here. A load finishes on the main
 * thread's next turn, with no network, and shows a plain placeholder banner.
 */
public class AdView extends FrameLayout {

    private AdSize adSize = AdSize.SMART_BANNER;
    private AdListener adListener;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
                addView(placeholder(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Destroys the banner: it is emptied and a pending load is dropped.
     */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    /**
     * The plain placeholder that a loaded ad shows in these stand-ins: the word "Ad" on a solid
     * yellow shape.
     */
    static TextView placeholder(Context context) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.YELLOW);
        return placeholder;
    }
}
