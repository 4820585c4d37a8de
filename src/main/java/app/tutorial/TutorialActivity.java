package app.tutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import compat.ActivityBase;
import fragment.FragmentHost;

/**
 * Pages through one tutorial's cards ("tutNum" 0: 4 cards, 2: 3 cards); a tap shows the next
 * card, and a tap on the last one closes the screen.
 */
public final class TutorialActivity extends ActivityBase {
    public TutorialPagerAdapter adapter;
    public int page;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int tutNum = getIntent().getIntExtra("tutNum", 0);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        adapter = new TutorialPagerAdapter(new FragmentHost(this), tutNum, tutNum == 0 ? 4 : 3);
        adapter.showPage(container.getId(), page);
        container.setOnClickListener(v -> {
            if (++page < adapter.getCount()) adapter.showPage(container.getId(), page);
            else finish();
        });
    }
}
