/*
 * Closes dialog 0, the changelog dialog the activity builds, when its button is clicked; which
 * button was clicked is ignored.
 */
package org.quatazo.android.smscounter;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SmsCounterActivity activity;

    DismissDialogListener(SmsCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dismissDialog(0);
    }
}
