// Stand-in for the Play Core task: completes once, and tells its complete listeners.
package task;

import java.util.ArrayList;

public final class PendingResult {
    /** Told when the task completes. */
    public interface OnComplete {
        void onComplete(PendingResult task);
    }

    public final int kind;
    public boolean complete;
    public Object result;
    public Exception failure;
    public final ArrayList<OnComplete> listeners = new ArrayList<>();

    public PendingResult(int kind) {
        this.kind = kind;
    }

    public boolean isSuccessful() {
        return complete && failure == null;
    }

    public void setFailure(Exception error) {
        failure = error;
        complete = true;
        for (OnComplete listener : listeners) listener.onComplete(this);
        listeners.clear();
    }

    public void addCompleteListener(OnComplete listener) {
        if (complete) listener.onComplete(this);
        else listeners.add(listener);
    }
}
