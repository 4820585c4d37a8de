// Stand-in for the Play Store review request: with no review service here it fails.
package reviewcore;

import review.ReviewManagerImpl;
import tasksource.TaskSource;

public final class ReviewRequestCall implements Runnable {
    public final ReviewManagerImpl manager;
    public final TaskSource source;
    public final int kind;

    public ReviewRequestCall(ReviewManagerImpl manager, TaskSource source, TaskSource callbackSource, int kind) {
        this.manager = manager;
        this.source = callbackSource;
        this.kind = kind;
    }

    @Override
    public void run() {
        source.task.setFailure(new ReviewException(-1, kind));
    }
}
