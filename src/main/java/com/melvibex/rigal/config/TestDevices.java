package com.melvibex.rigal.config;

/**
 * Devices that get Facebook test ads instead of real ones.
 */
public class TestDevices {

    public static final String[] IDS = {"YOUR_FB_TEST_DEVICE_ID"};
}
