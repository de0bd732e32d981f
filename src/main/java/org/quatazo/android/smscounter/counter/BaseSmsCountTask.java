/*
 * Holds the state shared by SmsCountSource implementations: the activity used for queries and
 * preferences, the content Uri to read, and an SmsCount.
 */
package org.quatazo.android.smscounter.counter;

import android.app.Activity;
import android.net.Uri;

public abstract class BaseSmsCountTask implements SmsCountSource {

    protected SmsCount counts;
    protected Activity activity;
    protected Uri uri;

    public BaseSmsCountTask(final Activity activity, final Uri uri) {
        this.counts = new SmsCount();
        this.activity = activity;
        this.uri = uri;
    }

}
