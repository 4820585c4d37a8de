// Stand-in for AndroidX's FragmentPagerAdapter and its ViewPager: shows one page's fragment in a
// container.
package pager;

import fragment.FragmentBase;
import fragment.FragmentHost;

public abstract class PagerAdapterBase {
    public final FragmentHost host;

    public PagerAdapterBase(FragmentHost host) {
        this.host = host;
    }

    public abstract int getCount();

    public abstract FragmentBase getItem(int position);

    public void showPage(int containerId, int position) {
        host.manager.beginTransaction().replace(containerId, getItem(position)).commitNow();
    }
}
