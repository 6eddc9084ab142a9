package com.melvibex.rigal.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored choices and counters. They are kept in SharedPreferences, so each survives a
 * restart of the app.
 */
public class AppSettings {

    private static final String PREFERENCES_NAME = "app_settings";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_PLACEMENT_INDEX = "placement_index";
    private static final String KEY_LARGE_TEXT = "large_text";

    private final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        return preferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int launchCount) {
        preferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
    }

    /**
     * The Facebook interstitial placement to use on this launch, from 1 to 5.
     */
    public int getPlacementIndex() {
        return preferences.getInt(KEY_PLACEMENT_INDEX, 1);
    }

    public void setPlacementIndex(int placementIndex) {
        preferences.edit().putInt(KEY_PLACEMENT_INDEX, placementIndex).apply();
    }

    public boolean isLargeText() {
        return preferences.getBoolean(KEY_LARGE_TEXT, false);
    }

    public void setLargeText(boolean largeText) {
        preferences.edit().putBoolean(KEY_LARGE_TEXT, largeText).apply();
    }
}
