/*
 * Owns the two thread pools and the shared state for each affinity. dispatch first binds each
 * command to this runner. It then picks the network pool for NetworkAffinity commands and the CPU
 * pool for all others. As a result, a command's getSharedState, getLogger and dispatch calls all
 * resolve through the runner that launched it. A RuntimeException escaping a command is logged
 * here and not passed on to the pool.
 */
package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.BoltConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

import static com.amazon.bolthttp.internal.Logger.Type.WARN;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Runs commands: CPU commands on a pool sized to the processors, network commands on a pool that
 * grows with the requests in flight. Threads come from the config's threading model.
 */
public final class CommandRunner {
    private final Logger mLogger;
    private final CPUSharedState mCpuSharedState = new CPUSharedState();
    private final NetworkSharedState mNetworkSharedState;
    private final ExecutorService mCpuExecutor;
    private final ExecutorService mNetworkExecutor;

    public CommandRunner(@Nonnull final BoltConfig config) {
        checkNotNull(config, "config");
        mLogger = new Logger(config);
        mNetworkSharedState = new NetworkSharedState(config, mLogger);
        // The CPU pool is fixed at the processor count, for example four threads on four cores.
        // The network pool is cached: it creates threads as fetches need them and reuses idle
        // ones.
        mCpuExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors(),
                threadFactory(config.getThreadingModel(), "BoltHttp-CPU"));
        mNetworkExecutor = Executors.newCachedThreadPool(threadFactory(config.getThreadingModel(), "BoltHttp-Network"));
    }

    @Nonnull
    private static ThreadFactory threadFactory(@Nonnull final BoltConfig.ThreadingModel threadingModel,
                                               @Nonnull final String prefix) {
        // Each factory has its own counter, so CPU and network threads are numbered separately:
        // BoltHttp-CPU-1 and BoltHttp-Network-1 can exist side by side.
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                final Thread thread = threadingModel.newThread(runnable, prefix + "-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM alive once all non-daemon threads have
                // finished.
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    public void dispatch(@Nonnull final Command<?, ?> command) {
        checkNotNull(command, "command");
        // The runner must be set before the command runs, because Command's dispatch, getLogger
        // and getSharedState all dereference it.
        command.setRunner(this);
        // Affinity is compared by class identity, so every affinity other than NetworkAffinity,
        // CPUAffinity included, lands on the CPU pool.
        final ExecutorService executor =
                command.getAffinity() == Affinity.NetworkAffinity.class ? mNetworkExecutor : mCpuExecutor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    command.execute();
                } catch (final RuntimeException e) {
                    mLogger.log(WARN, "CommandRunner: %s failed: %s", command.getTraceName(), e);
                }
            }
        });
    }

    @Nonnull
    public CPUSharedState getCpuSharedState() {
        return mCpuSharedState;
    }

    @Nonnull
    Logger getLogger() {
        return mLogger;
    }

    @Nonnull
    Object getSharedState(@Nonnull final Class<? extends Affinity> affinity) {
        // Makes the same choice as dispatch, so a command receives the shared state that matches
        // the pool it runs on.
        return affinity == Affinity.NetworkAffinity.class ? mNetworkSharedState : mCpuSharedState;
    }
}
