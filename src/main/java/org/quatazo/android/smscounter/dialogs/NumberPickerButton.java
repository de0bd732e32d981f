/*
 * Image button for a NumberPicker's increment or decrement control that ends repeated stepping. A
 * touch or trackball release or cancel, or a key up of Enter or D-pad center, calls the picker's
 * stopIncrement or stopDecrement, chosen by the button's id.
 */
package org.quatazo.android.smscounter.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

import org.quatazo.android.smscounter.R;

class NumberPickerButton extends ImageButton {

  private NumberPicker picker;

  public NumberPickerButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public NumberPickerButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NumberPickerButton(Context context) {
    super(context);
  }

  /**
   * Must be called before any such event, since stepValue uses the picker without a check.
   */
  public final void setPicker(NumberPicker np) {
    picker = np;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The event still goes to the superclass, so normal click and long-press handling continue.
    handleMotionEvent(event);

    return super.onTouchEvent(event);
  }

  @Override
  public boolean onTrackballEvent(MotionEvent event) {
    handleMotionEvent(event);

    return super.onTrackballEvent(event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode
        || KeyEvent.KEYCODE_ENTER == keyCode) {
      stepValue();
    }

    return super.onKeyUp(keyCode, event);
  }

  private void handleMotionEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_CANCEL
        || event.getAction() == MotionEvent.ACTION_UP) {
      stepValue();
    }
  }

  private void stepValue() {
    if (R.id.increment == getId()) {
      picker.stopIncrement();
    } else if (R.id.decrement == getId()) {
      picker.stopDecrement();
    }
  }
}
