/*
 * Runs Runnables on a shared cached thread pool held by one process-wide instance, and falls back
 * to a fresh Thread when no pool exists or the pool rejects the task. Tasks posted before
 * createService run on their own threads. shutdownAndAwaitTermination clears the field before
 * shutting the old pool down, so later posts take the thread fallback while running tasks finish.
 */
package tv.twitch.android.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceSingleton {

    /**
     * Volatile so a pool set or cleared on one thread is seen by the others; each method copies it
     * to a local once, so its null check and its use see the same pool.
     */
    private volatile ExecutorService mService;

    private static class SingletonHolder {
        private static final ExecutorServiceSingleton Instance = new ExecutorServiceSingleton();

        private SingletonHolder() { }
    }

    public static ExecutorServiceSingleton getInstance() {
        return SingletonHolder.Instance;
    }

    private ExecutorServiceSingleton() {
    }

    public void createService() {
        if (mService == null) {
            mService = Executors.newCachedThreadPool();
        }
    }

    public void postRunnable(final Runnable r) {
        final Executor service = mService;
        if (service == null) {
            new Thread() {
                @Override
                public void run() {
                    r.run();
                }
            }.start();
        } else {
            try {
                service.execute(r);
            } catch (RejectedExecutionException e) {
                new Thread(r).start();
            }
        }
    }

    public void shutdownAndAwaitTermination() {
        final ExecutorService s = mService;
        if (s == null) {
            return;
        }
        mService = null;
        s.shutdown(); // Disable new tasks from being submitted
        try {
            // Wait a while for existing tasks to terminate
            if (!s.awaitTermination(5, TimeUnit.SECONDS)) {
                s.shutdownNow(); // Cancel currently executing tasks
                // Wait a while for tasks to respond to being cancelled
                if (!s.awaitTermination(5, TimeUnit.SECONDS))
                    Logger.e("Pool did not terminate");
            }
        } catch (InterruptedException ie) {
            // (Re-)Cancel if current thread also interrupted
            s.shutdownNow();
            // Preserve interrupt status
            Thread.currentThread().interrupt();
        }
    }

}
