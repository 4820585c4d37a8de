package callbacks;

import android.app.Activity;

import consent.ConsentHelper;
import jp.dorlarel.numberplace3d.CubePlayCanvas;
import jp.dorlarel.numberplace3d.MainActivity;
import jp.dorlarel.numberplace3d.PlayChoose;

/**
 * Runs once consent is gathered and starts the activity's ads when they may be requested: kind 2
 * CubePlayCanvas, 4 MainActivity, 5 PlayChoose.
 */
public final class ConsentCallback implements Runnable {
    public final int kind;
    public final Activity activity;

    public ConsentCallback(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!ConsentHelper.getInstance(activity).canRequestAds()) {
            return;
        }
        if (kind == 2) {
            ((CubePlayCanvas) activity).loadAds();
        } else if (kind == 4) {
            ((MainActivity) activity).initAds();
        } else if (kind == 5) {
            ((PlayChoose) activity).initAds();
        }
    }
}
