package tv.twitch.android.broadcast.gamebroadcast.observables

import io.reactivex.Flowable
import tv.twitch.android.app.broadcast.ScreenCaptureParams

/**
 * Reads the screen capture parameters the broadcast was set up with: the latest, then each change.
 */
interface ScreenCaptureParamsConsumer {
    fun stateObserver(): Flowable<ScreenCaptureParams>
}
