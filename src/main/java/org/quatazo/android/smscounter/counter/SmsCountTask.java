package org.quatazo.android.smscounter.counter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.quatazo.android.smscounter.storage.SmsDatabase;
import org.quatazo.android.smscounter.storage.SmsType;
import org.quatazo.android.smscounter.time.DateUtils;
import org.quatazo.android.smscounter.time.TimeRange;

/**
 * Counts the amount of messages that have been sent or received.
 */
public final class SmsCountTask extends BaseSmsCountTask {
	SmsDatabase database;
	SmsType type;

	public SmsCountTask(final Activity activity, final Uri uri) {
		super(activity, uri);
		this.database = SmsDatabase.getInstance(activity);

		// Only a URI ending in inbox is counted as received. Any other URI is counted as sent.
		if(uri.toString().endsWith("inbox")) {
			this.type = SmsType.RECEIVED;
		} else {
			this.type = SmsType.SENT;
		}
		Log.d("SMS_COUNTER", "Set table to: " + this.type);
	}

	@Override
	public final SmsCount collect(final ProgressListener listener) {
		// Reads only messages dated after the stored last index time for this type.
		final Cursor cursor = this.activity.managedQuery(this.uri, null, "date > ?", new String[]{getLastIndexTime()}, null);

		Log.d("SMS_COUNTER", "Last Time indexed: " + getLastIndexTime());
		SharedPreferences.Editor editor = this.activity.getSharedPreferences("SmsCounter.pref", Context.MODE_PRIVATE).edit();
		// The key includes the type, so inbox and sent keep separate index times.
		editor.putString("lastindex_" + this.type, Long.toString(System.currentTimeMillis()));
		editor.commit();

		Log.d("SMS_COUNTER", "Items found: " + cursor.getCount());

		int max = cursor.getCount();
		int progress = 0;
		List<ShortMessage> entries = new ArrayList<ShortMessage>();
		if(cursor.moveToFirst()) {
			do {
				progress++;
				if(listener != null) {
					listener.onProgress(progress, max);
				}
				ShortMessage sms = new ShortMessage(cursor);
				sms.computeMd5();
				// Fingerprints already stored are skipped, so rereading a message doesn't count it
				// twice.
				if (!database.exists(sms, this.type)) {
					entries.add(sms);
				}
			} while (cursor.moveToNext());
		}
		// An empty list just opens and commits an empty transaction.
		database.insertEntries(entries, this.type);

		// All four totals come from the stored tables, not the cursor. They share one "now", so
		// the ranges agree with each other.
		final Date currentDate = Calendar.getInstance().getTime();
		// Count all SMS
		final SmsCount smsCountOut = new SmsCount();
		smsCountOut.setAllSms(getSmsCountOverall(currentDate));
		// Count monthly SMS
		smsCountOut.setMonthlySms(getSmsCountForMonth(currentDate));
		// Count weekly SMS
		smsCountOut.setWeeklySms(getSmsCountForWeek(currentDate));
		// Count today's SMS
		smsCountOut.setTodaySms(getSmsCountForToday(currentDate));
		// All counted
		Log.d("SMS_COUNTER", "" + smsCountOut);
		return smsCountOut;
	}
	
	/**
	 * The default is "0", so the first run reads every message.
	 */
	private String getLastIndexTime() {
		return activity.getSharedPreferences("SmsCounter.pref", Context.MODE_PRIVATE).getString("lastindex_" + this.type,"0");		
	}

	/**
	 * Count number of SMS in the given time range
	 * 
	 * @param timeRange
	 * @return 
	 */
	private int countMessagesIn(TimeRange timeRange) {
		Log.d("SMS_COUNTER", "Getting values for date range: " + timeRange.toString());
		return database.countBetween(timeRange.getStart(), timeRange.getEnd(), this.type);
	}

	/**
	 * Get number of SMS for the whole time
	 * 
	 * @param currentDate
	 * @return int
	 */
	private int getSmsCountOverall(final Date currentDate) {
		Log.d("SMS_COUNTER", "getSmsCountOverall");
		// Runs from epoch 0 to now, so messages dated after now are left out.
		return this.countMessagesIn(new TimeRange(0, currentDate.getTime()));
	}

	/**
	 * Get total amount of SMS sent/received during the present month
	 * 
	 * @param currentDate
	 * @return int
	 */
	private int getSmsCountForMonth(final Date currentDate) {
		Log.d("SMS_COUNTER", "getSmsCountMonth");
		// Get first day of month
		final Calendar c_min = Calendar.getInstance();
		// The month runs from the 1st at 00:00:00.000 to the last day at 23:59:59.999, using the
		// default calendar and time zone.
		c_min.setTime(currentDate);
		c_min.set(Calendar.DAY_OF_MONTH, 1);
		c_min.set(Calendar.HOUR_OF_DAY, 0);
		c_min.set(Calendar.MINUTE, 0);
		c_min.set(Calendar.SECOND, 0);
		c_min.set(Calendar.MILLISECOND, 0);
		long min_time = c_min.getTime().getTime();

		// Get last day of the month
		final Calendar c_max = Calendar.getInstance();
		c_max.setTime(currentDate);
		// getActualMaximum gives 28 to 31 for the current month and year, so February in a leap
		// year ends on the 29th.
		c_max.set(Calendar.DAY_OF_MONTH, c_max.getActualMaximum(Calendar.DAY_OF_MONTH));
		c_max.set(Calendar.HOUR_OF_DAY, 23);
		c_max.set(Calendar.MINUTE, 59);
		c_max.set(Calendar.SECOND, 59);
		c_max.set(Calendar.MILLISECOND, 999);
		long max_time = c_max.getTime().getTime();

		return this.countMessagesIn(new TimeRange(min_time, max_time));
	}

	/**
	 * Get total amount of SMS sent/received during the present week
	 * 
	 * @param currentDate
	 * @return int
	 */
	private int getSmsCountForWeek(final Date currentDate) {
		Log.d("SMS_COUNTER", "getSmsCountWeek");
		// Get first day of week
		final Calendar c_min = Calendar.getInstance();
		c_min.setTime(currentDate);
		c_min.set(Calendar.HOUR_OF_DAY, 0);
		c_min.set(Calendar.MINUTE, 0);
		c_min.set(Calendar.SECOND, 0);
		c_min.set(Calendar.MILLISECOND, 0);
		// The time is cleared before moving to the first day of the week. The default locale
		// decides that day, such as Sunday or Monday.
		c_min.set(Calendar.DAY_OF_WEEK, c_min.getFirstDayOfWeek());
		long min_time = c_min.getTime().getTime();


		Log.d( "DateHelper", DateUtils.formatDate( c_min.getTime(),"dd-MM-yyyy HH:mm:ss.SSS") );
		// Get last day of the week, starting from the first day of the week
		c_min.set(Calendar.HOUR_OF_DAY, 23);
		c_min.set(Calendar.MINUTE, 59);
		c_min.set(Calendar.SECOND, 59);
		c_min.set(Calendar.MILLISECOND, 999);
		// Adding to DAY_OF_YEAR carries into the next month or year when needed.
		c_min.add(Calendar.DAY_OF_YEAR, 6); // add 6 days to first day of the week
		Log.d( "DateHelper", DateUtils.formatDate( c_min.getTime(),"dd-MM-yyyy HH:mm:ss.SSS") );
		long max_time = c_min.getTime().getTime();
		return this.countMessagesIn(new TimeRange(min_time, max_time));
	}

	/**
	 * Get total amount of SMS sent/received during the present day
	 * 
	 * @param currentDate
	 * @return int
	 */
	private int getSmsCountForToday(final Date currentDate) {
		Log.d("SMS_COUNTER", "getSmsCountToday");
		return  this.countMessagesIn(DateUtils.getDayRange(currentDate));
	}

	@Override
	public final Map<TimeRange, Integer> countPerRange(List<TimeRange> ranges) {
		// The database runs one query per range.
		return database.countPerRange(ranges, this.type);
	}

	@Override
	public final int countInRange(TimeRange range) {
		return this.countMessagesIn(range);
	}
}
