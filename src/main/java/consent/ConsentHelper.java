package consent;

import android.app.Activity;
import android.content.Context;

import consentsdk.ConsentState;

/**
 * The one consent manager: gathers consent through the consent SDK, tells whether ads may be
 * requested, and shows the privacy options form.
 */
public final class ConsentHelper {
    public static ConsentHelper instance;
    public final ConsentState information = new ConsentState();

    public static synchronized ConsentHelper getInstance(Context context) {
        if (instance == null) instance = new ConsentHelper();
        return instance;
    }

    public final void gatherConsent(Activity activity, Runnable callback) {
        information.update(activity, callback);
    }

    public final boolean canRequestAds() {
        return information.canRequestAds();
    }

    public final void showPrivacyOptionsForm(Activity activity) {
        information.showPrivacyOptionsForm(activity);
    }
}
