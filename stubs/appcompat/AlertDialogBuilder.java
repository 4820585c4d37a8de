// Stand-in for AppCompat's AlertDialog.Builder, over the framework's.
package appcompat;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertDialogBuilder {
    public final DialogParams params;
    public final int theme;

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int theme) {
        params = new DialogParams(context);
        this.theme = theme;
    }

    /**
     * Returns the framework's AlertDialog, not AppCompat's one.
     */
    public AlertDialog create() {
        return new AlertDialog.Builder(params.context, theme)
                .setCustomTitle(params.customTitleView)
                .setMessage(params.message)
                .setView(params.view)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                .create();
    }
}
