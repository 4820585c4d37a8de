/*
 * Dialog click listener whose onClick has no body, for buttons needing no action.
 */
package app.play.ui;

import android.content.DialogInterface;

// クリック処理インターフェース
public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // 何もしない
    }

}
