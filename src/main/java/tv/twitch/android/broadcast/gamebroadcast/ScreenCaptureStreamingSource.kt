package tv.twitch.android.broadcast.gamebroadcast

import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import javax.inject.Inject
import tv.twitch.android.app.broadcast.GameBroadcastStartData

/**
 * Mirrors the screen into the broadcast's input surface through the media projection the user
 * granted, at the stream's native resolution, until cleaned up.
 */
class ScreenCaptureStreamingSource @Inject constructor(
    private val context: Context
) {
    private var virtualDisplay: VirtualDisplay? = null

    fun startScreenCapture(startData: GameBroadcastStartData) {
        val size = startData.screenCaptureParams.streamQualityParams.nativeResolution
        // A capture still running is replaced, so one display at most mirrors the screen.
        virtualDisplay?.release()
        virtualDisplay = startData.systemMediaProjection.createVirtualDisplay(
            VIRTUAL_DISPLAY_NAME,
            size.width,
            size.height,
            context.resources.displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            startData.surface,
            null,
            null
        )
    }

    fun cleanup() {
        virtualDisplay?.release()
        virtualDisplay = null
    }

    companion object {
        private const val VIRTUAL_DISPLAY_NAME = "GameBroadcastScreenCapture"
    }
}
