package tv.twitch.android.broadcast.gamebroadcast.broadcastsolution

import io.reactivex.Flowable
import tv.twitch.android.app.broadcast.GameBroadcastStartData
import tv.twitch.android.broadcast.gamebroadcast.scene.SceneState

/**
 * Streams the captured screen: starts and stops the broadcast, mutes the microphone, switches
 * scenes, and reports its surface and events.
 */
interface GameBroadcastingSolution {
    fun getVersion(): String

    fun startBroadcast(startData: GameBroadcastStartData)

    fun stopBroadcast()

    fun clearResources()

    fun setMuted(isMuted: Boolean)

    fun observeSurfaceStatus(): Flowable<SurfaceCreationStatus>

    fun observeBroadcastingEvents(): Flowable<BroadcastSolutionEvent>

    fun switchScene(sceneState: SceneState)
}
