package org.quatazo.android.smscounter.counter;

import java.util.List;
import java.util.Map;

public interface SmsCountSource {

    public SmsCount collect(ProgressListener listener);

    /**
     * Returns one count per range, keyed by the range object itself.
     */
    public Map<org.quatazo.android.smscounter.time.TimeRange, Integer> countPerRange(List<org.quatazo.android.smscounter.time.TimeRange> testRanges);

    public int countInRange(org.quatazo.android.smscounter.time.TimeRange dateRange);
}
