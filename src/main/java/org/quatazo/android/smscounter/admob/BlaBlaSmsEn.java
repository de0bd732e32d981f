/*
 * Builds the banner view for the mediation layer in the same way as its DE counterpart, but with
 * the blablasms_en drawable. A BlaBlaSmsEnClickListener carries the listener and activity to the
 * click. The finished view goes to listener.a, and label and adSize go unused.
 */
package org.quatazo.android.smscounter.admob;

import android.app.Activity;
import android.widget.ImageView;

import com.google.ads.AdSize;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import org.quatazo.android.smscounter.R;

public class BlaBlaSmsEn implements CustomEventBanner {
    @Override
    public final void a(final CustomEventBannerListener listener, final Activity activity, final String label, final AdSize adSize) {
        final ImageView imageView = new ImageView(activity);
    
		imageView.setImageResource(R.drawable.blablasms_en);

		imageView.setOnClickListener(new BlaBlaSmsEnClickListener(this, listener, activity));
		
		listener.a(imageView);
    }
}
