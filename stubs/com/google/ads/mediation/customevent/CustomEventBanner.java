package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;

/**
 * Stand-in for the ad SDK's custom-event banner interface (not served by any registry): the
 * mediation host asks the banner for an ad of the given size.
 */
public interface CustomEventBanner {
    void a(CustomEventBannerListener listener, Activity activity, String label, AdSize size);
}
