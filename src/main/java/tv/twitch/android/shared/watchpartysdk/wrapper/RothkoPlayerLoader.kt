/*
 * Turns the SDK's future-style load into a Single that starts on subscribe and ends with the
 * loaded PlayerSdk or the load's error.
 */
package tv.twitch.android.shared.watchpartysdk.wrapper

import com.amazon.video.sdk.FailureErrorCode
import com.amazon.video.sdk.ObservableFutureCallback
import com.amazon.video.sdk.PlayerLoader
import com.amazon.video.sdk.PlayerSdk
import io.reactivex.Single
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Loads the bundled video SDK for a config, as a Single that succeeds or fails with the SDK's
 * load.
 */
class RothkoPlayerLoader @Inject constructor() {
    /**
     * Each subscriber starts its own load; callbacks run inline on whatever thread completes it.
     */
    fun getSdk(config: RothkoPlayerSdkConfigData): Single<PlayerSdk> =
        Single.create { emitter ->
            PlayerLoader.getSdk(config.toPlayerSdkConfig()).addListener(
                object : ObservableFutureCallback<PlayerSdk> {
                    override fun onSuccess(result: PlayerSdk) {
                        emitter.onSuccess(result)
                    }

                    override fun onFailure(throwable: Throwable, errorCode: FailureErrorCode) {
                        // tryOnError skips the global error handler once disposed; the error code
                        // is dropped.
                        emitter.tryOnError(throwable)
                    }
                },
                Executor { it.run() }
            )
        }
}
