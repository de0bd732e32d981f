/*
 * Adapts AdView to the mediation custom-event banner interface. The four-argument a builds the
 * AdView only on its first call: it sizes it from the AdSize, registers this object as its
 * listener and passes param on when it is non-null. Every call then stores the current listener
 * and calls adView.a(). The AdView's callbacks a and b are forwarded to that stored listener.
 */
package com.tapfortap;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class AdMobBanner implements CustomEventBanner, AdView.AdViewListener {
    private AdView adView;
    private CustomEventBannerListener listener;

    @Override
    public final void a(CustomEventBannerListener listener, Activity activity, String param, AdSize size) {
        if (adView == null) {
            adView = new AdView(activity);
            adView.a(size.a(activity));
            adView.b(size.b(activity));
            adView.setLayoutParams(new ViewGroup.LayoutParams(size.a(activity), size.b(activity)));
            adView.a(this);
            adView.a = false;
            if (param != null) {
                adView.a(param);
            }
        }
        // The listener is replaced on every request, so later callbacks go to the most recent
        // caller, even when the AdView was reused.
        this.listener = listener;
        adView.a();
    }

    @Override
    public final void a() {
        // Assumes the first method has already run; otherwise listener is null.
        this.listener.a(adView);
    }

    @Override
    public final void b() {
        this.listener.a();
    }
}
