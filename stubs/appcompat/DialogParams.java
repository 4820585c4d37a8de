// Stand-in for AppCompat's alert dialog parameters.
package appcompat;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Lacks AppCompat's title text, icon, neutral button and list items.
 */
public final class DialogParams {
    public final Context context;
    public View customTitleView;
    public CharSequence message;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
