/*
 * Routes an open message to the wrapper by its "a" parameter: "webapp" and "expand" are passed on
 * under their own names, any other non-null value goes as "intent", and a missing value is only
 * logged. In each forwarded case the wrapper's a gets the ad context and a new e built from that
 * name and the whole parameter map.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

public class y implements n {
    private AdActivity.StaticMethodWrapper wrapper;

    public y() {
        this(new AdActivity.StaticMethodWrapper());
    }

    /**
     * The public constructor creates its own wrapper; this one lets a given wrapper be used
     * instead.
     */
    private y(AdActivity.StaticMethodWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void a(com.google.ads.internal.d adContext, HashMap paramMap, WebView webView) {
        String action = (String) paramMap.get("a");
        if (action == null) {
            com.google.ads.util.b.a("Could not get the action parameter for open GMSG.");
        } else if (action.equals("webapp")) {
            this.wrapper.a(adContext, new com.google.ads.internal.e("webapp", paramMap));
        } else if (action.equals("expand")) {
            this.wrapper.a(adContext, new com.google.ads.internal.e("expand", paramMap));
        } else {
            this.wrapper.a(adContext, new com.google.ads.internal.e("intent", paramMap));
        }
    }
}
