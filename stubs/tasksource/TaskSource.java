// Stand-in for the Play Core task source: owns the task that a service call completes.
package tasksource;

import task.PendingResult;

public final class TaskSource {
    public final PendingResult task = new PendingResult(0);
}
