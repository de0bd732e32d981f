package org.quatazo.android.smscounter.dialogs;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.quatazo.android.smscounter.R;

/**
 * A value between start and end with an increment button above and a decrement button below a text
 * field. Stepping past either end wraps to the other. The field shows the displayed name of the
 * value when names are set, else the number.
 */
public class NumberPicker extends LinearLayout {

  static final char[] DIGIT_CHARACTERS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

  /**
   * Package-private so the listeners, filters and the updater beside this class can read them.
   */
  final Handler handler = new Handler();
  final RepeatUpdater updater = new RepeatUpdater(this);
  final NumberPickerKeyListener numberInputFilter = new NumberPickerKeyListener(this);
  final EditText text;
  String[] displayedValues;
  int start;
  int end;
  int current;
  long speed = 300;
  boolean incrementing;
  boolean decrementing;

  private final NumberPickerButton incrementButton;
  private final NumberPickerButton decrementButton;
  private OnValueChangedListener listener;

  public NumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.number_picker, this, true);

    incrementButton = (NumberPickerButton) findViewById(R.id.increment);
    decrementButton = (NumberPickerButton) findViewById(R.id.decrement);
    for (NumberPickerButton button : new NumberPickerButton[] {incrementButton, decrementButton}) {
      button.setOnClickListener(new StepClickListener(this));
      button.setOnLongClickListener(new StepLongClickListener(this));
      button.setPicker(this);
    }

    text = (EditText) findViewById(R.id.timepicker_input);
    text.setOnFocusChangeListener(new FocusChangeListener(this));
    text.setFilters(new InputFilter[] {new DisplayedValuesInputFilter(this)});
    text.setRawInputType(InputType.TYPE_CLASS_NUMBER);
  }

  public final void setOnChangeListener(OnValueChangedListener listener) {
    this.listener = listener;
  }

  public final void setRange(int start, int end) {
    setRange(start, end, null);
  }

  /**
   * With names, names[0] is shown for start, and the field takes text instead of digits.
   */
  public final void setRange(int start, int end, String[] displayedValues) {
    this.displayedValues = displayedValues;
    this.start = start;
    this.end = end;
    current = start;
    updateView();
    if (displayedValues != null) {
      text.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
  }

  /**
   * Sets the value from code; the listener is not told.
   */
  public final void setCurrent(int current) {
    this.current = current;
    updateView();
  }

  public final int getCurrent() {
    return current;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    incrementButton.setEnabled(enabled);
    decrementButton.setEnabled(enabled);
    text.setEnabled(enabled);
  }

  /**
   * A change made by the user: wraps past either end, tells the listener and shows the value.
   */
  final void changeCurrent(int value) {
    if (value > end) {
      value = start;
    } else if (value < start) {
      value = end;
    }
    current = value;
    if (listener != null) {
      listener.onValueChanged(current);
    }
    updateView();
  }

  public final void updateView() {
    if (displayedValues == null) {
      text.setText(Integer.toString(current));
    } else {
      text.setText(displayedValues[current - start]);
    }
    text.setSelection(text.getText().length());
  }

  /**
   * Takes the typed text: a number or the prefix of a name selects that value; anything else, or
   * an empty field, shows the current value again.
   */
  final void validateInput(View view) {
    String str = String.valueOf(((TextView) view).getText());
    int value = "".equals(str) ? current : getSelectedPosition(str);
    if (value >= start && value <= end && value != current) {
      changeCurrent(value);
    } else {
      updateView();
    }
  }

  /**
   * The value that the text stands for: the first name that it is a case-insensitive prefix of,
   * else the number it reads; start when it is neither.
   */
  final int getSelectedPosition(String str) {
    if (displayedValues != null) {
      str = str.toLowerCase();
      for (int i = 0; i < displayedValues.length; i++) {
        if (displayedValues[i].toLowerCase().startsWith(str)) {
          return start + i;
        }
      }
    }
    try {
      return Integer.parseInt(str);
    } catch (NumberFormatException e) {
      return start;
    }
  }

  final void startIncrement() {
    incrementing = true;
  }

  final void startDecrement() {
    decrementing = true;
  }

  final void stopIncrement() {
    incrementing = false;
  }

  final void stopDecrement() {
    decrementing = false;
  }
}
