/*
 * Tests the report page at index 2 of the main activity. The page lists one row per week of a
 * month and, last, a row with the month's totals. The tests check the rows for the current month
 * and the hint toast, which must show only once. They also cover the month picker behind menu item
 * 1, which shows a progress bar while it reloads the report for another month, and check that the
 * report and the picker survive recreation. showingDialog is shared with PeriodTest to find the
 * one visible dialog.
 */
package org.quatazo.android.smscounter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatazo.android.smscounter.AppTests;
import org.quatazo.android.smscounter.R;
import org.quatazo.android.smscounter.SmsCounterActivity;
import org.quatazo.android.smscounter.dialogs.YearMonthDialog;
import org.quatazo.android.smscounter.dialogs.YearMonthTimePicker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() throws Exception {
        AppTests.reset();
        AppTests.seenWhatsNew();
    }

    @Test
    public void reportHasOneRowPerWeekAndTheirTotalAndHintsOnce() {
        // Messages sit at the very first minute and the last minute of this month. A weighted 4
        // message falls in the month before, so the totals show that both edges are kept and the
        // earlier month is left out.
        int lastDay = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        AppTests.addMessage("inbox", AppTests.day(0, 1, 0, 0), 1);
        AppTests.addMessage("sent", AppTests.day(0, lastDay, 23, 59), 2);
        AppTests.addMessage("sent", AppTests.day(-1, 28, 12, 0), 4);
        ActivityController<SmsCounterActivity> controller = AppTests.start();
        assertEquals(controller.get().getString(R.string.report_hint), ShadowToast.getTextOfLatestToast());

        LinearLayout rows = (LinearLayout) AppTests.showPage(controller.get(), 2).getView().findViewById(R.id.report);
        // Every child but the last is a week; a month touches four to six weeks, depending on its
        // length and its first weekday.
        int weeks = rows.getChildCount() - 1;
        assertTrue(weeks >= 4 && weeks <= 6);
        // The first week row is labeled with the month's 1st, not with the start of its calendar
        // week.
        assertEquals(new SimpleDateFormat("E dd.MMM yyyy").format(new Date(AppTests.day(0, 1, 0, 0))), AppTests.text(rows.getChildAt(0), R.id.key));
        for (int i = 0; i < weeks; i++) {
            // Only the first week holds the inbox message, and only the last week holds the sent
            // one.
            assertRow(rows.getChildAt(i), i == 0 ? "1" : "0", i == weeks - 1 ? "2" : "0");
        }
        // The totals row is labeled with the full month name.
        assertEquals(new SimpleDateFormat("MMMM").format(new Date()), AppTests.text(rows.getChildAt(weeks), R.id.key));
        assertRow(rows.getChildAt(weeks), "1", "2");

        // A pause and resume must not show the hint again, so the toast count stays at one.
        controller.pause().resume();
        AppTests.settle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static void assertRow(View row, String received, String sent) {
        assertEquals(received, AppTests.text(row, R.id.value_in));
        assertEquals(sent, AppTests.text(row, R.id.value_out));
    }

    @Test
    public void monthItemOpensOnePickerAndSetReloadsTheReportForThatMonth() {
        // The message lies on the 29th of a leap February, far from the current month, so only a
        // reload for that month can show it.
        AppTests.addMessage("inbox", new GregorianCalendar(2024, Calendar.FEBRUARY, 29, 12, 0).getTimeInMillis(), 3);
        SmsCounterActivity activity = AppTests.start().get();
        LinearLayout rows = (LinearLayout) AppTests.showPage(activity, 2).getView().findViewById(R.id.report);

        shadowOf(activity).clickMenuItem(1);
        AppTests.settle();
        pickFebruary2024();
        // A plain looper idle after Set leaves the report loading, with a progress bar in place of
        // the rows; the later settle lets the load finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows.getChildAt(0) instanceof ProgressBar);

        AppTests.settle();
        // That month starts on a Thursday and gives five week rows (from the 1st, 4th, 11th, 18th
        // and 25th) plus the totals, six children in all. The 29th falls in the fifth week, index
        // 4.
        assertEquals("Thu 01.Feb 2024", AppTests.text(rows.getChildAt(0), R.id.key));
        assertEquals(6, rows.getChildCount());
        assertRow(rows.getChildAt(4), "3", "0");
        // The menu item's title changes to the month now shown.
        assertEquals("Feb 2024", shadowOf(activity).getOptionsMenu().findItem(1).getTitle().toString());
    }

    /** Sets the showing month picker to February 2024 and presses Set. */
    private static void pickFebruary2024() {
        YearMonthDialog dialog = (YearMonthDialog) showingDialog();
        YearMonthTimePicker picker = (YearMonthTimePicker) dialog.findViewById(R.id.yearMonthTimePicker);
        picker.setYear(2024);
        picker.setMonth(Calendar.FEBRUARY);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The one dialog that is showing. */
    static Dialog showingDialog() {
        List<Dialog> showing = new ArrayList<Dialog>();
        // Shown dialogs can include ones that no longer show, such as those of an activity before
        // recreation, so only visible ones are kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        assertEquals(1, showing.size());
        return showing.get(0);
    }

    @Test
    public void reportAndMonthPickerSurviveRotation() {
        AppTests.addMessage("inbox", new GregorianCalendar(2024, Calendar.FEBRUARY, 29, 12, 0).getTimeInMillis(), 3);
        ActivityController<SmsCounterActivity> controller = AppTests.start();
        AppTests.showPage(controller.get(), 2);
        shadowOf(controller.get()).clickMenuItem(1);
        AppTests.settle();

        // Recreates while the month picker is open. The one showing picker must then be usable,
        // and its Set must reach the report of the new activity.
        controller.recreate();
        AppTests.settle();
        pickFebruary2024();
        AppTests.settle();

        LinearLayout rows = (LinearLayout) AppTests.showPage(controller.get(), 2).getView().findViewById(R.id.report);
        assertEquals("Thu 01.Feb 2024", AppTests.text(rows.getChildAt(0), R.id.key));
        assertRow(rows.getChildAt(4), "3", "0");
    }
}
