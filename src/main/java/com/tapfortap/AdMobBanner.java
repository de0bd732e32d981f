package com.tapfortap;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

public class AdMobBanner implements CustomEventBanner, AdView.AdViewListener {
    private AdView a;
    private CustomEventBannerListener b;

    @Override
    public final void a(CustomEventBannerListener listener, Activity activity, String param, AdSize size) {
        // The view is built once and reused, so size and param from later calls are ignored.
        if (a == null) {
            a = new AdView(activity);
            a.a(size.a(activity));
            a.b(size.b(activity));
            a.setLayoutParams(new ViewGroup.LayoutParams(size.a(activity), size.b(activity)));
            a.a(this);
            // Field set directly on the view rather than through a setter.
            a.a = false;
            if (param != null) {
                a.a(param);
            }
        }
        // The listener is replaced on every call even when the view is reused.
        this.b = listener;
        a.a();
    }

    @Override
    public final void a() {
        // Assumes the first method has already run; otherwise b is null.
        this.b.a(a);
    }

    @Override
    public final void b() {
        this.b.a();
    }
}
