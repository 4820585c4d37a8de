/*
 * Makes the font loader's threads: each is named "fonts" and lowers itself to background priority
 * before running its task.
 */
package app.font;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * The font loader's worker thread, at background priority.
 */
public final class FontThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            // Set inside the new thread, because the one-argument setThreadPriority changes the
            // calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "fonts");
    }
}
