/*
 * Opens the sms_counter_statistics SQLite database at version 1. On first creation, it makes two
 * tables of the same shape, one for sent and one for received messages, which SmsDatabase reads
 * and writes.
 */
package org.quatazo.android.smscounter.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.MessageFormat;

public final class StatsDatabaseHelper extends SQLiteOpenHelper {

	public StatsDatabaseHelper(Context context) {
		super(context, "sms_counter_statistics", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Placeholder 0 is the table name and 1 to 4 are the columns. fingerprint, count and date
		// must match the keys that SmsDatabase puts into ContentValues and queries by.
		final String message = "CREATE TABLE {0} ({1} integer primary key autoincrement not null, {2} text, {3} integer, {4} integer);";
		Log.d("SMS_COUNTER", MessageFormat.format(message, "sent_sms", "_id", "fingerprint", "count", "date"));
		db.execSQL(MessageFormat.format(message, "sent_sms", "_id", "fingerprint", "count", "date"));
		Log.d("SMS_COUNTER", MessageFormat.format(message, "received_sms", "_id", "fingerprint", "count", "date"));
		db.execSQL(MessageFormat.format(message, "received_sms", "_id", "fingerprint", "count", "date"));
	}

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}
}
