/*
 * Drives the year-and-month dialog through its number pickers under Robolectric. The test itself
 * is the callback, and it records the picked year and month as "year/month". Each test starts from
 * a dialog opened on the last month of a year, with the main looper idled after show. The tests
 * cover wrapping on increment, a typed month-name prefix taken on Set, and a year field that
 * refuses a digit taking it past its range.
 */
package org.quatazo.android.smscounter.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatazo.android.smscounter.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest implements DateSetCallback {
    private YearMonthDialog dialog;
    private String picked;

    @Before
    public void setUp() {
        dialog = new YearMonthDialog(Robolectric.buildActivity(Activity.class).setup().get(), this, 2026, 11);
        dialog.show();
        // Runs whatever show posted to the main looper before any test looks up the pickers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onMonthPicked(int year, int month) {
        // Months arrive 0-based, so February is recorded as month 1.
        picked = year + "/" + month;
    }

    private NumberPicker picker(int id) {
        return (NumberPicker) dialog.findViewById(id);
    }

    @Test
    public void incrementOnDecemberWrapsToJanuaryAndTheTitleFollows() {
        // On the last month, increment must wrap to the first rather than stop, and the dialog
        // title must follow the new month while the year stays the same.
        picker(R.id.month).findViewById(R.id.increment).performClick();
        assertEquals("Jan", picker(R.id.month).text.getText().toString());
        assertEquals("Jan 2026", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void typedNamePrefixIsTakenOnSet() {
        // Focus comes first so the typed text counts as an entry when Set is pressed; "fe" must
        // resolve to the month whose name starts with it.
        picker(R.id.month).text.requestFocus();
        picker(R.id.month).text.setText("fe");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The callback has run only once the looper is idled, so picked is read after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026/1", picked);
    }

    @Test
    public void yearAboveTheRangeCannotBeTyped() {
        NumberPicker year = picker(R.id.year);
        year.text.setText("");
        // Digits are appended one by one, as typing would add them. The fourth digit would make a
        // year above the picker's range, so the field must refuse it and keep three digits.
        for (String digit : new String[] {"2", "0", "4", "1"}) {
            year.text.getText().append(digit);
        }
        assertEquals("204", year.text.getText().toString());
    }
}
