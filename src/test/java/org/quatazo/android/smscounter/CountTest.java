/*
 * Checks the totals shown on the Sent and Received pages. Every test starts the app through
 * AppTests after clearing static state, and marks the what's-new dialog as seen so that no dialog
 * shows over the start. The first test places one sent and one inbox message at each period
 * boundary plus one earlier message, each with its own part count. It then recomputes every
 * period's total and compares it with the page label, which it finds by resource name. The second
 * test expects a refresh from the first menu item to add only a newer message and to show one more
 * progress dialog. The third restores fresh copies of both overview fragments from the live pages'
 * saved state.
 */
package org.quatazo.android.smscounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatazo.android.smscounter.fragments.ReceivedFragment;
import org.quatazo.android.smscounter.fragments.SentFragment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CountTest {

    @Before
    public void setUp() throws Exception {
        AppTests.reset();
        // Stores a seen version code, so the start below is a later start and not a first run.
        AppTests.seenWhatsNew();
    }

    @Test
    public void pagesShowOverallMonthWeekAndTodayInParts() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar week = (Calendar) today.clone();
        // Setting DAY_OF_WEEK to the locale's first day stays within the current week, so week is
        // midnight at the start of this week. It equals today when today is that day.
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        Calendar month = (Calendar) today.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar earlier = (Calendar) month.clone();
        // Forty days before the 1st always falls in an earlier month, so this message counts only
        // under Overall.
        earlier.add(Calendar.DAY_OF_YEAR, -40);
        long[] dates = {today.getTimeInMillis(), week.getTimeInMillis(), month.getTimeInMillis(), earlier.getTimeInMillis()};
        int[] sentParts = {1, 2, 3, 4};
        int[] receivedParts = {3, 1, 2, 5};
        for (int i = 0; i < dates.length; i++) {
            AppTests.addMessage("sent", dates[i], sentParts[i]);
            AppTests.addMessage("inbox", dates[i], receivedParts[i]);
        }

        SmsCounterActivity activity = AppTests.start().get();

        // For example, with today a Wednesday in mid-month, Sent expects Overall 1+2+3+4=10,
        // Monthly 1+2+3=6, Weekly 1+2=3 and Today 1.
        assertPage(AppTests.showPage(activity, 0).getView(), "Sent", dates, sentParts);
        assertPage(AppTests.showPage(activity, 1).getView(), "Received", dates, receivedParts);
    }

    private static void assertPage(View page, String box, long[] dates, int[] parts) {
        String[] periods = {"Overall", "Monthly", "Weekly", "Today"};
        // Every message is dated at or before now, so each period takes the messages from its start on.
        long[] starts = {0, dates[2], dates[1], dates[0]};
        for (int p = 0; p < periods.length; p++) {
            int expected = 0;
            for (int i = 0; i < dates.length; i++) {
                // Boundaries can coincide; on the 1st, today, week and month may share one
                // timestamp, and >= then counts such a message in every period that starts there.
                expected += dates[i] >= starts[p] ? parts[i] : 0;
            }
            // Labels are named textView<Period><Box>Value and resolved through getIdentifier. An
            // unknown name gives id 0, so findViewById finds nothing and the lookup in text fails.
            assertEquals(periods[p], Integer.toString(expected), AppTests.text(page, id(page, "textView" + periods[p] + box + "Value")));
        }
        Date now = new Date();
        assertEquals(new SimpleDateFormat("MMMM").format(now), AppTests.text(page, id(page, "textViewMonthly" + box + "Sub")));
        assertEquals("Week " + new SimpleDateFormat("w").format(now), AppTests.text(page, id(page, "textViewWeekly" + box + "Sub")));
        assertEquals("Today, " + new SimpleDateFormat("dd.MMMM yyyy").format(now), AppTests.text(page, id(page, "textViewToday" + box + "Sub")));
    }

    private static int id(View page, String name) {
        return page.getResources().getIdentifier(name, "id", "org.quatazo.android.smscounter");
    }

    @Test
    public void refreshCountsOnceAndAddsOnlyTheNewMessage() throws Exception {
        AppTests.addMessage("sent", AppTests.day(0, 1, 0, 0), 1);
        SmsCounterActivity activity = AppTests.start().get();
        View sent = AppTests.showPage(activity, 0).getView();
        assertEquals("1", AppTests.text(sent, R.id.textViewOverallSentValue));

        // The short pause gives the second message a timestamp later than the moment of the first
        // count.
        Thread.sleep(5);
        AppTests.addMessage("sent", System.currentTimeMillis(), 2);
        // Menu item 0 triggers the refresh, and settle then runs its background count.
        shadowOf(activity).clickMenuItem(0);
        AppTests.settle();

        // One part from the first message plus two from the new message gives 3.
        assertEquals("3", AppTests.text(sent, R.id.textViewOverallSentValue));
        int counts = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
            counts += dialog instanceof ProgressDialog ? 1 : 0;
        }
        // Every progress dialog, whether from the start or the refresh, must be closed by now;
        // exactly two means the refresh counted once.
        assertEquals("the start's count and one more", 2, counts);
    }

    @Test
    public void overviewPagesKeepTheirTotalsAcrossSavedState() {
        AppTests.addMessage("sent", AppTests.day(0, 1, 0, 0), 2);
        AppTests.addMessage("inbox", AppTests.day(0, 1, 0, 0), 3);
        SmsCounterActivity activity = AppTests.start().get();

        SentFragment sent = new SentFragment();
        sent.setDate(new Date());
        ReceivedFragment received = new ReceivedFragment();
        received.setDate(new Date());
        Fragment[] copies = {sent, received};
        for (int position = 0; position < 2; position++) {
            Fragment page = AppTests.showPage(activity, position);
            // The page must still be added when its state is saved, and setInitialSavedState has
            // to come before the copy is added by the commit.
            copies[position].setInitialSavedState(activity.getSupportFragmentManager().saveFragmentInstanceState(page));
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, copies[position]).commit();
        }
        AppTests.settle();

        assertEquals("2", AppTests.text(sent.getView(), R.id.textViewOverallSentValue));
        // Received is checked through its Monthly label; the inbox message on the 1st of this
        // month counts as 3 parts there.
        assertEquals("3", AppTests.text(received.getView(), R.id.textViewMonthlyReceivedValue));
    }
}
