/*
 * Supplies the pages of one tutorial's pager: getCount returns the numOfTabs given to the
 * constructor, and getItem builds a fresh TutorialFragment for the stored tutorial number on every
 * call.
 */
package app.tutorial;

import android.os.Bundle;

import fragment.FragmentBase;
import fragment.FragmentHost;

import pager.PagerAdapterBase;

public final class TutorialPagerAdapter extends PagerAdapterBase {

    public final int count;
    public final int position;

    public TutorialPagerAdapter(FragmentHost fm, int tutNum, int numOfTabs) {
        super(fm);
        // Must not exceed the chosen tutorial's image count, since each page index becomes a card
        // index.
        this.count = numOfTabs;
        this.position = tutNum;
    }

    @Override
    public final int getCount() {
        return count;
    }

    /**
     * Page i is a card of tutorial position, with its index as "param1".
     */
    @Override
    public final FragmentBase getItem(int i) {
        TutorialFragment fragment = new TutorialFragment(position);
        Bundle args = new Bundle();
        args.putInt("param1", i);
        fragment.setArguments(args);
        return fragment;
    }
}
