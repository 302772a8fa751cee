package com.amazon.video.sdk

/** Receives the outcome of an [ObservableFuture], once. */
interface ObservableFutureCallback<V> {
    fun onSuccess(result: V)

    fun onFailure(throwable: Throwable, errorCode: FailureErrorCode)
}
