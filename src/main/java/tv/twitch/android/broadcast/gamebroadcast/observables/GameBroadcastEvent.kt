/*
 * Defines the one-off events the coordinator sends out, some carrying what a subscriber needs to
 * act on, such as a capture intent, stop cause, mute flag or scene state.
 */
package tv.twitch.android.broadcast.gamebroadcast.observables

import android.content.Intent
import tv.twitch.android.broadcast.gamebroadcast.scene.SceneState

sealed class GameBroadcastEvent {
    data class GameBroadcastStartRequested(val systemCaptureGrantedIntent: Intent) : GameBroadcastEvent()

    /**
     * The cause tells drag-dismiss, stream-button and screen-lock stops apart.
     */
    data class GameBroadcastStopRequested(val cause: GameBroadcastStopCause) : GameBroadcastEvent()

    object GameBroadcastExited : GameBroadcastEvent()

    object AbortStreamRequested : GameBroadcastEvent()

    data class MicrophoneAudioStateUpdated(
        val isMuted: Boolean
    ) : GameBroadcastEvent()

    object GameBroadcastPermissionsRequested : GameBroadcastEvent()

    data class GameBroadcastSceneStateChanged(val sceneState: SceneState): GameBroadcastEvent()
}
