/*
 * Handles a tap on the EN banner. It logs, calls listener b, c and d in that order, and then asks
 * the activity to view a fixed web address.
 */
package org.quatazo.android.smscounter.admob;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.ads.mediation.customevent.CustomEventBannerListener;

final class BlaBlaSmsEnClickListener implements View.OnClickListener {
	final BlaBlaSmsEn owner;
	private final CustomEventBannerListener listener;
	private final Activity activity;
	
	BlaBlaSmsEnClickListener(BlaBlaSmsEn owner, final CustomEventBannerListener listener, final Activity activity) {
		this.owner = owner;
		this.listener = listener;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		Log.d("Ads","BlaBlaSms Banner EN loaded");
		try{
			// notify the mediation listener before opening the browser
			listener.b();
			listener.c();
			listener.d();
			// If no installed app can open the Uri, startActivity throws, and the empty catch
			// ignores it along with any listener failure.
			final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sms-promo.example/?pk_campaign=smscounter&pk_kwd=android%20app"));
			this.activity.startActivity(i);
		}catch(Throwable t) { }
	}
}
