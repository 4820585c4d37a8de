/*
 * When the start dialog is cancelled, unchecks the question list's checked row, so no puzzle stays
 * selected after the dialog closes.
 */
package app.play.ui;

import android.content.DialogInterface;
import android.widget.ListView;

import jp.dorlarel.numberplace3d.PlayChoose;
import jp.dorlarel.numberplace3d.R;

// 開始確認ダイアログのキャンセル: 選択した行のチェックを外す
public final class PlayCancelListener implements DialogInterface.OnClickListener {
    public final PlayChoose activity;
    public final int kind;

    public PlayCancelListener(PlayChoose activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        ListView listView = activity.findViewById(R.id.list1);
        listView.setItemChecked(listView.getCheckedItemPosition(), false);
    }
}
