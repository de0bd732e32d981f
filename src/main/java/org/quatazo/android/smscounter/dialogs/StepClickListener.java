/*
 * Handles a tap on the increment or decrement button by moving the picker's current value one step
 * up or down.
 */
package org.quatazo.android.smscounter.dialogs;

import android.view.View;

import org.quatazo.android.smscounter.R;

final class StepClickListener implements View.OnClickListener {
  final NumberPicker picker;

  StepClickListener(NumberPicker numberpicker) {
    picker = numberpicker;
  }

  @Override
  public final void onClick(View view) {
    // validateInput runs on the text before the step, so the step starts from current as that call
    // leaves it.
    picker.validateInput(picker.text);
    if (!picker.text.hasFocus()) {
      picker.text.requestFocus();
    }
    if (R.id.increment == view.getId()) {
      picker.changeCurrent(picker.current + 1);
    } else if (R.id.decrement == view.getId()) {
      picker.changeCurrent(picker.current - 1);
    }
  }
}
