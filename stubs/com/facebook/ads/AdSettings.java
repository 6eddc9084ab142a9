package com.facebook.ads;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Facebook Audience Network's settings: it keeps the test devices it is given.
 */
public class AdSettings {

    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevices(List<String> deviceIds) {
        testDevices.addAll(deviceIds);
    }
}
