/*
 * Logs the ad SDK's initialization status string once the SDK reports that setup has finished.
 */
package app.play.ui;

import adsclient.AdsSettingsManager;
import adsutil.AdsLog;

// 広告SDKの初期化完了の通知を受け取る
public final class InitListener implements AdsSettingsManager.Listener {
    @Override
    public final void onInitializationComplete(String status) {
        AdsLog.logInfo("Ads initialization: " + status);
    }
}
