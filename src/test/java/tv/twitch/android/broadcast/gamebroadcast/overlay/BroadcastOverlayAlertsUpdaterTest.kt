/*
 * Runs the overlay alerts updater through one chain of broadcast state changes, feeding each
 * result in as the next input. It checks which alert bubble, if any, overrides the normal alerts
 * at each step. No Android runtime is involved; each step is a plain call to the updater.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.broadcast.gamebroadcast.observables.GameBroadcastState
import tv.twitch.android.broadcast.gamebroadcast.observables.StreamingState
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayAlertsPresenter.OverrideAlertBubbleType
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayAlertsPresenter.State
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlayAlertsUpdateEvent.BroadcastStateUpdated
import tv.twitch.android.broadcast.gamebroadcast.scene.SceneState
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.models.BroadcastOverlayErrorAlert
import tv.twitch.android.shared.broadcast.scene.Scene

class BroadcastOverlayAlertsUpdaterTest {
    private val updater = BroadcastOverlayAlertsUpdater()

    private fun broadcast(streamingState: StreamingState, isMuted: Boolean = false, scene: Scene = Scene.GAMING) =
        BroadcastStateUpdated(GameBroadcastState(streamingState, isMuted, SceneState(scene, null, SelectedCamera.None)))

    /**
     * Every state other than OverriddenAlerting maps to null, so a null type here means the
     * updater is alerting normally.
     */
    private fun State.type() = (this as? State.OverriddenAlerting)?.type

    @Test
    fun aFailedStartOverridesTheAlertsOnceThenAMutedMicrophoneThenTheSceneChange() {
        // Starting point: all three flags false, the gaming scene and no error.
        val start = State.NormalAlerting(
            BroadcastOverlayAlertsPresenter.AlertParams(false, false, false, Scene.GAMING, BroadcastOverlayAlertsPresenter.ErrorStatus.NoError)
        )
        // A failed start with a null argument turns into the start-failed bubble, in its retryable
        // form.
        val failed = updater.updateState(start, broadcast(StreamingState.StreamStartFailed(null)))
        assertEquals(OverrideAlertBubbleType.StreamStartFailed(BroadcastOverlayErrorAlert.StartStreamFailedAndCanRetry), failed.type())
        // Becoming ready to stream clears that override, which is why it shows only once.
        val ready = updater.updateState(failed, broadcast(StreamingState.ReadyToStream))
        assertEquals(null, ready.type())
        val muted = updater.updateState(ready, broadcast(StreamingState.Streaming, isMuted = true))
        assertEquals(OverrideAlertBubbleType.MicMuted, muted.type())
        // The scene changes to chatting while the mic is still muted, and the scene-changed bubble
        // replaces the muted-mic bubble.
        assertEquals(OverrideAlertBubbleType.SceneChanged, updater.updateState(muted, broadcast(StreamingState.Streaming, isMuted = true, Scene.CHATTING)).type())
    }
}
