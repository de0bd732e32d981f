/*
 * Reports per-row progress; SmsCountTask passes a 1-based row number and the cursor's total row
 * count.
 */
package org.quatazo.android.smscounter.counter;

public interface ProgressListener {
    public void onProgress(int progress, int total);
}
