/*
 * Counts sent and received messages off the UI thread while a modal progress dialog shows how far
 * it has got. onPreExecute builds and shows the dialog and stores it on the activity.
 * doInBackground fills sentResult and then receivedResult, passing this task to each collect call
 * as its progress listener. onProgress stores value and max and publishes them, and
 * onProgressUpdate copies them into the dialog. onPostExecute hands the results to whichever
 * overview fragments exist and dismisses the dialog.
 */
package org.quatazo.android.smscounter;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.quatazo.android.smscounter.counter.ProgressListener;

public final class CountSmsTask extends AsyncTask<Void, Void, Void> implements ProgressListener {
    final SmsCounterActivity activity;
    /**
     * These fields are written on the background thread by onProgress and read on the UI thread in
     * onProgressUpdate.
     */
    private int progressMax = 1;
    private int progressValue = 0;

    protected final Void doInBackground(Void... params) {
        this.activity.sentResult = this.activity.sentCounter.collect(this);
        this.activity.receivedResult = this.activity.receivedCounter.collect(this);
        return null;
    }

    public CountSmsTask(SmsCounterActivity activity) {
        this.activity = activity;
    }

    /**
     * The fragments stay null until the pager creates them, so results are only pushed to pages
     * that exist.
     */
    protected final void onPostExecute(Void result) {
        if (this.activity.sentFragment != null) {
            this.activity.sentFragment.setStats(this.activity.sentResult);
        }
        if (this.activity.receivedFragment != null) {
            this.activity.receivedFragment.setStats(this.activity.receivedResult);
        }
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        super.onPostExecute(result);
    }

    /**
     * publishProgress carries no values, so the dialog shows whatever the fields hold when this
     * runs; several quick reports can collapse into the latest one.
     */
    protected final void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        this.activity.progressDialog.setMax(this.progressMax);
        this.activity.progressDialog.setProgress(this.progressValue);
    }

    @Override
    protected final void onPreExecute() {
        ProgressDialog progressDialog = new ProgressDialog(this.activity);
        // The horizontal bar is needed for setMax and setProgress.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setTitle(this.activity.getString(R.string.updating_database));
        progressDialog.setMessage(this.activity.getString(R.string.busy_counting));
        progressDialog.setCancelable(false);
        this.activity.progressDialog = progressDialog;
        this.activity.progressDialog.show();
        super.onPreExecute();
    }

    @Override
    public final void onProgress(int value, int max) {
        this.progressMax = max;
        this.progressValue = value;
        publishProgress();
    }
}
