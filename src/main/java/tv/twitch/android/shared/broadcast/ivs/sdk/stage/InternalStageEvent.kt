/*
 * Events the stage session forwards from the IVS SDK's stage callbacks, wrapping each callback's
 * arguments so subscribers can react through a single stream. Most are data classes, so their
 * equality compares every field. OnParticipantUpdated instead defines its own equality, hash and
 * text from its participant alone.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.stage

import com.amazonaws.ivs.broadcast.BroadcastException
import com.amazonaws.ivs.broadcast.ParticipantInfo
import com.amazonaws.ivs.broadcast.Stage
import com.amazonaws.ivs.broadcast.StageStream

sealed class InternalStageEvent {
    data class OnConnectionStateChanged(val state: Stage.ConnectionState, val exception: BroadcastException?) : InternalStageEvent()
    data class OnParticipantJoined(val participant: ParticipantInfo) : InternalStageEvent()
    data class OnParticipantLeft(val participant: ParticipantInfo) : InternalStageEvent()
    data class OnStreamsAdded(val participant: ParticipantInfo, val streams: List<StageStream>) : InternalStageEvent()
    data class OnStreamsRemoved(val participant: ParticipantInfo, val streams: List<StageStream>) : InternalStageEvent()
    data class OnError(val error: BroadcastException) : InternalStageEvent()
    /**
     * Carries only the participant's id and a state already mapped into StageConnectionState, not
     * the SDK's publish state.
     */
    data class OnRemoteParticipantPublishStateChanged(val participantId: String, val state: StageConnectionState) : InternalStageEvent()
    class OnParticipantUpdated protected constructor() : InternalStageEvent() {
        /**
         * Only code inside this class can assign it, because the setter is private, and it starts
         * as null.
         */
        var participant: ParticipantInfo? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnParticipantUpdated) return false
            return participant == other.participant
        }

        override fun hashCode(): Int = participant!!.hashCode()

        override fun toString(): String = "OnParticipantUpdated(participant=$participant)"
    }
}
