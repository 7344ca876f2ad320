// Stand-in for android.arch.core:runtime's DefaultTaskExecutor: a disk-IO thread pool and the main
// thread's Handler.
package android.arch.core.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultTaskExecutor extends TaskExecutor {
    private final ExecutorService diskIO = Executors.newFixedThreadPool(2);
    /**
     * This stub builds the Handler at construction, while the library creates it lazily on the
     * first post.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
