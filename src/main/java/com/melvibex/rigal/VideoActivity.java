/*
 * Plays the video held in the shared static MainActivity.currentVideo in an embedded VideoView and
 * shows its title and optional text. The playback position is kept in that same object, so this
 * screen and VideoActivity's full-screen counterpart can hand playback back and forth. If
 * currentVideo is null on creation, the activity returns to MainActivity at once. An AdMob
 * interstitial is loaded on creation and shown once when the video completes, and a smart banner
 * is loaded into the ad container. Leaving through Back or a playback error clears currentVideo
 * and restarts MainActivity.
 */
package com.melvibex.rigal;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melvibex.rigal.settings.AppSettings;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    /**
     * Limits the completion interstitial to one showing per activity instance, even if the video
     * completes again.
     */
    private boolean interstitialShown = false;
    private VideoView videoView;
    private ImageButton fullscreenButton, formatButton;
    private TextView contentTextView;
    /**
     * Holds the persisted large-text preference that both onCreate and the format button read.
     */
    private AppSettings displaySettings;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Non-personalized ads are requested under the same consent rule as the interstitial. The
     * container becomes visible only from onAdLoaded().
     */
    private void loadBannerAd() {

        final RelativeLayout adContainer = findViewById(R.id.containerAds);

        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId("YOUR_ADMOB_BANNER_ID");
        // SMART_BANNER sizes the ad to the screen width.
        bannerAdView.setAdSize(AdSize.SMART_BANNER);

        adContainer.addView(bannerAdView);

        AdRequest.Builder adRequestBuilder;
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } else {
            adRequestBuilder = new AdRequest.Builder();
        }
        bannerAdView.loadAd(adRequestBuilder.build());
        // Of the listener's overrides, only onAdLoaded adds behaviour; the rest just call through
        // to the base class.
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }

    /**
     * Clearing the shared selection means a later VideoActivity or full-screen start with no new
     * selection goes straight back to main.
     */
    private void returnToMain() {
        MainActivity.currentVideo = null;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity, and returnToMain then clears currentVideo
        // and starts MainActivity.
        super.onBackPressed();
        returnToMain();
    }

    @Override
    public void onClick(View v) {
        // The buttons get this listener only when currentVideo was non-null in onCreate. Saving
        // the position lets VideoFullscreenActivity seek to it once prepared, and Back from full
        // screen recreates this activity.
        if (v == fullscreenButton) {
            if (videoView != null) {
                MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            }
            startActivity(new Intent(this, VideoFullscreenActivity.class));
            finish();
        } else if (v == formatButton) {
            // Toggles the persisted preference and applies it at once: 22 sp for large text and 18
            // sp otherwise, the same sizes onCreate uses.
            if (displaySettings.isLargeText()) {
                displaySettings.setLargeText(false);
                contentTextView.setTextSize(18);
            } else {
                displaySettings.setLargeText(true);
                contentTextView.setTextSize(22);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        displaySettings = new AppSettings(this);
        videoView = findViewById(R.id.vvPlayer);
        fullscreenButton = findViewById(R.id.ibFullscreen);
        formatButton = findViewById(R.id.ibFormat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        contentTextView = findViewById(R.id.tvContent);
        TextView titleTextView = findViewById(R.id.tvTitle);
        setSupportActionBar(toolbar);

        // Player, title, text and listeners are set up only for a selected video. Otherwise the
        // else branch leaves for MainActivity, though the ad setup after this block still runs.
        if (MainActivity.currentVideo != null) {
            fullscreenButton.setOnClickListener(this);
            formatButton.setOnClickListener(this);

            titleTextView.setText(MainActivity.currentVideo.getTitle());

            if (displaySettings.isLargeText()) {
                contentTextView.setTextSize(22);
            } else {
                contentTextView.setTextSize(18);
            }

            // Null or empty content hides the text view with GONE, so it takes no space in the
            // layout.
            if (MainActivity.currentVideo.getContent() != null && !MainActivity.currentVideo.getContent().equals("")) {
                contentTextView.setText(MainActivity.currentVideo.getContent());
            } else {
                contentTextView.setVisibility(View.GONE);
            }

            // Any exception while wiring the player shows a short toast, and the activity stays
            // open.
            try {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getUrl()));
                videoView.requestFocus();
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Returning true marks the error as handled, so VideoView shows no error
                        // dialog of its own; the user goes back to main with currentVideo cleared.
                        videoView.stopPlayback();
                        Toast.makeText(VideoActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        return true;
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Seeking before start resumes where playback stopped, after full screen
                        // or a pause, and a stored 0 plays from the beginning. The null check
                        // covers a selection cleared before preparation finished.
                        if (MainActivity.currentVideo != null) {
                            videoView.seekTo(MainActivity.currentVideo.getPosition());
                            videoView.start();
                        }
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!interstitialShown) {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                                interstitialShown = true;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        } else {
            returnToMain();
        }

        // The interstitial request uses the same npa rule as loadBannerAd.
        if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
            AdRequest.Builder adRequestBuilder;
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()
                    && ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequestBuilder = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras);
            } else {
                adRequestBuilder = new AdRequest.Builder();
            }
            interstitialAd.loadAd(adRequestBuilder.build());
        }
        if (!"YOUR_ADMOB_BANNER_ID".equals("")) {
            loadBannerAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving the position here lets onResume, or onPrepared in a recreated player, continue
        // from the same millisecond.
        if (MainActivity.currentVideo != null && videoView != null) {
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored 0 is skipped so that onPrepared starts playback; a non-zero position seeks and
        // restarts.
        if (MainActivity.currentVideo != null && videoView != null && MainActivity.currentVideo.getPosition() != 0) {
            videoView.seekTo(MainActivity.currentVideo.getPosition());
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // bannerAdView is null when the banner ID was empty.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

}
