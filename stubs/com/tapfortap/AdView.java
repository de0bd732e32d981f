package com.tapfortap;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the Tap for Tap ad service's ad view (not served by any registry). It fetches
 * nothing: a load shows a plain placeholder and reports an ad received.
 */
public class AdView extends View {
    public interface AdViewListener {
        /** An ad was received. */
        void a();

        /** No ad could be had. */
        void b();
    }

    public boolean a = true;
    private int width;
    private int height;
    private AdViewListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void a(int width) {
        this.width = width;
    }

    public void b(int height) {
        this.height = height;
    }

    public void a(AdViewListener listener) {
        this.listener = listener;
    }

    /** The ad unit's parameter; the stand-in fetches nothing, so it is not used. */
    public void a(String param) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    /** Loads an ad for the app id given to TapForTap. */
    public void a() {
        setBackgroundColor(Color.rgb(0xf9, 0xa8, 0x25));
        if (listener != null) {
            listener.a();
        }
    }
}
