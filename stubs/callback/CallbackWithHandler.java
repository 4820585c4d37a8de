// Stand-in for AndroidX's font callback with a handler: hands each result on to its callback on
// the handler's thread.
package callback;

import android.os.Handler;

public final class CallbackWithHandler {
    public final Handler handler;
    public final ResultCallback callback;

    public CallbackWithHandler(Handler handler, ResultCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public void onResult(Object result) {
        handler.post(() -> callback.accept(result));
    }
}
