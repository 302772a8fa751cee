package com.amazon.video.sdk

import com.amazon.avod.threading.ScheduledExecutorBuilder
import com.amazon.avod.util.DLog
import com.google.common.util.concurrent.MoreExecutors

/** Loader for the entry point to the player services managed by the PlayerSdk */
object PlayerLoader {
    /**
     * A single worker thread runs loads one at a time in submission order, so a later request
     * never runs before the first initialize() finishes.
     */
    private val executor =
        MoreExecutors.listeningDecorator(
            ScheduledExecutorBuilder.newBuilderFor(this).withFixedThreadPoolSize(1).build()
        )
    private val state = PlayerLoaderState()

    /**
     * Get the PlayerSdk service instance
     *
     * @param config the configuration for the playerSdk to use
     * @return A ObservableFuture with a PlayerSdk instance. Async, so it should be listened to for
     *     the result.
     */
    fun getSdk(config: PlayerSdkConfig): ObservableFuture<PlayerSdk> {
        DLog.logf("PlayerLoader.getSDK(%s)", config)
        // state.invoke(config) runs on the caller's thread. On the first call it constructs
        // PlayerSdkImpl synchronously, and only initialize() runs on the executor.
        return ListenableFutureWrappingObservableFuture(
            this.executor.submit(state.invoke(config))
        )
    }
}
