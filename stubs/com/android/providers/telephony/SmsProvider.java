package com.android.providers.telephony;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the phone's SMS store (content://sms), which only a phone has. Messages live in
 * SQLite; content://sms/inbox and content://sms/sent each serve and take their own box. The start
 * and the tests register it with Robolectric. If the system property sms.csv names a file, its
 * lines "box,address,yyyy-MM-dd HH:mm,body" (box being inbox or sent) are loaded when it starts.
 */
public class SmsProvider extends ContentProvider {
    private static final int INBOX = 1;
    private static final int SENT = 2;

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = new SmsStoreHelper(getContext()).getWritableDatabase();
        String csv = System.getProperty("sms.csv");
        if (csv != null) {
            load(csv);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String where = "type = ?";
        String[] args = {Integer.toString(box(uri))};
        if (selection != null) {
            where = where + " AND (" + selection + ")";
            if (selectionArgs != null) {
                args = new String[selectionArgs.length + 1];
                args[0] = Integer.toString(box(uri));
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            }
        }
        return database.query("sms", projection, where, args, null, null, sortOrder == null ? "date DESC" : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("type", box(uri));
        return ContentUris.withAppendedId(uri, database.insertOrThrow("sms", null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always throws here, whereas Android's telephony SmsProvider updates matching rows.
        throw new UnsupportedOperationException("The SMS store stand-in is not updated");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Always throws here, whereas Android's telephony SmsProvider deletes matching rows.
        throw new UnsupportedOperationException("The SMS store stand-in is not deleted from");
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/sms";
    }

    private static int box(Uri uri) {
        String box = uri.getLastPathSegment();
        if ("inbox".equals(box)) {
            return INBOX;
        } else if ("sent".equals(box)) {
            return SENT;
        }
        throw new IllegalArgumentException("Unknown SMS box: " + uri);
    }

    private void load(String file) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] fields = line.split(",", 4);
                ContentValues values = new ContentValues();
                values.put("address", fields[1]);
                values.put("date", format.parse(fields[2]).getTime());
                values.put("body", fields[3]);
                insert(Uri.parse("content://sms/" + fields[0]), values);
            }
        } catch (IOException | ParseException | RuntimeException e) {
            throw new IllegalStateException("Cannot load the SMS file " + file, e);
        }
    }

    private static final class SmsStoreHelper extends SQLiteOpenHelper {
        SmsStoreHelper(Context context) {
            super(context, "sms_store", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE sms (_id integer primary key autoincrement, thread_id integer, address text,"
                    + " person integer, date integer, protocol integer, read integer default 0, status integer default -1,"
                    + " type integer, reply_path_present integer, subject text, body text, service_center text);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
