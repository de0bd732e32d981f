/*
 * Holds a period as start and end epoch milliseconds. SmsDatabase.countBetween treats both ends as
 * inclusive, and toString shows them in the default time zone for logging.
 */
package org.quatazo.android.smscounter.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Simple period holder
 */
public final class TimeRange {
    /**
     * No equals or hashCode is defined, so two ranges with equal bounds are distinct map keys.
     */
    long start = 0;
    long end = 0;

	public final long getStart() {
		return this.start;
	}
	public final long getEnd() {
		return this.end;
	}

    public TimeRange(final long start, final long end) {
	    this.start = start;
	    this.end = end;
    }
    
    @Override
    public final String toString() {
    	final SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
		return "TimeRange [" + sdf.format( new Date(this.start) ) + " to " + sdf.format( new Date(this.end) ) + "]";
	}
    /**
     * Format date start return only
     * @param format
     * @return
     */
    public final String formatStart(final String format) {
    	// A new formatter is built on each call; an invalid pattern makes this constructor throw
    	// IllegalArgumentException.
    	final SimpleDateFormat sdf = new SimpleDateFormat (format);
    	return sdf.format( new Date(this.start) );
    }

}
