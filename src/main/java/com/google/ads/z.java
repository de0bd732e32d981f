/*
 * Implements n with an empty a, so every call is ignored.
 */
package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

public class z implements n {
    @Override
    public final void a(com.google.ads.internal.d adContext, HashMap paramMap, WebView webView) {
    }
}
