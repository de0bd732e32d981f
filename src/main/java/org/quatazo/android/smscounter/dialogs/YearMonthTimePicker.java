/*
 * Picks a year and a zero-based month with two NumberPicker views inflated into this FrameLayout,
 * and keeps the values in the year and month fields. A change in either picker reaches
 * YearListener or MonthListener, which write the field and call notifyChanged. setYear and
 * setMonth also report the pair when a value is set from code. State survives recreation through
 * SavedState, which carries both values in a Parcel.
 */
package org.quatazo.android.smscounter.dialogs;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

import org.quatazo.android.smscounter.R;

public class YearMonthTimePicker extends FrameLayout {

  /**
   * Holds no state, so every instance shares it until setListener replaces it.
   */
  private static final OnYearMonthChangedListener noOpListener = new NoOpYearMonthListener();
  private final NumberPicker yearPicker;
  private final NumberPicker monthPicker;
  private OnYearMonthChangedListener listener;
  int year = 0;
  /**
   * Zero-based as in Calendar: 0 is January and 11 is December, matching the month picker's range.
   */
  int month = 0;

  public YearMonthTimePicker(Context context) {
    this(context, null);
  }

  public YearMonthTimePicker(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public YearMonthTimePicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.year_month_time_picker, this, true);

    yearPicker = (NumberPicker) findViewById(R.id.year);
    // Only years from 1970 to 2040 are offered.
    yearPicker.setRange(1970, 2040);
    yearPicker.updateView();
    yearPicker.setOnChangeListener(new YearListener(this));

    /*
    Create a SimpleDateFormat for a string format and use it to
    retrieve the months as individual strings.
     */
    monthPicker = (NumberPicker) findViewById(R.id.month);
    // Position i shows the i-th short month name, so value 2 shows March.
    monthPicker.setRange(0, 11, getMonthNames());
    monthPicker.updateView();
    monthPicker.setOnChangeListener(new MonthListener(this));

    // Set before setYear and setMonth below, since both call the listener and a null one would
    // throw.
    listener = noOpListener;
    // Default until a caller sets its own: month 2 is March, giving March 2012.
    setYear(2012);
    setMonth(2);

    // The superclass constructor may already have read a disabled state from the attributes;
    // calling setEnabled pushes that state to both pickers.
    if (!isEnabled()) {
      setEnabled(false);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    monthPicker.setEnabled(enabled);
    yearPicker.setEnabled(enabled);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    return new SavedState(superState, year, month);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    setYear(ss.getYear());
    setMonth(ss.getMonth());
  }

  /**
   * Must not be null, because notifyChanged and setMonth call it without a check.
   */
  public final void setListener(OnYearMonthChangedListener listener) {
    this.listener = listener;
  }

  public final Integer getYear() {
    return year;
  }

  /**
   * Keeps the field and the picker in step, then reports the pair; a null argument throws on
   * unboxing.
   */
  public final void setYear(Integer year) {
    this.year = year;
    yearPicker.setCurrent(this.year);
    notifyChanged();
  }

  public final Integer getMonth() {
    return month;
  }

  public final void setMonth(Integer month) {
    this.month = month;
    monthPicker.setCurrent(this.month);

    listener.onYearMonthChanged(year, month);
  }

  /**
   * Reports the year picker's baseline so the widget lines up in baseline-aligned layouts.
   */
  @Override
  public int getBaseline() {
    return yearPicker.getBaseline();
  }

  final void notifyChanged() {
    listener.onYearMonthChanged(year, month);
  }

  /**
   * Formats day 1 of each month from JANUARY (0) to DECEMBER (11) with the default locale's MMM
   * pattern, so index i of the 12 names matches month value i.
   */
  private static String[] getMonthNames() {        // Create an object to hold the strings.
    final Vector monthNames
        = new Vector();
    // Calendar used to step through the months.
    Calendar calendar = Calendar.getInstance();
    // Day 1, so that no short month rolls over into the next.
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    // Create a string format version of the month.
    SimpleDateFormat df
        = new SimpleDateFormat("MMM");
    // for loop to get each month of the year.
    for (int i = Calendar.JANUARY;
         i <= Calendar.DECEMBER;
         i++) {
      // Sets the calendar month.
      calendar.set(Calendar.MONTH, i);
      // Adds the month to the list.
      monthNames.add(df.format(calendar.getTime()));
    }

    return (String[])
        monthNames.toArray(
            new String[monthNames.size()]);
  }

  static class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR
        = new SavedStateCreator();

    private final int year;
    private final int month;

    /**
     * Constructor called from {@link YearMonthTimePicker#onSaveInstanceState()}
     */
    SavedState(Parcelable superState, int year, int month) {
      super(superState);
      this.year = year;
      this.month = month;
    }

    /**
     * Constructor called from {@link #CREATOR}
     */
    SavedState(Parcel in) {
      super(in);
      year = in.readInt();
      month = in.readInt();
    }

    public final int getYear() {
      return year;
    }

    public final int getMonth() {
      return month;
    }

    /**
     * Writes year then month after the superclass state; the Parcel constructor reads them in that
     * same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(year);
      dest.writeInt(month);
    }
  }
}
