// Stand-in for android.arch.core:runtime's ArchTaskExecutor: the process-wide executor that Room
// runs its invalidation work and main-thread checks through.
package android.arch.core.executor;

public class ArchTaskExecutor extends TaskExecutor {
    private static volatile ArchTaskExecutor instance;
    /**
     * This stub has no setDelegate, unlike the library, so the delegate is always this
     * DefaultTaskExecutor.
     */
    private final TaskExecutor delegate = new DefaultTaskExecutor();

    public static ArchTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (ArchTaskExecutor.class) {
                if (instance == null) {
                    instance = new ArchTaskExecutor();
                }
            }
        }
        return instance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }
}
