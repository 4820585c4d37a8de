// Stand-in for the mobile ads SDK's banner view: no ad server is reachable, so it shows a plain
// labelled box, reports each request as loaded, and reports a tap on itself as an ad click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import adcore.AdRequestParams;

public class AdView extends TextView {
    public AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
    }

    /** Loads a banner: reported as loaded once the view's queue runs. */
    public void loadAd(AdRequestParams request) {
        post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void pause() {
        setEnabled(false);
    }

    public void resume() {
        setEnabled(true);
    }
}
