// Stand-in for AndroidX's font callback with a handler: hands each result on to its callback on
// the handler's thread.
package com.google.android.gms.internal.measurement;

import android.os.Handler;

import callback.ResultCallback;

public final class m4 {
    public final Handler handler;
    public final ResultCallback callback;

    public m4(Handler handler, ResultCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public void j(Object result) {
        handler.post(() -> callback.accept(result));
    }
}
