/*
 * Adapts a Guava ListenableFuture to the ObservableFuture interface, passing isDone, get, cancel
 * and isCancelled straight to the wrapped future. addListener stores the callback, registers for
 * foreground initialization errors, and attaches a Guava callback on the given executor. The first
 * of success, failure or init error to arrive is delivered, and the shared flag drops the rest.
 * addListener must run before onFailure, because onFailure reads the lateinit callback.
 */
package com.amazon.video.sdk

import amazon.android.di.AppInitializationTracker

import com.amazon.avod.core.InitializationErrorCode
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps a [ListenableFuture] as an [ObservableFuture].
 *
 * The attached listener is answered at most once: with the result, with a failure of the wrapped
 * future, or with a foreground initialization error.
 *
 * @param <V> the result type
 */
internal class ListenableFutureWrappingObservableFuture<V>(private val listenableFuture: ListenableFuture<V>) :
    ObservableFuture<V> {
    /**
     * Set by addListener; calling it again replaces the callback, so any later answer goes to the
     * newest one.
     */
    lateinit var observableFutureCallback: ObservableFutureCallback<V>
    /**
     * The first answer flips this with getAndSet, so the success, failure and init-error paths
     * together send at most one response, even when they race.
     */
    var callbackResponseSent = AtomicBoolean(false)

    override fun addListener(callback: ObservableFutureCallback<V>, executor: Executor) {
        observableFutureCallback = callback
        AppInitializationTracker.getInstance()
            .addForegroundInitErrorCallback { errorCode: InitializationErrorCode ->
                onFailure(
                    PlayerSdkInitializationErrorCode.fromInitializationErrorCode(
                        errorCode
                    )
                )
                // After the error is reported, the wrapped future is cancelled; its cancellation
                // failure is then ignored because the flag is already set.
                this.cancel(true)
            }
        Futures.addCallback<V>(
            listenableFuture,
            object : FutureCallback<V> {
                override fun onSuccess(result: V?) {
                    if (!callbackResponseSent.getAndSet(true)) {
                        // A null result is reported as a NULL_RESULT failure instead of calling
                        // onSuccess.
                        if (result != null) {
                            observableFutureCallback.onSuccess(result)
                        } else {
                            observableFutureCallback.onFailure(
                                Exception("Async computation returned a null result"),
                                ObservableFutureFailureErrorCode.NULL_RESULT
                            )
                        }
                    }
                }

                override fun onFailure(t: Throwable) {
                    if (!callbackResponseSent.getAndSet(true)) {
                        observableFutureCallback.onFailure(t, ObservableFutureFailureErrorCode.UNEXPECTED_EXCEPTION)
                    }
                }
            },
            executor
        )
    }

    /**
     * Formats the message with Locale.US so the text does not depend on the device locale; called
     * from the init-error hook.
     */
    internal fun onFailure(errorCode: FailureErrorCode) {
        if (!callbackResponseSent.getAndSet(true)) {
            observableFutureCallback.onFailure(
                Exception(String.format(Locale.US, "Failed with errorCode: %s", errorCode)),
                errorCode
            )
        }
    }

    override fun isDone(): Boolean {
        return listenableFuture.isDone
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun get(): V {
        // !! turns a null result into a NullPointerException, unlike the listener path, which
        // reports NULL_RESULT.
        return listenableFuture.get()!!
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit): V {
        return listenableFuture.get(timeout, unit)!!
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return listenableFuture.cancel(mayInterruptIfRunning)
    }

    override fun isCancelled(): Boolean {
        return listenableFuture.isCancelled
    }

    internal enum class ObservableFutureFailureErrorCode : FailureErrorCode {
        NULL_RESULT,
        UNEXPECTED_EXCEPTION;

        /**
         * The code string is the constant's name, for example "NULL_RESULT".
         */
        override fun errorCode(): String {
            return name
        }
    }
}
