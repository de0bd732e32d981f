/*
 * Main screen: hosts a four-tab pager (sent, received, report, period) and holds the state those
 * pages and helper classes share. onCreate sets selectedDate to now and builds two SmsCountTask
 * counters, one over the sent and one over the inbox SMS content URI. onStart shows the changelog
 * dialog once for each higher version code and otherwise calls LaunchHook.onLaunch, then starts a
 * new count. Package-private fields carry the counters, results, progress dialog and fragment
 * references between this activity, CountSmsTask, SmsPagerAdapter and the listener classes.
 */
package org.quatazo.android.smscounter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.launch.hook.LaunchHook;
import com.tapfortap.TapForTap;
import com.viewpagerindicator.TabPageIndicator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.quatazo.android.smscounter.counter.SmsCount;
import org.quatazo.android.smscounter.counter.SmsCountSource;
import org.quatazo.android.smscounter.counter.SmsCountTask;
import org.quatazo.android.smscounter.dialogs.DateSetCallback;
import org.quatazo.android.smscounter.dialogs.YearMonthDialog;
import org.quatazo.android.smscounter.fragments.OverviewFragment;
import org.quatazo.android.smscounter.fragments.ReportFragment;

public class SmsCounterActivity extends FragmentActivity {
    private SmsPagerAdapter pagerAdapter;
    /**
     * CountSmsTask creates this in onPreExecute, updates it and dismisses it when the count ends.
     */
    ProgressDialog progressDialog;
    SmsCountSource receivedCounter;
    /**
     * The results are written on CountSmsTask's background thread and read in its onPostExecute.
     */
    SmsCount receivedResult;
    SmsCountSource sentCounter;
    SmsCount sentResult;
    /**
     * Set to the current time in onCreate; it seeds the fragments the adapter creates and dialog
     * 1.
     */
    Date selectedDate;
    /**
     * SmsPagerAdapter.getItem fills these as it creates pages; until then they are null, which
     * CountSmsTask and DateSelectionListener check.
     */
    OverviewFragment sentFragment = null;
    OverviewFragment receivedFragment = null;
    ReportFragment reportFragment = null;
    private DateSetCallback dateListener = new DateSelectionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectedDate = Calendar.getInstance().getTime();
        setContentView(R.layout.fragment_main);
        TapForTap.b("YOUR_TAPFORTAP_APP_ID");
        this.pagerAdapter = new SmsPagerAdapter(this, getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.awesomepager);
        pager.setAdapter(this.pagerAdapter);
        // With four pages, a limit of 3 keeps every page retained whichever tab is showing.
        pager.setOffscreenPageLimit(3);
        ((TabPageIndicator) findViewById(R.id.titles)).setViewPager(pager);
        this.sentCounter = new SmsCountTask(this, Uri.parse("content://sms/sent"));
        this.receivedCounter = new SmsCountTask(this, Uri.parse("content://sms/inbox"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Show the changelog once after the installed version code increases
        if (getSharedPreferences("SmsCounter.pref", MODE_PRIVATE).getInt("version.code", -1) < getVersionCode()) {
            // A missing preference reads as -1, so the first run always shows the dialog. Example:
            // stored 4 and installed 5 shows it and saves 5; on the next start 5 < 5 is false.
            showDialog(0);
            SharedPreferences pref = getSharedPreferences("SmsCounter.pref", MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putInt("version.code", getVersionCode());
            edit.commit();
        } else {
            LaunchHook.onLaunch(this);
        }
        // Counting restarts on every onStart, including when the activity returns from the
        // background.
        startCounting();
    }

    /**
     * Looks the package up by the Java package name of this class and returns 0 if the lookup
     * fails.
     */
    private int getVersionCode() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(SmsCounterActivity.class.getPackage().getName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info != null ? info.versionCode : 0;
    }

    public final void startCounting() {
        // A new task is needed each time because an AsyncTask instance can only be executed once.
        new CountSmsTask(this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        // Items 0 (recount) and 1 (year/month picker) are handled by the visible page's fragment.
        return super.onMenuItemSelected(featureId, menuItem);
    }

    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                Locale locale = Locale.getDefault();
                Log.d("SMS_COUNTER", "" + locale);
                // Any locale not starting with "de" falls back to "xx": de_DE reads
                // de-changelog.txt, and en_US reads xx-changelog.txt.
                String lang = "xx";
                if (locale.toString().startsWith("de")) {
                    lang = "de";
                }
                String changelog = readChangelog(lang + "-changelog.txt");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(changelog + "\n\n" + getText(R.string.about_message)).setTitle(getText(R.string.whatsnew_title) + " " + getVersionName()).setCancelable(true).setIcon(R.drawable.icon).setPositiveButton(getText(R.string.btn_ok), new DismissDialogListener(this));
                dialog = builder.create();
                break;
            case 1:
                // Dialog id 1 is built fresh each time, seeded from selectedDate (MONTH is
                // zero-based).
                Calendar cal = Calendar.getInstance();
                cal.setTime(this.selectedDate);
                return new YearMonthDialog(this, this.dateListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
        }
        // Ids other than 0 and 1 produce no dialog.
        return dialog;
    }

    /**
     * Reads a UTF-8 asset line by line and ends each line with "\n". On an IOException the failure
     * text is appended after whatever was already read.
     */
    private String readChangelog(String filename) {
        StringBuilder text = new StringBuilder();
        try {
            InputStream input = getResources().getAssets().open(filename);
            InputStreamReader inputReader = new InputStreamReader(input, "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            while (true) {
                String line = bufReader.readLine();
                if (line == null) {
                    break;
                }
                text.append(line + "\n");
            }
            bufReader.close();
        } catch (IOException e) {
            Log.e("SMS_COUNTER", "Failed to load changelog!", e);
            text.append("Failed to load changelog!");
        }
        return text.toString();
    }

    /**
     * Used in the changelog title; returns "" if the package lookup fails.
     */
    private String getVersionName() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(SmsCounterActivity.class.getPackage().getName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return info != null ? info.versionName : "";
    }
}
