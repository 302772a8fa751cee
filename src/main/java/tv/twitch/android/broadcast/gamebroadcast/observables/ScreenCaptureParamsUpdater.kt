package tv.twitch.android.broadcast.gamebroadcast.observables

import tv.twitch.android.app.broadcast.ScreenCaptureParams

/**
 * Sets the screen capture parameters of the broadcast.
 */
interface ScreenCaptureParamsUpdater {
    fun pushUpdate(params: ScreenCaptureParams)
}
