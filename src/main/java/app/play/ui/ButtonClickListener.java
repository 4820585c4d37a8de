/*
 * Dispatches a click on kind: it returns to the title activity, shows a statistics dialog built
 * from PlayChoose's clear times, or opens the consent privacy options form. Any other kind does
 * nothing.
 */
package app.play.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import consent.ConsentHelper;
import jp.dorlarel.numberplace3d.MainActivity;
import jp.dorlarel.numberplace3d.PlayChoose;
import jp.dorlarel.numberplace3d.R;

/**
 * Button clicks: kind 4 the clear screen's OK (back to the title, as its back key does), 5 the
 * question list's statistics, 6 the settings' privacy options.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ButtonClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 4) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses the MainActivity already in the task and closes the
            // activities above it, so a new title screen is not stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else if (kind == 5) {
            // Kind 5 needs a PlayChoose activity; with any other activity this cast throws.
            PlayChoose choose = (PlayChoose) activity;
            long total = 0;
            long best = 0;
            // Only the first clearCount times count. Best starts from the first entry, so times
            // 90, 60, 120 give best 60 and average 90.
            for (int i = 0; i < choose.clearCount; i++) {
                total += choose.clearTimes[i];
                if (i == 0 || choose.clearTimes[i] < best) best = choose.clearTimes[i];
            }
            // With zero clears, best and average both stay 0 and nothing is divided.
            long average = choose.clearCount == 0 ? 0 : total / choose.clearCount;
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.bt_statistics)
                    .setMessage(activity.getString(R.string.msg_statistics, choose.clearCount,
                            PlayChoose.formatTime(best), PlayChoose.formatTime(average)))
                    .setPositiveButton("OK", null)
                    .show();
        } else if (kind == 6) {
            ConsentHelper.getInstance(activity).showPrivacyOptionsForm(activity);
        }
    }
}
