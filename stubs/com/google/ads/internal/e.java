package com.google.ads.internal;

import java.util.HashMap;

/**
 * Stand-in for the ad SDK's ad activity request (not served by any registry): keeps the action and
 * the message parameters.
 */
public class e {
    private final String action;
    private final HashMap params;

    public e(String action, HashMap params) {
        this.action = action;
        this.params = params;
    }

    @Override
    public String toString() {
        return action + " " + params;
    }
}
