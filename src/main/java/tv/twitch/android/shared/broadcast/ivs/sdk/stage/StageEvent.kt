package tv.twitch.android.shared.broadcast.ivs.sdk.stage

import android.view.TextureView
import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError

/**
 * What a stage session reports to the call screens: its own connection state, the local
 * microphone's level, and the remote participants' arrivals, updates, departures, publish states,
 * previews and audio levels.
 */
sealed class StageEvent {
    data class ConnectionStateChanged(val state: StageConnectionState) : StageEvent()
    data class MicrophoneLevelsUpdated(val audioLevelRms: Float) : StageEvent()
    data class RemoteParticipantPublishStateChanged(val participantId: String, val state: StageConnectionState) : StageEvent()
    data class AudioStatsUpdated(val participantId: String, val audioLevelRms: Float) : StageEvent()
    data class ParticipantPreviewCreated(val participantId: String, val previewView: TextureView) : StageEvent()
    data class ParticipantJoined(val participantId: String) : StageEvent()
    data class ParticipantUpdated(val participantId: String) : StageEvent()
    data class ParticipantLeft(val participantId: String) : StageEvent()
    data class BroadcastErrorOccured(val error: BroadcastSolutionError) : StageEvent()
}
