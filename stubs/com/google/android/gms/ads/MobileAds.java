// Stand-in for the mobile ads SDK's entry point: sets the request configuration.
package com.google.android.gms.ads;

import adcore.AdConfiguration;
import adsclient.AdsSettingsManager;

public final class MobileAds {
    public static void setRequestConfiguration(AdConfiguration config) {
        AdsSettingsManager.getInstance().config = config;
    }
}
