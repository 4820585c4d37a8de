// Stand-in for the Play Store in-app review manager. No Play Store is installed here, so there is
// no service to bind: binder stays null and every request fails through the caller's own path.
package review;

import android.app.Activity;
import android.content.Context;

import binding.ServiceBinder;
import compat.Logger;

public final class ReviewManagerImpl {
    public static final Logger LOG = new Logger("ReviewService");
    public final String packageName;
    public final ServiceBinder binder = null;

    public ReviewManagerImpl(Context context) {
        packageName = context.getPackageName();
    }

    public void launchReviewFlow(Activity activity, Object reviewInfo) {
        LOG.info("launchReviewFlow (%s)", new Object[]{packageName});
    }
}
