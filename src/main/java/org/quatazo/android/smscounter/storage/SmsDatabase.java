/*
 * Stores one row per indexed message in the sent_sms or received_sms table, chosen by SmsType; any
 * type other than RECEIVED goes to sent_sms. SmsCountTask calls exists for each fingerprint,
 * passes the new messages to insertEntries, and then gets totals through countBetween or
 * countPerRange. One instance is kept in a static field, and it holds a writable database opened
 * through StatsDatabaseHelper.
 */
package org.quatazo.android.smscounter.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quatazo.android.smscounter.counter.ShortMessage;
import org.quatazo.android.smscounter.time.TimeRange;

public final class SmsDatabase {
	private static SmsDatabase instance = null;
	private Context context;

	private SQLiteDatabase database;
	
	public static SmsDatabase getInstance(Context context) {
		// Only the first caller's context is used; once the instance exists, later contexts are
		// ignored.
		if(instance == null) {
			instance = new SmsDatabase(context);
		}
		return instance;
	}
	
	private SmsDatabase(Context context) {
		this.context = context;

		final StatsDatabaseHelper statsDatabaseHelper = new StatsDatabaseHelper(context);
		this.database = statsDatabaseHelper.getWritableDatabase();
	}
	
	public final void insertEntries(List<ShortMessage> list, SmsType type) {
		List<ShortMessage> entries = new ArrayList<ShortMessage>(list);
		// All inserts share one transaction. If any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back every row in the batch, so the table is left
		// unchanged.
		database.beginTransaction();
		boolean everythingOk = true;
		for(ShortMessage sms : entries) {
			try {
				String table = "";
				if(type == SmsType.RECEIVED) {
					table = "received_sms";
				} else {
					table = "sent_sms";
				}
				ContentValues cv = new ContentValues();
				cv.put("fingerprint", sms.getMd5());
				cv.put("count", sms.getMessageCount());
				cv.put("date", sms.getDate().getTime());
				database.insertOrThrow(table, null, cv);
			} catch (Exception e) {
				everythingOk = false;
				Log.e("SMS_COUNTER", "Failed to add bulk SMS!", e);
			}
		}
		if(everythingOk) {
			database.setTransactionSuccessful();			
		}
		database.endTransaction();
	}
	
	public final boolean exists(ShortMessage shortMessage, SmsType type) {
		String table = "";
		Cursor rawQuery = null;
		if(type == SmsType.RECEIVED) {
			table = "received_sms";
		} else {
			table = "sent_sms";
		}

		boolean result = false;
		try {
			// If the query throws, rawQuery stays null, so the message is reported as absent and
			// will be inserted again.
			rawQuery = this.database.query(table, new String[]{"fingerprint"}, "fingerprint" + "=?", new String[]{shortMessage.getMd5()}, null, null, null, null);
		} catch (SQLiteException e) {
			Log.e("SMS_COUNTER", "Failed to query DB!", e);
		}
		if(rawQuery != null) {
			result = rawQuery.getCount() > 0;
			rawQuery.close();
		}
		return result;
	}

	public final int countBetween(long start, long end, SmsType type) {
		String table = "";
		if(type == SmsType.RECEIVED) {
			table = "received_sms";
		} else {
			table = "sent_sms";
		}
		final StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("SELECT sum(count) as 'count'");
		queryBuilder.append(" FROM ");
		queryBuilder.append(table);
		queryBuilder.append(" WHERE ");
		// Both bounds are inclusive. A 200-character message stored with count 2 adds 2 to the
		// sum.
		queryBuilder.append("date >= ").append(Long.toString(start));
		queryBuilder.append(" AND ");
		queryBuilder.append("date <= ").append(Long.toString(end));
		Log.d("SMS_COUNTER","Executing SQL\n" + queryBuilder.toString());
		int total = 0;
		Cursor rawQuery = null;
		try {
			rawQuery = database.rawQuery(queryBuilder.toString(), null);
		} catch (Exception e) {
			Log.e("SMS_COUNTER", "Failed to execute query!",e);
		}
		if(rawQuery != null && rawQuery.moveToFirst()) {
			total = rawQuery.getInt(0);
			Log.d("SMS_COUNTER", "Received entries: " + rawQuery.getInt(0));
		}
		if(rawQuery != null) {
			rawQuery.close();
		}
		return total;
	}

	public final Map<TimeRange, Integer> countPerRange(List<TimeRange> list, SmsType type) {
		List<TimeRange> entries = new ArrayList<TimeRange>(list);
		final Map<TimeRange, Integer> result = new HashMap<TimeRange, Integer>();
		// Runs one query per range. TimeRange defines no equals or hashCode, so the map keys by
		// identity, and callers must look up with the same range objects they passed in.
		for(TimeRange range : entries) {
			result.put(range, countBetween(range.getStart(), range.getEnd(), type));
		}
		return result;
	}
}
