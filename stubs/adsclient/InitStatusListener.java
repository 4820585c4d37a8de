// Stand-in for the mobile ads SDK's initialization callback: marks the settings initialized and
// tells each queued listener once.
package adsclient;

import java.util.ArrayList;

public final class InitStatusListener {
    public final AdsSettingsManager settings;

    public InitStatusListener(AdsSettingsManager settings) {
        this.settings = settings;
    }

    public void onComplete() {
        ArrayList<AdsSettingsManager.Listener> queued;
        synchronized (settings.lock) {
            settings.initializing = false;
            settings.initialized = true;
            queued = new ArrayList<>(settings.listeners);
            settings.listeners.clear();
        }
        for (AdsSettingsManager.Listener listener : queued) {
            listener.onInitializationComplete(settings.status());
        }
    }
}
