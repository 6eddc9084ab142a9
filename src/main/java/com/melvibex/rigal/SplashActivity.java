package com.melvibex.rigal;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.melvibex.rigal.config.TestDevices;
import com.melvibex.rigal.settings.AppSettings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, and onClick tells the three buttons apart by reference
 * comparison.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public and static, so the package check result from onCreate outlives this activity and
     * keeps its last value for the process; onClick refuses to start the app while it is false.
     */
    public static boolean validPackage = false;
    private static boolean sessionStarted = false;
    /**
     * The three ad objects stay null unless the package check passes and their IDs are non-empty,
     * which is why onClick and onDestroy test for null before use.
     */
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private ImageButton startButton, sendButton, legalButton;
    /**
     * Persists the launch count and the Facebook placement index between launches.
     */
    private AppSettings appSettings;
    private ConsentForm consentForm;

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables referenced from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Show GDPR consent for AdMob
     */
    private void showConsentForm() {
        // If parsing fails the stack trace is printed and url stays null; the builder is still
        // called with that value.
        URL url = null;
        try {
            url = new URL("https://policy.example/privacy-notice.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The listener below reads the consentForm field, so the field is assigned with the
        // builder's result before load() is called on it.
        consentForm = new ConsentForm.Builder(this, url)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form is shown as soon as it has loaded; the other three callbacks do
                        // nothing, so a load error leaves the screen unchanged.
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                    }

                    @Override
                    public void onConsentFormError(String reason) {
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                    }
                }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build();
        consentForm.load();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Finishing here removes the splash screen from the back stack, so Back from MainActivity does
     * not come back to it.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns a plain 0-to-1 animator; onWindowFocusChanged plays it for 1000 ms right after the
     * bounce animator.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createFadeInAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
            }
        });
        return animator;
    }

    /**
     * Drives scale and alpha of all three buttons from one animated fraction. BounceInterpolator
     * makes that fraction reach 1, dip and return a few times near the end, so the buttons visibly
     * bounce into place.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    ValueAnimator createBounceAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new BounceInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // At fraction 0 a button is zero-sized and transparent; at the final fraction of 1
                // it is back to normal size and fully opaque.
                startButton.setScaleX(valueAnimator.getAnimatedFraction());
                startButton.setScaleY(valueAnimator.getAnimatedFraction());
                startButton.setAlpha(valueAnimator.getAnimatedFraction());

                sendButton.setScaleX(valueAnimator.getAnimatedFraction());
                sendButton.setScaleY(valueAnimator.getAnimatedFraction());
                sendButton.setAlpha(valueAnimator.getAnimatedFraction());

                legalButton.setScaleX(valueAnimator.getAnimatedFraction());
                legalButton.setScaleY(valueAnimator.getAnimatedFraction());
                legalButton.setAlpha(valueAnimator.getAnimatedFraction());
            }
        });
        return animator;
    }

    @Override
    public void onClick(View v) {
        // With an invalid package the only effect is the fake_version toast. With a valid one
        // MainActivity always opens, and an interstitial is attempted only when a network is
        // connected.
        if (v == startButton) {
            if (validPackage) {
                if (isNetworkConnected()) {
                    // MainActivity is started and finish() is requested before the interstitial
                    // below is shown.
                    openMainActivity();

                    // onCreate has already incremented the count for this launch. Even counts try
                    // the Facebook interstitial and odd counts the AdMob one, so a count of 4
                    // picks Facebook and 5 picks AdMob. If the chosen ad has not finished loading,
                    // nothing is shown and the other ad is not tried.
                    int count = appSettings.getLaunchCount();
                    if (count % 2 == 0) {
                        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                        }
                    } else {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                } else {
                    // With no connection the main screen opens and no ad is attempted.
                    openMainActivity();
                }
            } else {
                Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
            }
        } else if (v == sendButton) {
            // The dialog has no title bar and a transparent window background, so only the
            // dialog_send layout is drawn. Because it cannot be cancelled with Back or an outside
            // tap, btnExit and btnConfirm are the only ways to close it.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_send);
            final Button btnExit = dialog.findViewById(R.id.btnExit);
            final Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm wraps a plain-text ACTION_SEND intent in a chooser titled
                    // send_title, so the user picks the receiving app each time; the dialog is
                    // dismissed after the chooser starts.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.rigal");
                    sendIntent.setType("text/plain");
                    Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.send_title));
                    startActivity(shareIntent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v == legalButton) {
            // The consent form is offered only when the request location is in the EEA or unknown.
            // Otherwise the gdpr_error message is shown instead.
            if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                showConsentForm();
            } else {
                Toast.makeText(this, getString(R.string.gdpr_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and full-screen
        // settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        appSettings = new AppSettings(this);
        // Incremented on every onCreate, before onClick reads its parity.
        appSettings.setLaunchCount(appSettings.getLaunchCount() + 1);

        // MobileAds is initialized only when the app ID constant is non-empty.
        if (!"YOUR_ADMOB_APP_ID".equals("")) {
            MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        }

        TextView tvCopyright = findViewById(R.id.tvCopyright);
        startButton = findViewById(R.id.ibStart);
        sendButton = findViewById(R.id.ibSend);
        legalButton = findViewById(R.id.ibLegal);
        legalButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The literal is reversed and compared, ignoring case, with the package name stripped of
        // its dots. A match sets validPackage and any other result clears it.
        StringBuilder sb = new StringBuilder("lagirxodilawmoc");
        String reverseCheck = sb.reverse().toString();
        String currentPackage = getApplicationContext().getPackageName().replace(".", "");
        if (reverseCheck.equalsIgnoreCase(currentPackage)) {
            validPackage = true;
            String copyText = String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.1");
            copyText = String.format("%s ( %s )", copyText, getString(R.string.original_version));
            tvCopyright.setText(copyText);

        } else {
            validPackage = false;
            String copyText = String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.1");
            copyText = String.format("%s ( %s )", copyText, getString(R.string.fake_version));
            tvCopyright.setText(copyText);
        }

        // All ad loading below depends on the package check, but the automatic consent-form check
        // after this block runs either way.
        if (validPackage) {
            // The Facebook interstitial is set up only when all five placement IDs are non-empty.
            if (!"YOUR_FB_INTERSTITIAL_ID_1".equals("")
                    && !"YOUR_FB_INTERSTITIAL_ID_2".equals("")
                    && !"YOUR_FB_INTERSTITIAL_ID_3".equals("")
                    && !"YOUR_FB_INTERSTITIAL_ID_4".equals("")
                    && !"YOUR_FB_INTERSTITIAL_ID_5".equals("")) {
                // Rotate through the interstitial placements on each launch
                switch (appSettings.getPlacementIndex()) {
                    // Each case loads one placement and stores the index of the next, cycling
                    // 1→2→3→4→5→1. A stored 5 loads placement 5 and stores 1. Any value other than
                    // 2 to 5 falls to default, which loads placement 1 and stores 2.
                    case 2:
                        appSettings.setPlacementIndex(3);
                        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_2");
                        break;
                    case 3:
                        appSettings.setPlacementIndex(4);
                        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_3");
                        break;
                    case 4:
                        appSettings.setPlacementIndex(5);
                        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_4");
                        break;
                    case 5:
                        appSettings.setPlacementIndex(1);
                        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_5");
                        break;
                    default:
                        appSettings.setPlacementIndex(2);
                        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_ID_1");
                        break;
                }
                // Test devices are registered before the interstitial is loaded.
                List<String> testDevices = new ArrayList<>();
                for (int i = 0; i < TestDevices.IDS.length; i++) {
                    testDevices.add(TestDevices.IDS[i]);
                }
                // The same test-device list is built again for the banner below.
                AdSettings.addTestDevices(testDevices);
                facebookInterstitial.loadAd();
            }

            // The AdMob interstitial loads independently of the Facebook one, so both can be ready
            // at once; onClick still shows at most one per tap.
            if (!"YOUR_ADMOB_INTERSTITIAL_ID".equals("")) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
                AdRequest.Builder adRequestBuilder;
                // Non-personalized ads ("npa" = "1") are requested only when the request location
                // is in the EEA or unknown and the stored status is NON_PERSONALIZED. Every other
                // case uses a default request.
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

            if (!"YOUR_FB_BANNER_ID".equals("")) {
                //Banner View
                final RelativeLayout adContainer = findViewById(R.id.containerAds);
                // The container is made visible only from onAdLoaded() below. Nothing else in this
                // class shows it.
                bannerAd = new AdView(this, "YOUR_FB_BANNER_ID", AdSize.BANNER_HEIGHT_50);
                adContainer.addView(bannerAd);

                List<String> testDevices = new ArrayList<>();
                for (int i = 0; i < TestDevices.IDS.length; i++) {
                    testDevices.add(TestDevices.IDS[i]);
                }
                AdSettings.addTestDevices(testDevices);

                // Errors, clicks and impressions are ignored, and only a successful load changes
                // the UI.
                bannerAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                bannerAd.loadAd();
            }
        }
        // Runs for valid and invalid packages alike. The form opens by itself only when the
        // location is in the EEA or unknown and the stored status is UNKNOWN; a stored
        // PERSONALIZED or NON_PERSONALIZED status skips it.
        if (ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown() &&
                ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.UNKNOWN) {
            showConsentForm();
        }
    }

    @Override
    protected void onDestroy() {
        // bannerAd is null when the package check failed or the banner ID was empty; otherwise the
        // banner is destroyed before the activity is torn down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Every gain of focus, including the return from the send dialog, starts a new animation from
     * fraction 0, so the buttons pop in again.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus) {
            // @TargetApi only silences lint, so this runtime check is what keeps the animator
            // calls off platforms below JELLY_BEAN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                ValueAnimator bounce = createBounceAnimator();
                ValueAnimator fade = createFadeInAnimator();

                bounce.setDuration(800);
                fade.setDuration(1000);

                AnimatorSet animatorSet = new AnimatorSet();
                // The 800 ms bounce runs first and the 1000 ms fade follows it, about 1.8 s in
                // total.
                animatorSet.playSequentially(bounce, fade);
                animatorSet.start();
            }
        }
    }
}
