package com.launch.hook;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for an outside launch-hook library (not served by any registry) that nothing here tells
 * more of: it logs the launch.
 */
public final class LaunchHook {
    private LaunchHook() {
    }

    public static void onLaunch(Activity activity) {
        Log.i("LaunchHook", "launched " + activity.getClass().getName());
    }
}
