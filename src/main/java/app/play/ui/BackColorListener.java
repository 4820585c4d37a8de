/*
 * Saves the background colour chosen in a radio group as an int under SET_COLOR.
 */
package app.play.ui;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.dorlarel.numberplace3d.R;
import jp.dorlarel.numberplace3d.SettingActivity;

public final class BackColorListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingActivity activity;
    public final SharedPreferences.Editor editor;
    public BackColorListener(SettingActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        String colorName;

        // 未選択
        if (checkedId == -1) {
            // A group reports -1 when it is cleared, so nothing is saved.
            return;
        }
        // 選択されたテキストを取得
        RadioButton rb = (RadioButton) activity.findViewById(checkedId);
        // The choice is matched by the button's visible label, so labels must equal the string
        // resources exactly.
        colorName = rb.getText().toString();

        // 選択された色種別を保存する
        if (colorName.equals(activity.getString(R.string.backColor_White))) {
            // 背景色種別　白
            editor.putInt("SET_COLOR", 0);
        } else if (colorName.equals(activity.getString(R.string.backColor_LightGreen))) {
            // 背景色種別　薄緑
            editor.putInt("SET_COLOR", 1);
        } else if (colorName.equals(activity.getString(R.string.backColor_LightYellow))) {
            // 背景色種別　薄黄色
            editor.putInt("SET_COLOR", 2);
        } else if (colorName.equals(activity.getString(R.string.backColor_Gray))) {
            // 背景色種別　薄グレー
            editor.putInt("SET_COLOR", 3);
        }
        editor.apply();
    }
}
