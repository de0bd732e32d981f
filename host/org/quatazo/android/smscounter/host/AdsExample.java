/*
 * Sends each custom-event banner one ad request against a fully set-up SmsCounterActivity, then
 * hands message maps to y and z, printing the outcome of each to standard output. Every banner
 * gets its own listener, and each of its callbacks prints one line tagged with the banner's class
 * name. When a view arrives, the listener attaches it to the activity if it has no parent. For
 * every banner except AdMobBanner it also clicks the view and prints the activity start that the
 * click produced. The message half reads what y and z wrote under the "Ads" log tag, clearing the
 * log before each message.
 */
package org.quatazo.android.smscounter.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.providers.telephony.SmsProvider;
import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.google.ads.y;
import com.google.ads.z;
import com.tapfortap.AdMobBanner;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatazo.android.smscounter.SmsCounterActivity;
import org.quatazo.android.smscounter.admob.BlaBlaSmsDe;
import org.quatazo.android.smscounter.admob.BlaBlaSmsEn;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The ad network's mediation host, played in its smallest form: it asks each custom-event banner
 * for an ad with SmsCounterActivity as the activity, shows what it gets, clicks the BlaBlaSms
 * banners, and hands y and z their messages, printing what each did.
 * Run: mvn -q test -Dtest=AdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdsExample {

    @Test
    public void host() {
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        final SmsCounterActivity activity = Robolectric.buildActivity(SmsCounterActivity.class).setup().get();
        CustomEventBanner[] banners = {new BlaBlaSmsDe(), new BlaBlaSmsEn(), new AdMobBanner()};
        for (final CustomEventBanner banner : banners) {
            // Prefixes every printed line, so the output of the three banners can be told apart;
            // it is final because the anonymous listener captures it.
            final String name = banner.getClass().getSimpleName();
            CustomEventBannerListener listener = new CustomEventBannerListener() {
                @Override
                public void a(View view) {
                    System.out.println(name + ": ad received, " + view.getClass().getSimpleName() + " added to the screen");
                    // addContentView throws IllegalStateException for a view that already has a
                    // parent, so only an unattached view is added.
                    if (view.getParent() == null) {
                        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // AdMobBanner's view is only shown. For the other banners the click is
                    // expected to start an activity, and getNextStartedActivity pops that Intent
                    // off the shadow's queue. If nothing was started it returns null, and the
                    // print below throws.
                    if (!(banner instanceof AdMobBanner)) {
                        view.performClick();
                        Intent intent = shadowOf(activity).getNextStartedActivity();
                        System.out.println(name + ": click started " + intent.getAction() + " " + intent.getDataString());
                    }
                }

                @Override
                public void a() {
                    System.out.println(name + ": no ad");
                }

                @Override
                public void b() {
                    System.out.println(name + ": clicked");
                }

                @Override
                public void c() {
                    System.out.println(name + ": screen presented");
                }

                @Override
                public void d() {
                    System.out.println(name + ": application left");
                }
            };
            // Asks for a 320 x 50 banner with "smscounter" as the string argument; whatever the
            // banner reports comes back through listener.
            banner.a(listener, activity, "smscounter", new AdSize(320, 50));
        }

        // The null entry sends a message with no "a" key at all, so y also gets a message that has
        // no action.
        String[] actions = {"webapp", "expand", "market", null};
        for (String action : actions) {
            HashMap<String, String> message = new HashMap<String, String>();
            message.put("u", "http://ads.example/landing");
            if (action != null) {
                message.put("a", action);
            }
            // Clearing first makes get(0) below read the first "Ads" entry written for this
            // message, not one left over from an earlier message. If y logs nothing under that
            // tag, get(0) throws.
            ShadowLog.clear();
            new y().a(new com.google.ads.internal.d(), message, null);
            System.out.println("y, open message " + message + ": " + ShadowLog.getLogsForTag("Ads").get(0).msg);
        }
        ShadowLog.clear();
        new z().a(new com.google.ads.internal.d(), new HashMap<String, String>(), null);
        // For z only the presence of an "Ads" entry is reported, not its text.
        System.out.println("z, one message: " + (ShadowLog.getLogsForTag("Ads").isEmpty() ? "nothing done" : "logged"));
    }
}
