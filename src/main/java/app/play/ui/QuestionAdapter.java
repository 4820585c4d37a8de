/*
 * Shows one PlayRecord per single-choice list row. The stock text is replaced with the record's
 * number, date, play time, best time and clear count, formatted through question_row.
 */
package app.play.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.dorlarel.numberplace3d.PlayChoose;
import jp.dorlarel.numberplace3d.R;

// 問題一覧: 1行に1問 (番号, 日付, プレイ時間, ベストタイム, クリア回数)
public final class QuestionAdapter extends ArrayAdapter<PlayRecord> {
    public QuestionAdapter(PlayChoose activity, List<PlayRecord> list) {
        super(activity, android.R.layout.simple_list_item_single_choice, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Building on the platform row keeps its check mark and view recycling; only the text
        // changes.
        TextView row = (TextView) super.getView(position, convertView, parent);
        PlayRecord record = getItem(position);
        row.setText(getContext().getString(R.string.question_row,
                record.number, record.label, record.time, record.bestTime, record.clears));
        return row;
    }
}
