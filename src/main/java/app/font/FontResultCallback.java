package app.font;

import java.util.ArrayList;

import callback.CallbackWithHandler;
import callback.ResultCallback;

/**
 * フォントローダーから受信した結果を転送するコールバック。
 */
public final class FontResultCallback implements ResultCallback {
    /**
     * kind 0 forwards to a single CallbackWithHandler target. Any other kind treats target as a
     * String key into FontLoader.pendingRequests.
     */
    public final int kind;
    public final Object target;
    public FontResultCallback(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    /** 結果受信コールバック */
    public final void dispatchResult(FontResult result) {
        if (kind == 0){
            CallbackWithHandler callback = (CallbackWithHandler) target; // コールバック

            // コールバック処理実行
            if (result == null) {
                // A null result becomes error code -3, so the CallbackWithHandler always gets a
                // FontResult.
                result = new FontResult(-3);
            }
            callback.onResult(result);

        } else {
            // キーとなる文字列
            String key = (String) target;

            ArrayList callbacks; // コールバック
            // The list is read and removed under the lock, so each waiting list is served only
            // once even if two results arrive for one key. The callbacks then run outside the
            // lock.
            synchronized (FontLoader.lock) {
                // 待機コールバック取得
                callbacks = (ArrayList) FontLoader.pendingRequests.getOrDefault(key, null);
                if (callbacks == null) {
                    // なければ終了
                    return;
                }

                // キー削除
                FontLoader.pendingRequests.remove(key);
            }

            // 待機コールバックに、受信した結果を転送
            int i = 0;
            int size = callbacks.size();
            for (; i < size; i++) {
                ResultCallback cb = (ResultCallback) callbacks.get(i);
                // Waiters get the result as is; only kind 0 replaces a null with -3.
                cb.accept(result);
            }
        }

    }

    /** 受信した結果をFontResultとして処理する */
    public final void accept(Object result) {
        dispatchResult((FontResult) result);
    }

}
