// Stand-in for the mobile ads SDK's initialization task for a background executor.
package adsclient;

import android.content.Context;

public final class InitRunnable implements Runnable {
    public final AdsSettingsManager settings;
    public final Context context;
    public final int kind;

    public InitRunnable(AdsSettingsManager settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        settings.initializeNow(context);
    }
}
