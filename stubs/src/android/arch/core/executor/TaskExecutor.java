// Stand-in for android.arch.core:runtime's TaskExecutor (no version of it is served here): the
// members that Room 1.1.1 calls through ArchTaskExecutor.
package android.arch.core.executor;

/**
 * Lacks the library's executeOnMainThread.
 */
public abstract class TaskExecutor {
    public abstract void executeOnDiskIO(Runnable runnable);

    public abstract void postToMainThread(Runnable runnable);

    public abstract boolean isMainThread();
}
