package com.melvibex.rigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.melvibex.rigal.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the manifest names as the launcher, as Android starts the app. */
    private SplashActivity startFromLauncher() throws Exception {
        // If no launcher is declared this intent is null and the test fails. If the launcher is
        // another activity, the cast below fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the launch counting and the consent
        // request have already run when this returns.
        return (SplashActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherStartShowsCopyrightAndCountsLaunches() throws Exception {
        // Starting twice shows that each launch adds one: the count starts at 0, so two launches
        // give 2.
        startFromLauncher();
        SplashActivity activity = startFromLauncher();

        TextView copyright = activity.findViewById(R.id.tvCopyright);
        assertEquals("© 2026 Rigal version 1.1 ( This copy is not the original app. )",
                copyright.getText().toString());
        assertEquals(2, new AppSettings(app).getLaunchCount());
    }

    @Test
    public void startButtonNeedsThePackageCheck() throws Exception {
        SplashActivity activity = startFromLauncher();

        activity.findViewById(R.id.ibStart).performClick();
        // While validPackage is false, a tap only shows the fake_version toast and starts nothing.
        assertEquals(activity.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Setting the static flag directly skips the check itself, so only the gate is tested
        // here.
        SplashActivity.validPackage = true;
        activity.findViewById(R.id.ibStart).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareDialogClosesOnlyByItsButtonsAndSharesTheStoreLink() throws Exception {
        SplashActivity activity = startFromLauncher();

        activity.findViewById(R.id.ibSend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back is ignored while the dialog shows, so only its buttons can close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnExit).performClick();
        assertFalse(dialog.isShowing());
        // Exit closes the dialog without starting any share.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.ibSend).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirm starts a chooser titled with send_title. It wraps an ACTION_SEND plain-text
        // intent whose text is the Play Store details link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.send_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void consentFormOpensWhileUnknownAndStoresTheChoice() throws Exception {
        SplashActivity activity = startFromLauncher();
        // With nothing stored, the status is UNKNOWN and the location counts as in the EEA or
        // unknown. So the first launch already shows the form, and its posted load has run during
        // setup.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());

        // The builder offers personalized ads first, then non-personalized ones.
        shadowOf(form).clickOnItem(1);
        // Picking an item closes the form, which cannot be cancelled.
        assertFalse(form.isShowing());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        startFromLauncher();
        // Once a status is stored, a new launch opens no form, so the latest dialog is still the
        // first one.
        assertEquals(form, ShadowAlertDialog.getLatestAlertDialog());

        activity.findViewById(R.id.ibLegal).performClick();
        // The privacy button opens a fresh form even though a choice is stored. Idling lets its
        // posted load finish before it shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(form, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void privacyButtonOutsideTheEeaShowsGdprError() throws Exception {
        // Set before launch, so the first launch already skips the form.
        ConsentInformation.getInstance(app).setLocationInEeaOrUnknown(false);
        SplashActivity activity = startFromLauncher();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.findViewById(R.id.ibLegal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Outside the EEA the privacy button shows the gdpr_error toast instead of any form.
        assertEquals(activity.getString(R.string.gdpr_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsAnimateInWhenTheWindowGainsFocus() throws Exception {
        SplashActivity activity = startFromLauncher();
        int[] buttons = {R.id.ibStart, R.id.ibSend, R.id.ibLegal};
        for (int id : buttons) {
            // Resetting scale and alpha to 0 makes the final values come from the animation, not
            // from the layout.
            activity.findViewById(id).setScaleX(0f);
            activity.findViewById(id).setAlpha(0f);
        }

        activity.onWindowFocusChanged(true);
        // The test relies on the animation ending within two seconds of main-looper time. After
        // that, both values must be 1 within 0.001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int id : buttons) {
            assertEquals(1f, activity.findViewById(id).getScaleX(), 0.001f);
            assertEquals(1f, activity.findViewById(id).getAlpha(), 0.001f);
        }
    }
}
