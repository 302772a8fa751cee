/*
 * Shows the presentation's diagnostics over the video when debug options are on. onPrepared keeps
 * the presentation's diagnostics controller, and onTerminate hides it and, when the presentation
 * is destroyed, disposes it.
 */
package com.amazon.video.sdk.avod.playbackclient.debug

import com.amazon.avod.media.diagnostics.DiagnosticsController
import com.amazon.avod.media.playback.VideoPresentation
import com.amazon.avod.media.playback.VideoRenderingSettings
import com.amazon.video.sdk.player.PlayerConfig

/**
 * Shows the prepared presentation's diagnostics over the video while the player's debug options
 * are on, and takes them down when the presentation ends.
 */
class DebugDialogFeature(private val config: PlayerConfig) {
    private var diagnosticsController: DiagnosticsController? = null

    fun onPrepared(presentation: VideoPresentation, renderingSettings: VideoRenderingSettings) {
        if (!config.additionalConfigs.enableDebugOptions) {
            return
        }
        val controller = presentation.getDiagnosticsController()
        controller.setRenderingSettings(renderingSettings)
        // The rendering settings are applied even when the controller is off; the text is shown
        // only when it is on.
        if (controller.isEnabled()) {
            controller.showDiagnosticInfoString()
        }
        diagnosticsController = controller
    }

    fun onTerminate(isDestroyed: Boolean) {
        diagnosticsController?.let {
            it.hideDiagnosticInfoString()
            if (isDestroyed) {
                // A presentation that is not destroyed keeps its controller undisposed, and only
                // the text is hidden.
                it.dispose()
            }
        }
        diagnosticsController = null
    }
}
