/*
 * Launches SmsCounterActivity under Robolectric with native graphics on a 360 x 640 dp screen,
 * lets its background work finish, then dumps the visible text and draws the screen to a PNG.
 * AsyncTasks are routed to a PausedExecutorService, so they run only inside settle, which
 * alternates between the main looper and the executor until neither has work left. After settling,
 * start collects the tab titles, the shown TextViews of each pager page and the title and message
 * of every showing AlertDialog, prints them, and calls screenshot. screenshot composes the
 * activity and its dialogs into one bitmap.
 */
package org.quatazo.android.smscounter.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.telephony.SmsProvider;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatazo.android.smscounter.R;
import org.quatazo.android.smscounter.SmsCounterActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start, with Robolectric as the host (the phone): launches SmsCounterActivity as the launcher
 * would, over the SMS store stand-in filled from the CSV file in the system property sms.csv, lets
 * counting finish, prints what the screen shows and writes a screenshot of a 360 x 640 dp phone to
 * target/start.png.
 * Run: mvn -q test -Dtest=StartApp -Dsms.csv=stubs/sms-sample.csv
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        // The executor has to be overridden before the activity is built; otherwise tasks started
        // during setup would not wait for settle.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        SmsCounterActivity activity = Robolectric.buildActivity(SmsCounterActivity.class).setup().get();
        settle(executor);

        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.titles);
        StringBuilder screen = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            screen.append(" [").append(((TextView) tabs.getChildAt(i)).getText()).append(']');
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each page is looked up by the "android:switcher:" tag built from the pager id and
            // the position. A page that has not been created yet returns null, and page.getView()
            // then throws.
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.awesomepager + ":" + i);
            screen.append("\n\n== ").append(((TextView) tabs.getChildAt(i)).getText()).append(" ==");
            appendTexts(page.getView(), screen);
        }
        // getShownDialogs also returns dialogs that were dismissed later, so isShowing filters
        // them out; only AlertDialogs have a title and message that the shadow can read.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                screen.append("\n\n== Dialog: ").append(shadowOf((AlertDialog) dialog).getTitle()).append(" ==\n")
                        .append(shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        System.out.println(screen);
        screenshot(activity, "target/start.png");
        System.out.println("\nScreenshot: target/start.png");
    }

    /** Runs the background tasks and the main looper until both are idle. */
    static void settle(PausedExecutorService executor) {
        do {
            // Suppose a task's result on the main thread starts another task: runAll returns 1,
            // the looper is idled again, and the loop ends on the first pass in which runAll runs
            // 0 tasks.
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    private static void appendTexts(View view, StringBuilder out) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden labels
        // are skipped. A TextView subclass such as a Button or EditText is printed as text and not
        // descended into.
        if (view instanceof TextView && view.isShown()) {
            out.append('\n').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                appendTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity, and each dialog that shows over it in the middle. */
    static void screenshot(SmsCounterActivity activity, String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out pixel size, which depends on the configured
        // qualifiers. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.save();
                // Centres the dialog over the activity. For example, a 1080-pixel-wide decor and a
                // 900-pixel-wide dialog put the dialog 90 pixels from the left. restore undoes the
                // shift before the next dialog is drawn.
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // try-with-resources closes the file even if compress throws; PNG is lossless, so the
        // quality value 100 has no effect.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
