// Stand-in for the mobile ads SDK's flag registry: the background-init flag key and its set-up.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adsclient.AdsFlags;

public final class df {
    public static final String w9 = "init_on_bg_thread";

    public static void a(Context context) {
        AdsFlags.instance.flags.putIfAbsent(w9, false);
    }
}
