/*
 * Hands requests to a CommandRunner built from the config. Every execute overload narrows to one
 * of two forms that take a request or an async builder, a nullable callback and a nullable
 * executor. A callback is registered with the runner's CPUSharedState as a Delivery before a
 * FetchFromServer command is dispatched, so the delivery is in place before the command can run.
 * Async builders first run on a shared daemon pool, and a build failure goes straight to the
 * callback. The synchronous forms block on a future that their callback completes on whatever
 * thread delivers the outcome.
 */
package com.amazon.bolthttp;

import android.os.Handler;

import com.amazon.bolthttp.internal.CPUSharedState;
import com.amazon.bolthttp.internal.CommandRunner;
import com.amazon.bolthttp.internal.command.FetchFromServer;
import com.amazon.bolthttp.internal.util.StrategyHelper;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Executes {@link Request}s: each runs on the client's threads, attempt by attempt as its retry
 * policy allows, and its outcome goes to the callback given with it, on the handler or executor
 * given, else on a client thread.
 */
public final class BoltHttpClient {
    /**
     * This pool is static, so every client in the process shares it. A cached pool starts a thread
     * for each concurrent build when none is idle and reuses idle ones.
     */
    private static final Executor ASYNC_BUILD_EXECUTOR = Executors.newCachedThreadPool(
            new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable runnable) {
                    final Thread thread = new Thread(runnable, "BoltHttp-AsyncBuilder");
                    // Daemon threads keep pending builds from holding the JVM open at exit.
                    thread.setDaemon(true);
                    return thread;
                }
            });

    private final CommandRunner mCommandRunner;

    public BoltHttpClient(@Nonnull final BoltConfig config) {
        mCommandRunner = new CommandRunner(checkNotNull(config, "config"));
    }

    public <T> void execute(@Nonnull final Request<T> request) {
        // The cast picks the Executor overload, because a bare null would match both the Handler
        // and the Executor forms.
        execute(request, null, (Executor) null);
    }

    public <T> void execute(@Nonnull final Request.AsyncBuilder<T> asyncBuilder) {
        execute(asyncBuilder, null, (Executor) null);
    }

    public <T> void execute(@Nonnull final Request<T> request, @Nullable final Response.Callback<T> listener) {
        execute(request, listener, (Executor) null);
    }

    public <T> void execute(@Nonnull final Request.AsyncBuilder<T> asyncBuilder,
                            @Nullable final Response.Callback<T> listener) {
        execute(asyncBuilder, listener, (Executor) null);
    }

    public <T> void execute(@Nonnull final Request<T> request,
                            @Nullable final Response.Callback<T> listener,
                            @Nullable final Handler handler) {
        // A null handler maps to a null executor, which then falls back to the direct executor.
        execute(request, listener, handlerExecutor(handler));
    }

    public <T> void execute(@Nonnull final Request.AsyncBuilder<T> asyncBuilder,
                            @Nullable final Response.Callback<T> listener,
                            @Nullable final Handler handler) {
        execute(asyncBuilder, listener, handlerExecutor(handler));
    }

    public <T> void execute(@Nonnull final Request<T> request,
                            @Nullable final Response.Callback<T> listener,
                            @Nullable final Executor executor) {
        checkNotNull(request, "request");
        // With no listener, no delivery is registered and the request still runs.
        if (listener != null) {
            // A null executor means direct execution, so the callback runs on whichever thread
            // delivers the outcome.
            mCommandRunner.getCpuSharedState().addDelivery(request, new CPUSharedState.Delivery<>(listener,
                    executor != null ? executor : MoreExecutors.directExecutor()));
        }
        mCommandRunner.dispatch(new FetchFromServer<>(request, new StrategyHelper<>(request)));
    }

    /**
     * The request is built on a client thread; if building fails, the callback gets a failed
     * response without any attempt being made.
     */
    public <T> void execute(@Nonnull final Request.AsyncBuilder<T> asyncBuilder,
                            @Nullable final Response.Callback<T> listener,
                            @Nullable final Executor executor) {
        checkNotNull(asyncBuilder, "asyncBuilder");
        // Building runs off the caller's thread, so a slow build does not block it.
        ASYNC_BUILD_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Request<T> request;
                try {
                    // Any Exception, checked or unchecked, becomes a REQUEST_BUILDER failure; an
                    // Error is not caught, and the callback then gets nothing.
                    request = asyncBuilder.build();
                } catch (final Exception e) {
                    if (listener != null) {
                        // This delivery is built and used directly rather than registered, since
                        // no request exists to register it under.
                        new CPUSharedState.Delivery<>(listener, executor != null ? executor : MoreExecutors.directExecutor())
                                .deliver(Response.<T>failure(
                                        new BoltException(BoltException.Component.REQUEST_BUILDER, e), null));
                    }
                    return;
                }
                // On success this re-enters the request form from the builder thread, which
                // registers the callback and dispatches just as for a prebuilt request.
                execute(request, listener, executor);
            }
        });
    }

    /**
     * Executes the request and waits for its outcome.
     */
    @Nonnull
    public <T> Response<T> executeSync(@Nonnull final Request<T> request) {
        final SettableFuture<Response<T>> future = SettableFuture.create();
        execute(request, new Response.Callback<T>() {
            @Override
            public void onResponse(@Nonnull final Response<T> response) {
                // The direct executor sets the future on the delivering thread, so the wait never
                // depends on a handler's looper.
                future.set(response);
            }
        }, MoreExecutors.directExecutor());
        // This wait has no timeout: it blocks until an outcome is delivered, and an interrupt
        // during the wait is re-asserted once the call returns.
        return getUninterruptibly(future);
    }

    /**
     * Builds the request on the calling thread, then executes it and waits for its outcome.
     */
    @Nonnull
    public <T> Response<T> executeSync(@Nonnull final Request.AsyncBuilder<T> builder) {
        final Request<T> request;
        try {
            // The build runs on the calling thread, and the NullPointerException from a null
            // builder is also caught and returned as a REQUEST_BUILDER failure.
            request = checkNotNull(builder, "builder").build();
        } catch (final Exception e) {
            return Response.failure(new BoltException(BoltException.Component.REQUEST_BUILDER, e), null);
        }
        return executeSync(request);
    }

    @Nonnull
    private static <T> Response<T> getUninterruptibly(@Nonnull final SettableFuture<Response<T>> future) {
        try {
            return Uninterruptibles.getUninterruptibly(future);
        } catch (final ExecutionException e) {
            // The future is only ever completed through set, so this branch is unreachable, and
            // wrapping the exception keeps the signature free of checked exceptions.
            throw new IllegalStateException("A request's outcome is never set exceptionally", e);
        }
    }

    @Nullable
    private static Executor handlerExecutor(@Nullable final Handler handler) {
        if (handler == null) {
            return null;
        }
        return new Executor() {
            @Override
            public void execute(final Runnable runnable) {
                // Posting runs the callback on the handler's thread, in the order of posting.
                handler.post(runnable);
            }
        };
    }
}
