/*
 * Handles the title screen's menu buttons. It plays a click sound when the title activity has
 * sound on. Kinds 0 and 1 open PlayChoose with the kind passed as playType, 2 opens settings, and
 * any other kind opens help.
 */
package app.play.ui;

import android.content.Intent;
import android.view.View;

import jp.dorlarel.numberplace3d.HelpActivity;
import jp.dorlarel.numberplace3d.MainActivity;
import jp.dorlarel.numberplace3d.PlayChoose;
import jp.dorlarel.numberplace3d.SettingActivity;

// タイトル画面のメニューボタン: 0 新規ゲーム, 1 再開, 2 設定, 3 ヘルプ
public final class MenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MenuClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (activity.soundEnabled) {
            activity.appUtils.playSound(0);
        }
        Intent intent;
        if (kind == 0 || kind == 1) {
            intent = new Intent(activity, PlayChoose.class);
            intent.putExtra("playType", kind);
        } else if (kind == 2) {
            intent = new Intent(activity, SettingActivity.class);
        } else {
            intent = new Intent(activity, HelpActivity.class);
        }
        activity.startActivity(intent);
    }
}
