/*
 * Turns a snapshot of broadcast inputs into a ready status by checking the requirements in a fixed
 * order. Once all of them are met, it asks MediaProjectionManager for a projection built from the
 * granted capture intent.
 */
package tv.twitch.android.broadcast.gamebroadcast.readytostream

import android.app.Activity
import android.media.projection.MediaProjectionManager
import javax.inject.Inject
import tv.twitch.android.app.broadcast.GameBroadcastStartData
import tv.twitch.android.broadcast.gamebroadcast.broadcastsolution.SurfaceCreationStatus
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastEvent
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyResponse

class StartBroadcastRequirementsMapper @Inject constructor(private val mediaProjectionManager: MediaProjectionManager) {
    fun mapToBroadcastReadyStatus(startRequirements: GameBroadcastStartDataSources): GameBroadcastReadyStatus {
        val surfaceCreationStatus = startRequirements.surfaceStatus
        val streamKeyResponse = startRequirements.streamKeyResponse
        val broadcastAction = startRequirements.broadcastEvent

        // The checks run in order and the first unmet one wins: with no created surface and no
        // stream key, the result is SurfaceNotReady, not StreamKeyMissing. Passing each check also
        // smart-casts its value, and the else branch relies on this to read surface, value and
        // systemCaptureGrantedIntent.
        return when {
            surfaceCreationStatus !is SurfaceCreationStatus.Created -> GameBroadcastReadyStatus.SurfaceNotReady
            streamKeyResponse !is StreamKeyResponse.StreamKey -> GameBroadcastReadyStatus.StreamKeyMissing
            broadcastAction !is GameBroadcastEvent.GameBroadcastStartRequested -> GameBroadcastReadyStatus.AwaitingUserAction
            else -> {
                // This runs on every snapshot that passes all three checks. A later emission from
                // any source, such as new screen capture params, requests a projection again from
                // the same intent.
                val mediaProjection = mediaProjectionManager.getMediaProjection(
                    Activity.RESULT_OK,
                    broadcastAction.systemCaptureGrantedIntent
                )
                if (mediaProjection != null) {
                    GameBroadcastReadyStatus.StartStreamRequested(
                        GameBroadcastStartData(
                            streamKey = streamKeyResponse.value,
                            surface = surfaceCreationStatus.surface,
                            screenCaptureParams = startRequirements.screenCaptureParams,
                            systemMediaProjection = mediaProjection
                        )
                    )
                } else {
                    // No media projection could be obtained, keep waiting on the user
                    GameBroadcastReadyStatus.AwaitingUserAction
                }
            }
        }
    }
}
