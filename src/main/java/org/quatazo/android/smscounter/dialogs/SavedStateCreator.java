/*
 * Parcelable creator for YearMonthTimePicker.SavedState: rebuilds one from a Parcel, or makes an
 * empty array of the given size.
 */
package org.quatazo.android.smscounter.dialogs;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
      return new YearMonthTimePicker.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
      return new YearMonthTimePicker.SavedState[size];
    }
  }
