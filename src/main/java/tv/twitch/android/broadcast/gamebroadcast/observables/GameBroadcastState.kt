/*
 * Snapshot that bundles the streaming state, mute flag and current scene of a game broadcast.
 */
package tv.twitch.android.broadcast.gamebroadcast.observables

import tv.twitch.android.broadcast.gamebroadcast.scene.SceneState

data class GameBroadcastState(
    val streamingState: StreamingState,
    val isMuted: Boolean,
    val currentScene: SceneState
)
