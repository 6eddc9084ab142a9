package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for Facebook Audience Network's interstitial ad: ad services are not rebuilt here. A
 * load finishes on the main thread's next turn, with no network; showing it opens a plain
 * placeholder that a tap or Back closes, after which it is no longer loaded.
 */
public class j implements Ad {

    private final Context context;
    private boolean loaded = false;

    public j(Context context, String placementId) {
        this.context = context;
    }

    /**
     * Loads the ad.
     */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /**
     * Whether an ad has loaded and is not shown yet.
     */
    public boolean c() {
        return loaded;
    }

    /**
     * Shows the loaded ad.
     */
    public void d() {
        loaded = false;
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = AdView.placeholder(context);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(placeholder);
        dialog.show();
    }
}
