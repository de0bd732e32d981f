/*
 * Builds one SMS record from the current row of a message cursor, reading each column by name. It
 * derives two values that storage uses: a segment count from the body length, and an MD5
 * fingerprint of address, date text and body. SmsCountTask creates one record per cursor row,
 * calls computeMd5, and then uses the fingerprint to skip rows that are already stored. The
 * fingerprint stays empty until computeMd5 runs.
 */
package org.quatazo.android.smscounter.counter;

import android.database.Cursor;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * Class to manage an SMS entry
 */
public final class ShortMessage {

	private String id;
	private String threadId;
	private String address;
	private String person;
	private Date date;
	private String protocol;
	private String read;
	private String status;
	private String type;
	private String replyPathPresent;
	private String subject;
	private String body;
	private String serviceCenter;
	/**
	 * Written to the fingerprint column and compared by SmsDatabase.exists.
	 */
	private String md5;
	/**
	 * Number of 160-character segments; it stays 0 when the body column is null.
	 */
	private int messageCount;

	public final Date getDate() {
		return date;
	}

	public final String getMd5() {
		return md5;
	}

	public final int getMessageCount() {
		return messageCount;
	}

	/**
	 * Compute MD5 fingerprint
	 */
	public final void computeMd5() {
		// build fingerprint
		this.md5 = hash(this.address, this.date.toString(), this.body);
	}

	public ShortMessage(Cursor c) {
		final int index_id = c.getColumnIndex("_id"); // 0
		final int index_thread_id = c.getColumnIndex("thread_id"); // 1
		final int index_address = c.getColumnIndex("address"); // 2
		final int index_person = c.getColumnIndex("person"); // 3
		final int index_date = c.getColumnIndex("date"); // 4
		final int index_protocol = c.getColumnIndex("protocol"); // 5
		final int index_read = c.getColumnIndex("read"); // 6
		final int index_status = c.getColumnIndex("status"); // 7
		final int index_type = c.getColumnIndex("type"); // 8
		final int index_reply_path_present = c.getColumnIndex("reply_path_present"); // 9
		final int index_subject = c.getColumnIndex("subject"); // 10
		final int index_body = c.getColumnIndex("body"); // 11
		final int index_service_center = c.getColumnIndex("service_center"); // 12

		this.id = c.getString(index_id); // 0
		this.threadId = c.getString(index_thread_id); // 1
		this.address = c.getString(index_address); // 2
		this.person = c.getString(index_person); // 3
		// The date comes from a long column, so it is never null and computeMd5 can call toString
		// on it. That text follows the default time zone, so the same message hashed under another
		// zone gives a different fingerprint.
		this.date = new Date(c.getLong(index_date)); // 4
		this.protocol = c.getString(index_protocol); // 5
		this.read = c.getString(index_read); // 6
		this.status = c.getString(index_status); // 7
		this.type = c.getString(index_type); // 8
		this.replyPathPresent = c.getString(index_reply_path_present); // 9
		this.subject = c.getString(index_subject); // 10
		this.body = c.getString(index_body); // 11
		this.serviceCenter = c.getString(index_service_center); // 12
		// Callers run computeMd5 before exists or insertEntries so that lookups use the real
		// fingerprint.
		this.md5 = "";
		// A null body leaves messageCount at 0, so the stored row adds nothing to sum(count).
		if (this.body != null) {
			this.messageCount = sizeOfMessage(this.body);
		}
	}

	/**
	 * Return an MD5 sum of the params
	 * 
	 * @param params
	 * @return
	 */
	private static String hash(String... params) {
		try {
			// Parameters are joined with no separator, and a null one appends the text "null". For
			// example, address "123" and body "hi" give "123" followed by the date text and then
			// "hi".
			StringBuilder appended = new StringBuilder();
			for (int i = 0; i < params.length; i++) {
				appended.append(params[i]);
			}
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(appended.toString().getBytes());
			byte[] digest = messageDigest.digest();

			StringBuffer result = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// Bytes are not zero-padded: 0x0A becomes "a", not "0a", so the text can be
				// shorter than 32 characters. Stored fingerprints depend on this exact form, so
				// changing it would stop exists from matching rows already in the database.
				result.append(Integer.toHexString(0xFF & digest[i]));
			}
			return result.toString();
		} catch (NoSuchAlgorithmException e) {
			Log.e("SMS_COUNTER", "Failed creating hash!", e);
			e.printStackTrace();
			return "";
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return "ShortMessage [id=" + this.id + ", threadId=" + this.threadId + ", address=" + this.address + ", person=" + this.person + ", date=" + this.date + ", protocol=" + this.protocol + ", read=" + this.read + ", status=" + this.status + ", type=" + this.type + ", replyPathPresent=" + this.replyPathPresent + ", subject=" + this.subject + ", body=" + this.body + ", serviceCenter=" + this.serviceCenter + ", md5=" + this.md5 + ", messageCount=" + this.messageCount + "]";
	}

	/**
	 * Returns the number of period of 160 characters.
	 * 
	 * @param msg
	 *            message
	 * @return 0 if message not set, 1 if message is empty or between 1 and
	 *         160 characters, 2 if message contains between 161 and 320
	 *         characters, etc.
	 */
	private static int sizeOfMessage(final String msg) {
		int msgCount = 0;
		if (msg != null) {
			// Float division, then ceiling: 0 characters gives 0, which becomes 1; 160 gives 1;
			// 161 gives 1.00625, which rounds up to 2.
			int length = (int) Math.ceil(msg.length() / 160f);
			msgCount = (length == 0) ? 1 : length;
		}
		return msgCount;
	}

}
