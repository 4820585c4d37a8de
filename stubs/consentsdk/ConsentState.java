// Stand-in for the consent SDK's consent information: consent is not required here, ads may be
// requested once it is updated, and the privacy options form is a plain dialog.
// privacyRequired is set only by tests, to make privacy options REQUIRED.
package consentsdk;

import android.app.Activity;
import android.app.AlertDialog;

import privacy.PrivacyStatus;

public final class ConsentState {
    public static boolean privacyRequired;
    public boolean updated;

    public void update(Activity activity, Runnable done) {
        updated = true;
        done.run();
    }

    public boolean canRequestAds() {
        return updated;
    }

    public PrivacyStatus privacyStatus() {
        return privacyRequired ? PrivacyStatus.REQUIRED : PrivacyStatus.NOT_REQUIRED;
    }

    public void showPrivacyOptionsForm(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Consent is not required.")
                .setPositiveButton("OK", null)
                .show();
    }
}
