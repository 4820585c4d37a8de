// Stand-in for AndroidX's FragmentManager, over the framework's.
package fragment;

import android.app.Activity;
import android.app.FragmentManager;

public final class FragmentHost {
    public final FragmentManager manager;

    public FragmentHost(Activity activity) {
        manager = activity.getFragmentManager();
    }
}
