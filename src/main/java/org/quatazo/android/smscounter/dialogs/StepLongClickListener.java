/*
 * Starts repeated stepping while the increment or decrement button is held: it sets the matching
 * flag and posts the picker's updater, which keeps stepping.
 */
package org.quatazo.android.smscounter.dialogs;

import android.view.View;

import org.quatazo.android.smscounter.R;

final class StepLongClickListener implements View.OnLongClickListener {
  final NumberPicker picker;

  StepLongClickListener(NumberPicker numberpicker) {
    picker = numberpicker;
  }

  @Override
  public final boolean onLongClick(View view) {
    picker.text.clearFocus();
    if (R.id.increment == view.getId()) {
      picker.startIncrement();
      picker.handler.post(picker.updater);
    } else if (R.id.decrement == view.getId()) {
      picker.startDecrement();
      picker.handler.post(picker.updater);
    }
    // Returning true consumes the long press, so no click step follows it.
    return true;
  }
}
