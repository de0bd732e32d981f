package com.google.ads;

/**
 * Stand-in for the ad SDK's ad activity (not served by any registry). Only the wrapper that would
 * open it is here, and it logs the action it got instead.
 */
public class AdActivity {
    public static class StaticMethodWrapper {
        public void a(com.google.ads.internal.d adContext, com.google.ads.internal.e action) {
            com.google.ads.util.b.a("AdActivity opened for " + action);
        }
    }
}
