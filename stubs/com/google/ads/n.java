package com.google.ads;

import android.webkit.WebView;

import java.util.HashMap;

/**
 * Stand-in for the ad SDK's message-handler interface (not served by any registry): a handler for
 * one message that an ad's web view sends, with the message's parameters.
 */
public interface n {
    void a(com.google.ads.internal.d adContext, HashMap paramMap, WebView webView);
}
