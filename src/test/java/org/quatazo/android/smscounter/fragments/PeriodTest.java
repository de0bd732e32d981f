/*
 * Tests the period page, shown at page index 3 of the main activity, against messages added before
 * the activity starts. The start and end days come from date pickers opened by the page's two
 * buttons, or from a day-of-month picker in the options menu that sets a period starting on that
 * day. The checks read the button texts and the received and sent totals. They also confirm that a
 * picked period is kept for a new activity and that open pickers survive recreation.
 */
package org.quatazo.android.smscounter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatazo.android.smscounter.AppTests;
import org.quatazo.android.smscounter.R;
import org.quatazo.android.smscounter.SmsCounterActivity;
import org.quatazo.android.smscounter.dialogs.NumberPicker;
import org.quatazo.android.smscounter.dialogs.NumberPickerDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PeriodTest {

    @Before
    public void setUp() throws Exception {
        AppTests.reset();
        AppTests.seenWhatsNew();
    }

    @Test
    public void pickedDaysShowTheTotalsOfBothWholeDaysAndAreKept() {
        // The last argument weights each message (1, 2 or 4), so the totals show which messages
        // were counted. The inbox pair straddles the midnight at which the start day begins; the
        // sent pair straddles the midnight after the end day.
        AppTests.addMessage("inbox", AppTests.day(-1, 9, 23, 59), 4);
        AppTests.addMessage("inbox", AppTests.day(-1, 10, 0, 0), 1);
        AppTests.addMessage("sent", AppTests.day(-1, 20, 23, 59), 2);
        AppTests.addMessage("sent", AppTests.day(-1, 21, 0, 0), 4);
        Fragment period = AppTests.showPage(AppTests.start().get(), 3);

        // Both days are picked at noon, yet the period must run from the start day's midnight
        // through the whole end day. The inbox total of 1 leaves out the message at 23:59 the day
        // before. The sent total of 2 includes the 23:59 message on the end day but not the one at
        // the next midnight.
        pick(period, R.id.buttonPeriodStart, AppTests.day(-1, 10, 12, 0));
        pick(period, R.id.buttonPeriodEnd, AppTests.day(-1, 20, 12, 0));
        assertPeriod(period.getView(), AppTests.day(-1, 10, 0, 0), AppTests.day(-1, 20, 0, 0), "1", "2");

        // A fresh activity must show the same days and totals, so the picked period has to outlive
        // the first activity.
        assertPeriod(AppTests.showPage(AppTests.start().get(), 3).getView(), AppTests.day(-1, 10, 0, 0), AppTests.day(-1, 20, 0, 0), "1", "2");
    }

    /**
     * Opens the date dialog from the given button, sets it to the day of date (its time of day is
     * dropped) and presses Set; settle is needed after each click before the dialog or its result
     * can be seen.
     */
    private static void pick(Fragment period, int button, long date) {
        period.getView().findViewById(button).performClick();
        AppTests.settle();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTests.settle();
    }

    private static void assertPeriod(View view, long start, long end, String received, String sent) {
        // Buttons show only the day, in the default locale's day.month-abbreviation.year form, and
        // totals are compared as text.
        SimpleDateFormat format = new SimpleDateFormat("dd.MMM.yyyy");
        assertEquals(format.format(new Date(start)), AppTests.text(view, R.id.buttonPeriodStart));
        assertEquals(format.format(new Date(end)), AppTests.text(view, R.id.buttonPeriodEnd));
        assertEquals(received, AppTests.text(view, R.id.textViewPeriodReceivedValue));
        assertEquals(sent, AppTests.text(view, R.id.textViewPeriodSentValue));
    }

    @Test
    public void startDayPickerShowsThePeriodThatStartsOnThatDay() {
        Calendar start = Calendar.getInstance();
        // The start is the 15th of this month when today is the 15th or later, and otherwise the
        // 15th of last month, so the period holds today. For example, on the 10th the start is
        // last month's 15th and the end is this month's 14th.
        if (start.get(Calendar.DAY_OF_MONTH) < 15) {
            start.add(Calendar.MONTH, -1);
        }
        start.set(Calendar.DAY_OF_MONTH, 15);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.DAY_OF_MONTH, -1);
        AppTests.addMessage("inbox", start.getTimeInMillis(), 1);
        AppTests.addMessage("sent", end.getTimeInMillis(), 2);
        // One day in milliseconds before the start, so this weighted 4 message must stay out of
        // the sent total.
        AppTests.addMessage("sent", start.getTimeInMillis() - 24 * 3600 * 1000L, 4);
        SmsCounterActivity activity = AppTests.start().get();
        Fragment period = AppTests.showPage(activity, 3);

        // Menu item 2 opens the day picker; before any change its title names today's day of
        // month.
        shadowOf(activity).clickMenuItem(2);
        AppTests.settle();
        NumberPickerDialog dialog = (NumberPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals("Day " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), shadowOf(dialog).getTitle().toString());
        ((NumberPicker) dialog.findViewById(R.id.numberPicker)).setCurrent(15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTests.settle();

        // The end message shares the start's time of day, but assertPeriod compares only days, so
        // only the 14th-style end day matters.
        assertPeriod(period.getView(), start.getTimeInMillis(), end.getTimeInMillis(), "1", "2");
    }

    @Test
    public void pickersSurviveRotation() {
        ActivityController<SmsCounterActivity> controller = AppTests.start();
        // Opens the start-date picker and recreates the activity while it shows.
        // ReportTest.showingDialog then demands exactly one visible dialog, so the picker must
        // come back once.
        AppTests.showPage(controller.get(), 3).getView().findViewById(R.id.buttonPeriodStart).performClick();
        AppTests.settle();
        controller.recreate();
        AppTests.settle();
        DatePickerDialog datePicker = (DatePickerDialog) ReportTest.showingDialog();
        datePicker.updateDate(2026, Calendar.JANUARY, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTests.settle();
        // The page is fetched again because the earlier one belongs to the activity that was
        // recreated.
        Fragment period = AppTests.showPage(controller.get(), 3);
        assertEquals(new SimpleDateFormat("dd.MMM.yyyy").format(new GregorianCalendar(2026, Calendar.JANUARY, 5).getTime()), AppTests.text(period.getView(), R.id.buttonPeriodStart));

        // The same check for the day picker: after recreation it must still show, with today's day
        // in its title.
        shadowOf(controller.get()).clickMenuItem(2);
        AppTests.settle();
        controller.recreate();
        AppTests.settle();
        NumberPickerDialog dayPicker = (NumberPickerDialog) ReportTest.showingDialog();
        assertEquals("Day " + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), shadowOf(dayPicker).getTitle().toString());
        // Set without a change keeps today's day, so the period must now start today.
        dayPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTests.settle();
        assertEquals(new SimpleDateFormat("dd.MMM.yyyy").format(new Date()), AppTests.text(period.getView(), R.id.buttonPeriodStart));
    }

    @Test
    public void periodByStartDayContainsNowAndSpansAtMostAMonth() {
        PeriodFragment period = (PeriodFragment) AppTests.showPage(AppTests.start().get(), 3);
        // Tries the 1st, the 15th and today's day. Each must give a period that holds the current
        // time and ends before the same day one month after its start.
        for (int day : new int[] {1, 15, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)}) {
            period.onDateSelected(day);
            // now is read after onDateSelected, so the computed period must already reach past it.
            long now = System.currentTimeMillis();
            assertTrue("day " + day, period.startDate <= now && now < period.endDate);
            Calendar monthLater = Calendar.getInstance();
            monthLater.setTimeInMillis(period.startDate);
            monthLater.add(Calendar.MONTH, 1);
            // The check is strict, so the period must end before, for example, next month's 15th
            // for a start on the 15th.
            assertTrue("day " + day, period.endDate < monthLater.getTimeInMillis());
        }
    }
}
