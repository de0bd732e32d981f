package com.google.ads.mediation.customevent;

import android.view.View;

/**
 * Stand-in for the ad SDK's custom-event banner listener (not served by any registry), which the
 * mediation host implements.
 */
public interface CustomEventBannerListener {
    /** An ad was received; the view shows it. */
    void a(View view);

    /** No ad could be had. */
    void a();

    /** The ad was clicked. */
    void b();

    /** The ad presented a screen. */
    void c();

    /** The ad left the application. */
    void d();
}
