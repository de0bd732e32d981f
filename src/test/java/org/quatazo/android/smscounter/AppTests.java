package org.quatazo.android.smscounter;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.providers.telephony.SmsProvider;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.quatazo.android.smscounter.fragments.ReportFragment;
import org.quatazo.android.smscounter.storage.SmsDatabase;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as the launcher would, over the SMS store stand-in, with background tasks run when
 * the test settles.
 */
public final class AppTests {
    private static PausedExecutorService executor;

    private AppTests() {
    }

    /** Clears the static state that outlives one Robolectric test and registers the SMS store. */
    public static void reset() throws Exception {
        Field instance = SmsDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ReportFragment.hintShown = false;
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** A later start: the what's-new dialog of this version has been shown. */
    public static void seenWhatsNew() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SmsCounter.pref", 0).edit().putInt("version.code", 1).commit();
    }

    public static void addMessage(String box, long date, int parts) {
        StringBuilder body = new StringBuilder("x");
        while (body.length() < (parts - 1) * 160 + 1) {
            body.append('x');
        }
        ContentValues values = new ContentValues();
        values.put("address", "+491701234567");
        values.put("date", date);
        values.put("body", body.toString());
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/" + box), values);
    }

    public static ActivityController<SmsCounterActivity> start() {
        ActivityController<SmsCounterActivity> controller = Robolectric.buildActivity(SmsCounterActivity.class).setup();
        settle();
        return controller;
    }

    /** Runs the background tasks and the main looper until both are idle. */
    public static void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    public static Fragment showPage(SmsCounterActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.awesomepager)).setCurrentItem(position);
        settle();
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.awesomepager + ":" + position);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The given day of today's month, shifted by months, at the given time. */
    public static long day(int months, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, months);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
