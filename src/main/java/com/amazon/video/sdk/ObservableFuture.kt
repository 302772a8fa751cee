package com.amazon.video.sdk

import java.util.concurrent.Executor
import java.util.concurrent.Future

/** A [Future] whose result is also handed to a callback. */
interface ObservableFuture<V> : Future<V> {
    fun addListener(callback: ObservableFutureCallback<V>, executor: Executor)
}
