/*
 * Tests the custom-event banners and y's handling of open messages under Robolectric, with the
 * test class itself acting as the banner listener. Each listener callback appends a fixed word to
 * calls, and a(View) also keeps the view. A test can then assert the exact callback order as one
 * string and act on the delivered view. setUp builds a plain Activity that every banner request
 * receives.
 */
package com.google.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.tapfortap.AdMobBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatazo.android.smscounter.admob.BlaBlaSmsDe;
import org.quatazo.android.smscounter.admob.BlaBlaSmsEn;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest implements CustomEventBannerListener {
    private final List<String> calls = new ArrayList<String>();
    private View view;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Override
    public void a(View received) {
        // Only the latest view is kept; the AdMob test depends on this to compare the second
        // delivered view with the first.
        view = received;
        calls.add("received");
    }

    @Override
    public void a() {
        calls.add("failed");
    }

    @Override
    public void b() {
        calls.add("clicked");
    }

    @Override
    public void c() {
        calls.add("presented");
    }

    @Override
    public void d() {
        calls.add("left");
    }

    @Test
    public void blaBlaSmsBannerClickNotifiesTheListenerAndOpensTheCampaign() {
        for (CustomEventBanner banner : new CustomEventBanner[] {new BlaBlaSmsDe(), new BlaBlaSmsEn()}) {
            // calls is shared by both banners, so it is emptied before each one; the same expected
            // sequence can then hold for both.
            calls.clear();
            banner.a(this, activity, null, new AdSize(320, 50));
            view.performClick();
            // A single click must add clicked, presented and left, in that order, after the
            // received from the request.
            assertEquals("[received, clicked, presented, left]", calls.toString());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // Both banners must open the same address, carrying the same campaign and keyword
            // parameters.
            assertEquals("http://www.sms-promo.example/?pk_campaign=smscounter&pk_kwd=android%20app", intent.getDataString());
        }
    }

    @Test
    public void adMobBannerHandsOverAViewOfTheAskedSizeReusesItAndReportsFailure() {
        AdMobBanner banner = new AdMobBanner();
        AdSize size = new AdSize(320, 50);
        banner.a(this, activity, "unit", size);
        View first = view;
        // The view's layout width and height must equal the values size returns for this activity.
        assertEquals(size.a(activity), first.getLayoutParams().width);
        assertEquals(size.b(activity), first.getLayoutParams().height);

        banner.a(this, activity, "unit", new AdSize(300, 250));
        // The second request, for another size, must deliver the very same view object, checked by
        // identity, and still record received.
        assertSame(first, view);
        banner.b();
        // After banner.b(), the sequence must end with failed, the word the listener's a()
        // records.
        assertEquals("[received, received, failed]", calls.toString());
    }

    @Test
    public void openMessageIsRoutedByItsAction() {
        String[] actions = {"webapp", "expand", "tel", null};
        // Parallel to actions: "tel" is expected to log the intent route, and a message without
        // "a" should log the missing-parameter text instead.
        String[] routes = {"webapp", "expand", "intent", null};
        for (int i = 0; i < actions.length; i++) {
            ShadowLog.clear();
            HashMap<String, String> message = new HashMap<String, String>();
            message.put("u", "http://ads.example/landing");
            if (actions[i] != null) {
                message.put("a", actions[i]);
            }
            new y().a(new com.google.ads.internal.d(), message, null);
            String logged = ShadowLog.getLogsForTag("Ads").get(0).msg;
            // The expected text ends with the map's toString. Both sides print the same map, so
            // its iteration order does not matter.
            assertEquals(routes[i] == null ? "Could not get the action parameter for open GMSG."
                    : "AdActivity opened for " + routes[i] + " " + message, logged);
        }
    }
}
