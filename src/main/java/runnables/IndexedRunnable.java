package runnables;

import jp.dorlarel.numberplace3d.MainActivity;

/**
 * Shows one title frame in the title screen's titleView; kind 8 is the title animation.
 */
public final class IndexedRunnable implements Runnable {
    public final MainActivity activity;
    public final int drawableId;
    public final int kind;

    public IndexedRunnable(MainActivity activity, int drawableId, int kind) {
        this.activity = activity;
        this.drawableId = drawableId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.titleView.setImageResource(drawableId);
    }
}
