/*
 * Handles several checkboxes with one class, choosing the action by kind and casting target and
 * payload to match. Kinds 0 to 6 expect a SettingActivity and a SharedPreferences.Editor, and
 * store a named checkbox field of that activity, not the buttonView argument, under a preference
 * key. Any other kind expects a PlayChoose and a CheckBox, saves CLEAR_GAME_SHOW and reloads the
 * question list.
 */
package app.play.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import jp.dorlarel.numberplace3d.PlayChoose;
import jp.dorlarel.numberplace3d.SettingActivity;
import compat.ActivityBase;

// 各チェックボックスの処理は　この共通メソッドの中で区分けする
public final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind; // 区分け
    public final ActivityBase target;
    public final Object payload;
    public SettingCheckListener(ActivityBase target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keys by kind: 0 SET_CHECK, 1 SET_SOUND, 2 SET_PLAY_TIMER, 3 SET_PREVENT, 4 PLAY_STYLE, 5
        // SET_HINT_DRAW, 6 SET_SIDE_NAME.
        switch (kind){
            case 0:
                SettingActivity activity0 = (SettingActivity) target;
                SharedPreferences.Editor editor0 = (SharedPreferences.Editor) payload;
                // State comes from the activity's field, so the listener must sit on that same box
                // for the saved value to follow the click.
                editor0.putBoolean("SET_CHECK", activity0.checkOption.isChecked());
                editor0.apply();
                break;
            case 1:
                SettingActivity activity1 = (SettingActivity) target;
                SharedPreferences.Editor editor1 = (SharedPreferences.Editor) payload;
                editor1.putBoolean("SET_SOUND", activity1.soundCheckBox.isChecked());
                editor1.apply();
                break;

            case 2:
                SettingActivity activity2 = (SettingActivity) target;
                SharedPreferences.Editor editor2 = (SharedPreferences.Editor) payload;
                editor2.putBoolean("SET_PLAY_TIMER", activity2.timeCheckBox.isChecked());
                editor2.apply();
                break;
            case 3:
                SettingActivity activity3 = (SettingActivity) target;
                SharedPreferences.Editor editor3 = (SharedPreferences.Editor) payload;
                editor3.putBoolean("SET_PREVENT", activity3.preventCheckBox.isChecked());
                editor3.apply();
                break;

            case 4:
                // プレイスタイルの切り替え（オフ時はヒント表示も解除する）
                SettingActivity activity4 = (SettingActivity) target;
                SharedPreferences.Editor editor4 = (SharedPreferences.Editor) payload;
                // Turning the style on only shows the hint box; turning it off hides it, unchecks
                // it and forces SET_HINT_DRAW to false.
                if (activity4.changeCheckBox.isChecked()) {
                    editor4.putBoolean("PLAY_STYLE", true);
                    activity4.hintCheckBox.setVisibility(View.VISIBLE);
                } else {
                    editor4.putBoolean("PLAY_STYLE", false);
                    activity4.hintCheckBox.setVisibility(View.INVISIBLE);
                    // Unchecking keeps the hidden box matching the false value stored for
                    // SET_HINT_DRAW.
                    activity4.hintCheckBox.setChecked(false);
                    editor4.putBoolean("SET_HINT_DRAW", false);
                    editor4.apply();
                }
                editor4.apply();
                break;

            case 5: // ヒントの表示設定の保存
                SettingActivity activity5 = (SettingActivity) target;
                SharedPreferences.Editor editor5 = (SharedPreferences.Editor) payload;
                editor5.putBoolean("SET_HINT_DRAW", activity5.hintCheckBox.isChecked());
                editor5.apply();
                break;

            case 6: // 面の名称表示のチェック時
                SettingActivity activity6 = (SettingActivity) target;
                SharedPreferences.Editor editor6 = (SharedPreferences.Editor) payload;
                editor6.putBoolean("SET_SIDE_NAME", activity6.sideNameCheckBox.isChecked());
                editor6.apply();
                break;

            // Kind 7 and any value above 6 land here.
            default: // クリア済みゲーム表示のチェックボックスのクリック時
                // メイン画面を初期化して、スコアの再表示
                PlayChoose activity7 = (PlayChoose) target;
                CheckBox checkBox7 = (CheckBox) payload;

                // 表示・非表示のフラグを切り替え
                activity7.clearGameShow = checkBox7.isChecked();

                //フラグの保存・再表示
                activity7.prefsEditor.putBoolean("CLEAR_GAME_SHOW", activity7.clearGameShow);
                activity7.prefsEditor.apply();
                // Reloading with the current gameCount redraws the list under the new show or hide
                // setting.
                activity7.loadQuestions(activity7.gameCount);            // 問題ファイル・読込み
                break;
        }
    }
}
