/*
 * Plays the shared MainActivity.currentVideo full screen with the screen kept on, starting from
 * the position that VideoActivity saved. Back saves the current position and reopens
 * VideoActivity, which seeks to that position when prepared. A playback error or a missing
 * currentVideo instead clears the selection and returns to MainActivity. Like VideoActivity, it
 * loads an AdMob interstitial, shows it once when the video completes, and saves and restores the
 * position across pause and resume.
 */
package com.melvibex.rigal;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class VideoFullscreenActivity extends AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private VideoView videoView;
    private InterstitialAd interstitialAd;
    private boolean interstitialShown = false;

    /**
     * Used when there is no video or playback fails; the selection is cleared before MainActivity
     * starts.
     */
    private void returnToMain() {
        MainActivity.currentVideo = null;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Keeps currentVideo and its saved position, so the recreated VideoActivity reopens the same
     * video at that point.
     */
    private void returnToVideo() {
        startActivity(new Intent(this, VideoActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (videoView != null){
            // The saved position is what VideoActivity's onPrepared seeks to after the switch
            // back.
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
        }
        returnToVideo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window features are requested before setContentView, as Android requires, to hide
        // the title bar and status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_fullscreen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = findViewById(R.id.vvPlayer);

        // Without a current video the activity returns to main, though the interstitial below is
        // still created.
        if (MainActivity.currentVideo != null) {
            try {
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);
                videoView.setVideoURI(Uri.parse(MainActivity.currentVideo.getUrl()));
                videoView.requestFocus();
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Returning true marks the error as handled, so VideoView shows no dialog
                        // of its own before the return to main.
                        videoView.stopPlayback();
                        Toast.makeText(VideoFullscreenActivity.this, getString(R.string.video_player_error_online), Toast.LENGTH_SHORT).show();
                        returnToMain();
                        return true;
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Seeks to the position saved by VideoActivity before starting, so full
                        // screen continues rather than restarting.
                        if (MainActivity.currentVideo != null) {
                            videoView.seekTo(MainActivity.currentVideo.getPosition());
                            videoView.start();
                        }
                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // interstitialShown caps the ad at one showing per activity instance.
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

        if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
            AdRequest.Builder adRequestBuilder;
            // "npa" = "1" is added only when the request location is in the EEA or unknown and the
            // status is NON_PERSONALIZED.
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
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MainActivity.currentVideo != null && videoView != null){
            // Storing the position on pause lets onResume continue from it.
            MainActivity.currentVideo.setPosition(videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A zero position is left to onPrepared; a non-zero one seeks and restarts playback.
        if (MainActivity.currentVideo != null && videoView != null && MainActivity.currentVideo.getPosition() != 0){
            videoView.seekTo(MainActivity.currentVideo.getPosition());
            videoView.start();
        }
    }

}
