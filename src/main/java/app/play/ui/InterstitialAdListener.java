/*
 * When an interstitial loads, keeps it in the CubePlayCanvas's interstitialAd field and shows it
 * right away over that activity.
 */
package app.play.ui;

import interstitial.Interstitial;
import jp.dorlarel.numberplace3d.CubePlayCanvas;

// 読み込んだインタースティシャル広告を保持して表示する
public final class InterstitialAdListener implements Interstitial.LoadCallback {
    public final CubePlayCanvas activity;

    public InterstitialAdListener(CubePlayCanvas activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(Interstitial ad) {
        activity.interstitialAd = ad;
        ad.show(activity);
    }
}
