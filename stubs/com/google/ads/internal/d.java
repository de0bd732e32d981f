package com.google.ads.internal;

/**
 * Stand-in for the ad SDK's ad context (not served by any registry); handlers only pass it on.
 */
public class d {
}
