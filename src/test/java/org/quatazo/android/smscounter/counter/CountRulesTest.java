/*
 * Checks two counting rules under Robolectric: how many parts a message body makes, read from a
 * cursor row, and which message type a count task takes from the content URI it is given.
 */
package org.quatazo.android.smscounter.counter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatazo.android.smscounter.AppTests;
import org.quatazo.android.smscounter.storage.SmsType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountRulesTest {

    @Test
    public void partsAreStartedBlocksOf160CharactersAndNoBodyIsNone() {
        // The cursor has the same columns as the sms table of the SMS store; only the body changes
        // from row to row.
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "thread_id", "address", "person", "date", "protocol", "read",
                "status", "type", "reply_path_present", "subject", "body", "service_center"});
        String[] bodies = {"", "x".repeat(160), "x".repeat(161), null};
        // Parts line up by index with the bodies: 160 characters still fit one part and 161 start
        // a second. An empty body counts as one part, and a null body counts as none.
        int[] parts = {1, 1, 2, 0};
        for (String body : bodies) {
            cursor.addRow(new Object[] {1, 1, "+491701234567", null, 0L, null, null, null, null, null, null, body, null});
        }
        for (int i = 0; i < bodies.length; i++) {
            // Moves to row i so that the ShortMessage built next reads that row.
            cursor.moveToPosition(i);
            // String.valueOf turns the null body into "null", so a failure message still names its
            // case.
            assertEquals(String.valueOf(bodies[i]), parts[i], new ShortMessage(cursor).getMessageCount());
        }
        cursor.close();
    }

    @Test
    public void onlyTheInboxIsCountedAsReceived() throws Exception {
        AppTests.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Only the inbox URI must give RECEIVED; the outbox URI is the one checked for SENT.
        assertEquals(SmsType.RECEIVED, new SmsCountTask(activity, Uri.parse("content://sms/inbox")).type);
        assertEquals(SmsType.SENT, new SmsCountTask(activity, Uri.parse("content://sms/outbox")).type);
    }
}
