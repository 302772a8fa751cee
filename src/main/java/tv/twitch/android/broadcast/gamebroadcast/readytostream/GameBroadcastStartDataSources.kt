/*
 * Holds one snapshot of the latest value from each of the four streams that
 * GameBroadcastReadyStatusProvider combines. StartBroadcastRequirementsMapper reads this snapshot
 * to decide the ready status.
 */
package tv.twitch.android.broadcast.gamebroadcast.readytostream

import tv.twitch.android.app.broadcast.ScreenCaptureParams
import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.SurfaceCreationStatus
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEvent
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse

data class GameBroadcastStartDataSources(
    val surfaceStatus: SurfaceCreationStatus,
    val streamKeyResponse: StreamKeyResponse,
    val screenCaptureParams: ScreenCaptureParams,
    val broadcastEvent: GameBroadcastEvent
)
