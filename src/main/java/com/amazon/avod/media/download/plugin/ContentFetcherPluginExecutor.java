package com.amazon.avod.media.download.plugin;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.download.internal.PlaybackDownloadQueueConfig;
import com.amazon.avod.media.download.plugin.action.ContentFetcherPluginAction;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.SimpleCounterMetric;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.threading.ProfiledThread;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Executes {@link ContentFetcherPlugin}s.
 */
public class ContentFetcherPluginExecutor {
    private final List<ContentFetcherPlugin> mPlugins;
    private final List<ContentFetcherPluginExecutorListener> mPluginListeners = Lists.newLinkedList();
    /**
     * Holds only the most recent start task; starting again or cancelling swaps it out and cancels
     * the old one.
     */
    private final AtomicReference<StartPluginsRunnable> mCurrentStartPluginsRunnable =
            new AtomicReference<StartPluginsRunnable>();
    private final AtomicReference<ExecutorService> mExecutorService = new AtomicReference<>();
    private final PlaybackDownloadQueueConfig mPlaybackDownloadQueueConfig = new PlaybackDownloadQueueConfig();
    private final Runnable mPluginClear = new ClearPluginsRunnable();

    /**
     * Null until start() first runs, and waitForPluginsToFinish() returns at once in that case.
     */
    private Future<?> mCompletionFuture;

    /**
     * Creates a new executor.
     *
     * @param plugins List of plugins to execute.
     */
    public ContentFetcherPluginExecutor(final List<ContentFetcherPlugin> plugins) {
        mPlugins = plugins;
    }

    /**
     * Start plugin execution asynchronously.
     */
    public void start() {
        //Notify listeners that downloads are starting before they are initiated asynchronously.
        for (ContentFetcherPlugin plugin : mPlugins) {
            // Listeners hear onDownloadStart for every plugin on the caller's thread, before any
            // plugin runs.
            synchronized (mPluginListeners) {
                for (ContentFetcherPluginExecutorListener listener : mPluginListeners) {
                    listener.onDownloadStart(plugin);
                }
            }
        }

        final StartPluginsRunnable startTask = new StartPluginsRunnable();
        // Cancellation only sets a flag that is checked between plugins and between actions, so an
        // action already running finishes.
        final StartPluginsRunnable previousTask = mCurrentStartPluginsRunnable.getAndSet(startTask);
        if (previousTask != null) {
            previousTask.cancel();
        }

        // One thread, so plugins and their actions run one after another in list order.
        final ExecutorService executorService = ExecutorBuilder.newBuilderFor(this, "PluginStart")
                .withFixedThreadPoolSize(1).withProfilerTraceLevel(Profiler.TraceLevel.INFO)
                .build();

        ExecutorService previousExecutor = mExecutorService.getAndSet(executorService);
        if (previousExecutor != null) {
            // shutdown() does not interrupt the old task; it stops through the cancel flag set
            // above.
            previousExecutor.shutdown();
        }

        try {
            mCompletionFuture = executorService.submit(startTask);
        } finally {
            // The submitted task still runs, but the executor takes no further work, so its thread
            // ends once the task is done.
            executorService.shutdown();//Allows current task to complete but prevents the creation of new tasks for this executor
        }
    }

    /**
     * Wait for all plugins to finish, up to the configured plugin download timeout.
     * Note that this call should not be made from the main thread, or ANR could occur.
     */
    public void waitForPluginsToFinish() {
        final Future<?> completionFuture = mCompletionFuture;
        if (completionFuture == null) {
            return;
        }

        try {
            // The timeout only limits this wait. Plugins keep running after it expires.
            completionFuture.get(mPlaybackDownloadQueueConfig.getPluginDownloadTimeoutMillis(), TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            //Error occurred during downloading.  Ignore it here.
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code up the stack can still see the interrupt.
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            DLog.warnf("[ContentFetcherPluginExecutor] Timed out waiting for plugins to finish downloading");
            Profiler.reportCounterMetric(new SimpleCounterMetric("AmazonVideo:Download:PluginTimeout"));
        }
    }

    /**
     * Cancels any pending plugin execution and clears all plugins on a new thread, which waits
     * for each plugin's lock before clearing it.
     */
    public void clear() {
        // Cancel first so the start task stops at its next check rather than racing the clear.
        this.cancel();

        // Clearing happens on its own thread so the caller never blocks on a plugin lock held by a
        // running action chain.
        Thread recycleThread = new ProfiledThread(mPluginClear, String.format(Locale.US, "%s:%s",getClass().getSimpleName(),"Clear"));
        recycleThread.start();
    }

    /**
     * Cancel any undone plugin executions.
     */
    public void cancel() {
        final StartPluginsRunnable previous = mCurrentStartPluginsRunnable.getAndSet(null);
        if (previous != null) {
            previous.cancel();
        }
    }

    /**
     * Add a listener to receive plugin events.
     * @param listener listener for plugin events.
     */
    public void addPluginListener(@Nullable final ContentFetcherPluginExecutorListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (mPluginListeners) {
            // Duplicates are ignored, so each listener gets one callback per event.
            if (!mPluginListeners.contains(listener)) {
                mPluginListeners.add(listener);
            }
        }
    }

    /**
     * Remove a listener from receiving plugin events.
     * @param listener listener of plugin events.
     */
    public void removePluginListener(@Nullable final ContentFetcherPluginExecutorListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (mPluginListeners) {
            mPluginListeners.remove(listener);
        }
    }

    /**
     * Runs all actions on all {@link ContentFetcherPlugin}s.
     */
    protected class StartPluginsRunnable implements Runnable {
        private volatile boolean mIsCanceled = false;

        @Override
        public void run() {
            // A task cancelled before it reached the executor thread does nothing.
            if (!mIsCanceled) {
                startPlugins(mPlugins, mPluginListeners);
            }
        }

        /**
         * Cancel any remaining {@link ContentFetcherPluginAction}.
         */
        public void cancel() {
            mIsCanceled = true;
        }

        private void startPlugins(@Nonnull final List<ContentFetcherPlugin> plugins,
                @Nonnull final List<ContentFetcherPluginExecutorListener> listeners) {
            for (ContentFetcherPlugin plugin : plugins) {
                if (mIsCanceled) {
                    break;
                }

                final Optional<TimeSpan> timeTaken = processPlugin(plugin);

                // A plugin whose chain was cancelled partway gets no completion callback.
                if (timeTaken.isPresent()) {
                    notifyListeners(listeners, plugin, timeTaken.get());
                }
            }
        }

        private Optional<TimeSpan> processPlugin(@Nonnull final ContentFetcherPlugin plugin) {
            Optional<TimeSpan> timeTaken = Optional.absent();

            // The plugin lock is held for the whole action chain, so ClearPluginsRunnable cannot
            // clear a plugin in the middle of it.
            synchronized (plugin.getLock()) {
                if (!plugin.isComplete()) {
                    final Stopwatch stopwatch = Stopwatch.createStarted(Tickers.androidTicker());

                    if (performActionChain(plugin.getFirstAction(), plugin)) {
                        // Time is reported only when every action was reached, including actions
                        // that threw.
                        timeTaken = Optional.of(new TimeSpan(stopwatch.stop()));
                    }
                } else {
                    //We'll report zero time taken for the plugin being completed since the plugin
                    //had already done its work during a previous execution.
                    timeTaken = Optional.of(TimeSpan.ZERO);
                }
            }

            return timeTaken;
        }

        private boolean performActionChain(@Nullable ContentFetcherPluginAction action, @Nonnull final ContentFetcherPlugin plugin) {
            // A failing action does not end the chain; performAction logs the failure and returns
            // the next action.
            while (action != null && !mIsCanceled) {
                action = performAction(action);
            }

            // Cleanup runs only when cancellation left actions unrun. A chain that finished is not
            // cleaned up.
            if (mIsCanceled) {
                if (action != null) {
                    cleanupPlugin(plugin);
                }
            }

            // True only if the chain reached its end without being cancelled.
            return action == null;
        }

        private void notifyListeners(@Nonnull List<ContentFetcherPluginExecutorListener> listeners, @Nonnull ContentFetcherPlugin plugin, @Nonnull TimeSpan timeTaken) {
            //Iterate the listeners while in a synchronized block to avoid CME.  This could
            //introduce lock order dependencies if the listener calls back into synchronized code
            //of this class.  Care should be taken when implementing listeners.
            synchronized (listeners) {
                for (ContentFetcherPluginExecutorListener listener : listeners) {
                    listener.onDownloadComplete(plugin, timeTaken);
                }
            }
        }
    }

    /**
     * Clears all {@link ContentFetcherPlugin}s.
     */
    protected class ClearPluginsRunnable implements Runnable {
        @Override
        public void run() {
            for (ContentFetcherPlugin plugin : mPlugins) {
                synchronized (plugin.getLock()) {
                    try {
                        // Catching Throwable keeps one failing plugin from stopping the clear of
                        // the rest.
                        plugin.clear();
                    } catch (Throwable throwable) {
                        DLog.exceptionf(throwable, "[ContentFetcherPluginExecutor] Could not clear plugin: %s", plugin);
                    }
                }
            }
        }
    }

    @Nullable
    private static ContentFetcherPluginAction performAction(@Nonnull final ContentFetcherPluginAction action) {
        try {
            action.call();
        } catch (Throwable throwable) {
            DLog.exceptionf(throwable, "[ContentFetcherPluginExecutor] Could not run action: %s", action);
        }
        // next() is called even when call() threw, so later actions still run.
        return action.next();
    }

    private static void cleanupPlugin(@Nonnull final ContentFetcherPlugin plugin) {
        final Optional<ContentFetcherPluginAction> cleanupAction = plugin.getCleanupAction();
        try {
            // An absent cleanup action means the plugin has nothing to undo.
            if (cleanupAction.isPresent()) {
                cleanupAction.get().call();
            }
        } catch (Throwable throwable) {
            DLog.exceptionf(throwable, "[ContentFetcherPluginExecutor] Could not run CleanupAction action: %s", cleanupAction);
        }
    }
}
