// Stand-in for AppCompat's base activity, over the framework's Activity and ActionBar.
package compat;

import android.app.ActionBar;
import android.app.Activity;

public class ActivityBase extends Activity {
    public ActionBarImpl actionBarCompat;

    public ActionBarImpl getActionBarCompat() {
        ActionBar bar = getActionBar();
        if (actionBarCompat == null && bar != null) actionBarCompat = new ActionBarImpl(bar);
        return actionBarCompat;
    }
}
