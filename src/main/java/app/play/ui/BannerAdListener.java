package app.play.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;

/**
 * Counts banner clicks in AD_TIMES, the count that AppUtils.adsRemoved reads. kind 0 is the
 * title screen's banner, 1 the question list's.
 */
public final class BannerAdListener extends AdListener {
    public final Activity activity;
    public final int kind;

    public BannerAdListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAdClicked() {
        SharedPreferences prefs = activity.getSharedPreferences("SavePrefs", Context.MODE_PRIVATE);
        prefs.edit().putInt("AD_TIMES", prefs.getInt("AD_TIMES", 0) + 1).apply();
    }
}
