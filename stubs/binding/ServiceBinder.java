// Stand-in for the Play Store service connection: runs a call once bound (never, here).
package binding;

import tasksource.TaskSource;

public final class ServiceBinder {
    public void post(Runnable call, TaskSource source) {
        call.run();
    }
}
