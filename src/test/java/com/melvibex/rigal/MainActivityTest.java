/*
 * Taps the second row of the real list under Robolectric and checks three things: the Video
 * published in MainActivity.currentVideo, the VideoActivity it starts, and that the list activity
 * finishes.
 */
package com.melvibex.rigal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * currentVideo is static and outlives the activity. Clearing it after each test keeps one
     * test's choice out of the next.
     */
    @After
    public void clearVideo() {
        MainActivity.currentVideo = null;
    }

    @Test
    public void choosingAVideoOpensItInVideoActivity() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Index 1 is the second row, so every expected value below is the second entry of its
        // resource array.
        shadowOf((ListView) activity.findViewById(R.id.lvVideos)).performItemClick(1);

        assertEquals("Getting started", MainActivity.currentVideo.getTitle());
        assertEquals("How to watch, pause and go full screen.", MainActivity.currentVideo.getContent());
        assertEquals("https://video.example/getting-started.mp4", MainActivity.currentVideo.getUrl());
        // A freshly built Video always starts at 0 ms.
        assertEquals(0, MainActivity.currentVideo.getPosition());
        assertEquals(VideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
