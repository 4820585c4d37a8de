// Stand-in for AppCompat's AlertDialog.Builder, over the framework's; and for AndroidX's font
// fetch result (r status, s files).
package com.google.android.gms.internal.ads;

import android.app.AlertDialog;
import android.content.Context;

import appcompat.DialogParams;

public final class lm0 {
    public int r;
    public Object s;
    public int theme;

    public lm0(Context context) {
        this(context, 0);
    }

    public lm0(Context context, int theme) {
        s = new DialogParams(context);
        this.theme = theme;
    }

    public lm0(int status, Object files) {
        r = status;
        s = files;
    }

    public AlertDialog a() {
        DialogParams params = (DialogParams) s;
        return new AlertDialog.Builder(params.context, theme)
                .setCustomTitle(params.customTitleView)
                .setMessage(params.message)
                .setView(params.view)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                .create();
    }
}
