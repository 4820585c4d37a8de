// Stand-in for AppCompat's action bar, over the framework's ActionBar.
package compat;

import android.app.ActionBar;

public final class ActionBarImpl {
    public final ActionBar bar;
    public boolean homeAsUpSet;

    public ActionBarImpl(ActionBar bar) {
        this.bar = bar;
    }

    public void applyHomeAsUp(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        homeAsUpSet = true;
        applyHomeAsUp(enabled);
    }
}
