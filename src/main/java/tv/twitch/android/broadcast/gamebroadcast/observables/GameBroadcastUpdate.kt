/*
 * Events that can drive game broadcast state, from user actions such as button clicks, microphone
 * toggles, camera swaps and exit or stop requests, to stream lifecycle signals and errors. Events
 * without arguments are singleton objects, so they compare by identity. Events that carry data are
 * data classes, so they compare by their fields.
 */
package tv.twitch.android.broadcast.gamebroadcast.observables

import android.content.Intent

import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError
import tv.twitch.android.shared.broadcast.scene.Scene

sealed class GameBroadcastUpdate {

    object GameBroadcastButtonClicked : GameBroadcastUpdate()
    object GameBroadcastStartCancelled : GameBroadcastUpdate()

    object GameBroadcastResourcesInitialized : GameBroadcastUpdate()
    object GameBroadcastInitializationStarted : GameBroadcastUpdate()

    object MicrophoneToggled : GameBroadcastUpdate()
    object ScreenLocked : GameBroadcastUpdate()
    object GameBroadcastStreamStarted : GameBroadcastUpdate()
    object GameBroadcastStreamEnded : GameBroadcastUpdate()
    object StreamStabilized : GameBroadcastUpdate()
    object GameBroadcastStopRequested : GameBroadcastUpdate()
    object ExitStreamRequested : GameBroadcastUpdate()
    object SwapCameraRequested : GameBroadcastUpdate()

    /**
     * Unlike the fatal and bandwidth events, this error is nullable, so a start failure can be
     * reported without an error value.
     */
    data class GameBroadcastStartFailed(val error: BroadcastSolutionError?) : GameBroadcastUpdate()
    data class FatalErrorReceived(val error: BroadcastSolutionError) : GameBroadcastUpdate()
    data class BandwidthWarningReceived(val error: BroadcastSolutionError) : GameBroadcastUpdate()
    data class MicrophoneAudioStateUpdated(val isMuted: Boolean) : GameBroadcastUpdate()
    data class CameraPermissionChanged(val isGranted: Boolean) : GameBroadcastUpdate()
    data class BroadcastSceneChanged(val scene: Scene) : GameBroadcastUpdate()
    /**
     * Carries the Intent returned when system capture was granted.
     */
    data class GameBroadcastStartRequested(val systemCaptureGrantedIntent: Intent) : GameBroadcastUpdate()
}
