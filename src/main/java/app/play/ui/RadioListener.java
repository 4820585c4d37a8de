/*
 * When a stage radio button is checked, stores its position among the group's children as
 * gameCount and loads that stage's questions.
 */
package app.play.ui;

import android.widget.RadioGroup;

import jp.dorlarel.numberplace3d.PlayChoose;

// ステージ選択: 選んだステージの問題を読み込む
public final class RadioListener implements RadioGroup.OnCheckedChangeListener {
    public final PlayChoose activity;

    public RadioListener(PlayChoose activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 arrives when the group's check is cleared, and nothing is loaded then.
        if (checkedId == -1) {
            return;
        }
        activity.gameCount = group.indexOfChild(group.findViewById(checkedId));
        activity.loadQuestions(activity.gameCount);
    }
}
