package com.google.ads.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger (not served by any registry).
 */
public final class b {
    private b() {
    }

    public static void a(String message) {
        Log.i("Ads", message);
    }
}
