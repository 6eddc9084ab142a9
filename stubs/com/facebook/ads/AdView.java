package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's banner view: ad services are not rebuilt here. A load
 * finishes on the main thread's next turn, with no network, and shows a plain placeholder banner.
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
                addView(placeholder(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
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

    /**
     * The plain placeholder that a loaded ad shows: the word "Ad" on a solid yellow shape.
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
