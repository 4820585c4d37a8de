package app.tutorial;

import fragment.FragmentHost;

import pager.PagerAdapterBase;

public final class TutorialPagerAdapter extends PagerAdapterBase {

    public final int count;
    public final int position;

    /**
     * numOfTabs becomes the page count. tutNum is kept as position.
     */
    public TutorialPagerAdapter(FragmentHost fm, int tutNum, int numOfTabs) {
        super(fm);
        this.count = numOfTabs;
        this.position = tutNum;
    }

    @Override
    public final int getCount() {
        return count;
    }
}
