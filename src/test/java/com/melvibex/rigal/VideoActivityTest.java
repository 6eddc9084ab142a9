/*
 * Tests VideoActivity and VideoFullscreenActivity, reached as the app reaches them: MainActivity
 * picks a video into the static MainActivity.currentVideo, and its started intent opens the
 * player. They check that the chosen URL plays from the stored position and that pause, resume and
 * full screen carry that position through currentVideo. They also check that the text-size choice
 * persists and that back, player errors and a missing video return to MainActivity with
 * currentVideo cleared. The last test covers the banner and interstitial ads.
 */
package com.melvibex.rigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * Clearing the static video matters for tests that start a screen expecting no chosen video.
     */
    @After
    public void clearVideo() {
        MainActivity.currentVideo = null;
    }

    /** Chooses a video on the list, as the app does, and opens the screen that the list starts. */
    private ActivityController<VideoActivity> openVideo(int index) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf((ListView) main.findViewById(R.id.lvVideos)).performItemClick(index);
        // Using the intent that MainActivity really started ties each test to that navigation.
        // setup() runs create through resume.
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static ShadowVideoView player(Activity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.vvPlayer));
    }

    /**
     * Every return path must clear currentVideo, start MainActivity and finish the screen.
     */
    private static void assertReturnedToMain(Activity activity) {
        assertNull(MainActivity.currentVideo);
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playsTheChosenVideoFromItsPositionWhenPrepared() {
        VideoActivity activity = openVideo(0).get();

        assertNotNull(activity.getSupportActionBar());
        assertEquals("Welcome", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        TextView content = activity.findViewById(R.id.tvContent);
        assertEquals("A short welcome to the app and its videos.", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
        // Masks the window flags to test only the keep-screen-on bit.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ShadowVideoView player = player(activity);
        assertEquals("https://video.example/welcome.mp4", player.getVideoURIString());

        // Set after setup but before onPrepared: the seek uses the position held when the player
        // is prepared, so 5000 here gives 5000 in the view.
        MainActivity.currentVideo.setPosition(5000);
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(5000, ((VideoView) activity.findViewById(R.id.vvPlayer)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // The third video has no text content.
        VideoActivity noContent = openVideo(2).get();
        // A video with no content gets GONE, so the empty text view takes no space.
        assertEquals(View.GONE, noContent.findViewById(R.id.tvContent).getVisibility());
    }

    @Test
    public void textSizeButtonTogglesAndIsRestored() {
        VideoActivity activity = openVideo(0).get();
        TextView content = activity.findViewById(R.id.tvContent);
        // Sizes are in sp, so the expected pixels are scaled by scaledDensity: 18 sp for normal
        // text and 22 sp for large.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(18 * sp, content.getTextSize(), 0.01f);

        activity.findViewById(R.id.ibFormat).performClick();
        assertEquals(22 * sp, content.getTextSize(), 0.01f);

        // A new screen reads the stored large-text choice and opens at 22 sp. Tapping again sets
        // it back to 18 sp.
        VideoActivity next = openVideo(0).get();
        TextView nextContent = next.findViewById(R.id.tvContent);
        assertEquals(22 * sp, nextContent.getTextSize(), 0.01f);
        next.findViewById(R.id.ibFormat).performClick();
        assertEquals(18 * sp, nextContent.getTextSize(), 0.01f);
    }

    @Test
    public void fullscreenRoundTripKeepsThePosition() {
        VideoActivity activity = openVideo(0).get();
        ((VideoView) activity.findViewById(R.id.vvPlayer)).seekTo(3000);

        // Going full screen first saves the view's position, here 3000 ms, into currentVideo.
        activity.findViewById(R.id.ibFullscreen).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullscreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3000, MainActivity.currentVideo.getPosition());

        VideoFullscreenActivity fullscreen = Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup().get();
        VideoView fullscreenView = fullscreen.findViewById(R.id.vvPlayer);
        // Full screen reads the shared position when prepared and plays on from 3000.
        player(fullscreen).getOnPreparedListener().onPrepared(null);
        assertEquals(3000, fullscreenView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, player(fullscreen).getCurrentVideoState());

        fullscreenView.seekTo(7000);
        // Back from full screen saves the position, 7000 ms, and starts VideoActivity instead of
        // only closing.
        fullscreen.onBackPressed();
        intent = shadowOf(fullscreen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(fullscreen.isFinishing());

        VideoActivity back = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // No onPrepared call is made here, so the seek and start done when the screen resumes are
        // enough to reach 7000 and START.
        assertEquals(7000, ((VideoView) back.findViewById(R.id.vvPlayer)).getCurrentPosition());
        assertEquals(ShadowVideoView.START, player(back).getCurrentVideoState());
    }

    @Test
    public void backErrorAndMissingVideoReturnToMain() {
        VideoActivity activity = openVideo(0).get();
        activity.onBackPressed();
        assertReturnedToMain(activity);

        activity = openVideo(0).get();
        // An error stops playback, shows the online error toast and returns to the list.
        player(activity).getOnErrorListener().onError(null, 1, 0);
        assertEquals(activity.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowVideoView.STOP, player(activity).getCurrentVideoState());
        assertReturnedToMain(activity);

        // With currentVideo null, the screen returns to MainActivity at once instead of playing.
        assertReturnedToMain(Robolectric.setupActivity(VideoActivity.class));
    }

    @Test
    public void fullscreenErrorAndMissingVideoReturnToMain() {
        // This only chooses a video; full screen is then started directly and finds it through
        // currentVideo.
        openVideo(0);
        VideoFullscreenActivity fullscreen = Robolectric.setupActivity(VideoFullscreenActivity.class);
        player(fullscreen).getOnErrorListener().onError(null, 1, 0);
        assertEquals(fullscreen.getString(R.string.video_player_error_online), ShadowToast.getTextOfLatestToast());
        assertReturnedToMain(fullscreen);

        // The error above cleared currentVideo, so this screen has no video and leaves at once.
        assertReturnedToMain(Robolectric.setupActivity(VideoFullscreenActivity.class));
    }

    @Test
    public void pauseStoresThePositionAndResumeSeeksBack() {
        ActivityController<VideoActivity> controller = openVideo(0);
        VideoView videoView = controller.get().findViewById(R.id.vvPlayer);
        videoView.seekTo(42000);

        // Pausing saves the view's position, 42000 ms, and pauses playback. Resume seeks back to
        // it, undoing the seek to 0 made while paused.
        controller.pause();
        assertEquals(42000, MainActivity.currentVideo.getPosition());
        assertEquals(ShadowVideoView.PAUSE, player(controller.get()).getCurrentVideoState());

        videoView.seekTo(0);
        controller.resume();
        assertEquals(42000, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, player(controller.get()).getCurrentVideoState());
    }

    @Test
    public void bannerShowsWhenLoadedAndCompletionShowsTheInterstitialOnce() {
        ActivityController<VideoActivity> controller = openVideo(0);
        VideoActivity activity = controller.get();
        ViewGroup ads = activity.findViewById(R.id.containerAds);
        // The container turns visible and its banner holds one child, which shows the ad load has
        // finished and added its placeholder.
        assertEquals(View.VISIBLE, ads.getVisibility());
        ViewGroup banner = (ViewGroup) ads.getChildAt(0);
        assertEquals(1, banner.getChildCount());

        // Completion shows the loaded interstitial as a dialog, and Back closes it.
        player(activity).getOnCompletionListener().onCompletion(null);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        interstitial.onBackPressed();
        assertFalse(interstitial.isShowing());

        // After being shown the interstitial is no longer loaded, so a second completion opens no
        // new dialog.
        player(activity).getOnCompletionListener().onCompletion(null);
        assertSame(interstitial, ShadowDialog.getLatestDialog());

        // Leaving the screen destroys the banner.
        controller.pause().stop().destroy();
        // The empty banner shows that AdView.destroy() ran during teardown.
        assertEquals(0, banner.getChildCount());
    }
}
