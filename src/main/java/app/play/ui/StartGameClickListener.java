/*
 * Dialog OK handler that plays sound 0 when sound is on, then starts CubePlayCanvas with the play
 * type, level, puzzle number, time and best time as extras.
 */
package app.play.ui;

import android.content.DialogInterface;
import android.content.Intent;

import jp.dorlarel.numberplace3d.CubePlayCanvas;
import jp.dorlarel.numberplace3d.PlayChoose;

// クリック処理インターフェース
public final class StartGameClickListener implements DialogInterface.OnClickListener {
    public final PlayChoose activity;
    public final int level;
    public final PlayRecord playRecord;

    public StartGameClickListener(PlayChoose activity, int level, PlayRecord playRecord) {
        this.activity = activity;
        this.level = level;
        this.playRecord = playRecord;
    }
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // 効果音を鳴らす
        if (activity.soundEnabled) {
            // Index 0 is the button2 clip in AppUtils.soundIds.
            activity.appUtils.playSound(0);
        }
        Intent intent = new Intent(activity, CubePlayCanvas.class);       // ゲーム画面　呼び出し
        intent.putExtra("PlayType", activity.playType);   // Playタイプ
        intent.putExtra("PlayLevel", level);    // PlayLevel送る！
        // number is held as a String; a non-numeric value makes parseInt throw
        // NumberFormatException before the game starts.
        intent.putExtra("PlayNum", Integer.parseInt(playRecord.number));
        intent.putExtra("Time", playRecord.time);
        intent.putExtra("BestTime", playRecord.bestTime);
        activity.startActivity(intent);      // ゲーム画面　呼び出し

    }
}
