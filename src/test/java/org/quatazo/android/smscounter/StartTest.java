/*
 * Covers the start sequence: the four tab titles, the what's-new dialog on a first start and its
 * absence later, the changelog language, leaving the activity while it loads, and where a
 * fragment's view is attached. Each test starts from AppTests.reset without marking what's-new as
 * seen, so the first start in a test is a first run.
 */
package org.quatazo.android.smscounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTests.reset();
    }

    @Test
    public void firstStartShowsTabsAndWhatsNewLaterStartsCallTheLaunchHook() {
        SmsCounterActivity activity = AppTests.start().get();

        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.titles);
        assertEquals(4, tabs.getChildCount());
        String[] titles = {"Sent", "Received", "Report", "Period"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The what's-new dialog is managed under dialog id 0, so getDialogById finds it while it
        // is up.
        AlertDialog dialog = (AlertDialog) shadowOf(activity).getDialogById(0);
        assertTrue(dialog.isShowing());
        assertEquals("What's new in 1.0", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Version 1.0\n- Counts sent and received messages"));
        // The launch hook must log nothing on a first start.
        assertTrue(ShadowLog.getLogsForTag("LaunchHook").isEmpty());

        // Confirming and settling must close the dialog. The next start in the same test then has
        // no dialog 0 and logs LaunchHook exactly once.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTests.settle();
        assertFalse(dialog.isShowing());

        assertNull(shadowOf(AppTests.start().get()).getDialogById(0));
        assertEquals(1, ShadowLog.getLogsForTag("LaunchHook").size());
    }

    @Test
    public void changelogFollowsTheLocale() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            assertTrue(whatsNew().startsWith("Version 1.0\n- Zählt"));

            // Clearing the preferences makes the next start a first run again, so the dialog shows
            // a second time. Under the French locale the English changelog is expected.
            RuntimeEnvironment.getApplication().getSharedPreferences("SmsCounter.pref", 0).edit().clear().commit();
            Locale.setDefault(Locale.FRANCE);
            assertTrue(whatsNew().startsWith("Version 1.0\n- Counts"));
        } finally {
            // Restores the JVM-wide default locale so that the locales set here do not leak into
            // later tests.
            Locale.setDefault(before);
        }
    }

    @Test
    public void leavingWhileTheCountsAndTheReportLoadCrashesNothing() {
        // Setup, pause, stop and destroy run back to back with no settling in between, so
        // background tasks are still queued when the activity is gone. settle then runs them, and
        // the test passes as long as nothing throws.
        Robolectric.buildActivity(SmsCounterActivity.class).setup().pause().stop().destroy();
        AppTests.settle();
    }

    @Test
    public void counterFragmentLeavesItsViewToTheFragmentManager() {
        SmsCounterActivity activity = AppTests.start().get();
        SmsCounterFragment fragment = new SmsCounterFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        // The view's parent must be the container named in the transaction.
        assertEquals(activity.findViewById(android.R.id.content), fragment.getView().getParent());
    }

    private static String whatsNew() {
        return shadowOf((AlertDialog) shadowOf(AppTests.start().get()).getDialogById(0)).getMessage().toString();
    }
}
