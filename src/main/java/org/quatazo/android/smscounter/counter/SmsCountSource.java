/*
 * Contract for counters: collect indexes messages and returns the four standard totals, and the
 * range methods answer arbitrary periods.
 */
package org.quatazo.android.smscounter.counter;

import java.util.List;
import java.util.Map;

import org.quatazo.android.smscounter.time.TimeRange;

public interface SmsCountSource {

    public SmsCount collect(ProgressListener listener);

    public Map<TimeRange, Integer> countPerRange(List<TimeRange> ranges);

    public int countInRange(TimeRange dateRange);
}
