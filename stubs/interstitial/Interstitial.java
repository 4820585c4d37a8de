// Stand-in for the mobile ads SDK's interstitial ad: no ad server is reachable, so a load reports
// a loaded ad at once, and showing it shows nothing.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import adcore.AdRequestParams;

public final class Interstitial {
    /** Told of the loaded ad. */
    public interface LoadCallback {
        void onAdLoaded(Interstitial ad);
    }

    public final String unitId;

    public Interstitial(String unitId) {
        this.unitId = unitId;
    }

    public static void load(Context context, String unitId, AdRequestParams request, LoadCallback callback) {
        callback.onAdLoaded(new Interstitial(unitId));
    }

    public void show(Activity activity) {
        Log.i("Ads", "interstitial " + unitId);
    }
}
