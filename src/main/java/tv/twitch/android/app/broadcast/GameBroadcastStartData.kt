/*
 * Holds what a game broadcast needs to start: stream key, output surface, capture settings and
 * media projection. The broadcaster software is always "twitch_mobile", and VOD archiving follows
 * the capture settings.
 */
package tv.twitch.android.app.broadcast

import android.media.projection.MediaProjection
import android.view.Surface

data class GameBroadcastStartData(
    override val streamKey: String,
    val surface: Surface,
    val screenCaptureParams: ScreenCaptureParams,
    val systemMediaProjection: MediaProjection
) : BroadcastStartData(streamKey, "twitch_mobile", screenCaptureParams.broadcastingParams.shouldArchiveVods) {
    override fun getServerUrlWithoutStreamKey(): String? {
        // Returns null when no ingest server was selected.
        return screenCaptureParams.selectedIngestServer?.serverUrlWithoutStreamKey
    }
}
