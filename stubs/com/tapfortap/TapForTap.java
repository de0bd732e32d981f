package com.tapfortap;

/**
 * Stand-in for the Tap for Tap ad service's entry point (not served by any registry): keeps the
 * app id.
 */
public final class TapForTap {
    static String appId;

    private TapForTap() {
    }

    public static void b(String id) {
        appId = id;
    }
}
