package com.amazon.video.sdk

/** An error code a failed [ObservableFuture] reports. */
interface FailureErrorCode {
    fun errorCode(): String
}
