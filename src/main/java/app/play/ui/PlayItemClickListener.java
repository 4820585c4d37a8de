/*
 * On a list row tap, marks the row checked, reads its PlayRecord and shows a confirmation dialog
 * with a blue custom title. OK passes this listener's level and the record to
 * StartGameClickListener, and Cancel goes to PlayCancelListener with kind 1.
 */
package app.play.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.dorlarel.numberplace3d.PlayChoose;
import jp.dorlarel.numberplace3d.R;
import appcompat.AlertDialogBuilder;
import appcompat.DialogParams;

// クリック処理インターフェース
public final class PlayItemClickListener implements AdapterView.OnItemClickListener {
    public final PlayChoose activity;
    public final int level;

    public PlayItemClickListener(PlayChoose activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    // クリック処理メソッド
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        ListView listView = (ListView) parent;
        listView.setItemChecked(pos, true);    // チェック
        // ListViewのAdapterを取得
        ListAdapter adapter = listView.getAdapter();

        // Adapter items must be PlayRecord or the cast throws ClassCastException.
        PlayRecord playRecord = (PlayRecord) adapter.getItem(pos);
        // The record number is formatted into the confirmation message.
        String title = activity.getString(R.string.msg_PlayNo_Check, playRecord.number);

        // カスタムタイトル用のView
        TextView titleView = new TextView(activity);
        titleView.setText(R.string.msg_Title_PlayNo);
        titleView.setTextSize(24);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(Color.BLUE);
        titleView.setPadding(20, 20, 20, 20);
        titleView.setGravity(Gravity.CENTER);

        // The dialog is configured by writing straight into the builder's params before create.
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.AppTheme_Dialog);
        DialogParams params = builder.params;
        params.customTitleView = titleView;
        params.message = title;
        params.positiveButtonText = "OK";
        params.positiveButtonListener = new StartGameClickListener(activity, level, playRecord);
        params.negativeButtonText = activity.getString(R.string.bt_cancel);
        params.negativeButtonListener = new PlayCancelListener(activity, 1);
        builder.create().show();

    }
}
