package app.play.ui;

import jp.dorlarel.numberplace3d.ClearActivity;
import task.PendingResult;

/**
 * When the review request completes, stores today as REVIEW_DATE, the date ClearActivity reads
 * for the next prompt; on success it launches the review flow. type 0 is the first review.
 */
public final class ReviewCompleteListener implements PendingResult.OnComplete {
    public final ClearActivity activity;
    public final int type;
    public final int kind;

    public ReviewCompleteListener(ClearActivity activity, int type, int kind) {
        this.activity = activity;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public final void onComplete(PendingResult task) {
        activity.editor.putString("REVIEW_DATE", AppUtils.todayDate());
        activity.editor.apply();
        if (task.isSuccessful()) {
            activity.reviewManager.impl.launchReviewFlow(activity, task.result);
        }
    }
}
