/*
 * Wraps one IVS SDK Stage: initialize builds it from a token and strategy and attaches a renderer,
 * join, leave and refreshStrategy pass through to it, and clear releases it. The renderer turns
 * SDK callbacks into InternalStageEvent values and analytics events. Each kind goes onto its own
 * dispatcher, which callers observe as a Flowable. Calls made before initialize or after clear do
 * nothing, since every stage call goes through a null-safe reference.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.stage

import android.annotation.TargetApi
import android.content.Context

import com.amazonaws.ivs.broadcast.AnalyticsStageRenderer
import com.amazonaws.ivs.broadcast.BroadcastException
import com.amazonaws.ivs.broadcast.ParticipantInfo
import com.amazonaws.ivs.broadcast.Stage
import com.amazonaws.ivs.broadcast.StageStream

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.broadcast.ivs.sdk.broadcast.AnalyticsEvent
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

@TargetApi(29)
class IvsStageSession @Inject constructor(private val context: Context) {
    /**
     * Null until initialize runs and again after clear; isInitialized reads this.
     */
    private var stage: Stage? = null
    private val analyticsEventDispatcher = EventDispatcher<AnalyticsEvent>()
    private val internalStageEventDispatcher = EventDispatcher<InternalStageEvent>()

    fun isInitialized() = stage != null

    fun analyticsEventObserver(): Flowable<AnalyticsEvent> {
        return analyticsEventDispatcher.eventObserver()
    }

    fun stageEventObserver(): Flowable<InternalStageEvent> {
        return internalStageEventDispatcher.eventObserver()
    }

    /**
     * The renderer is attached before the stage is stored, so a later join reaches a stage that
     * already reports to the dispatchers.
     */
    fun initialize(token: String, strategy: Stage.Strategy) {
        val broadcastStage = Stage(context, token, strategy)
        broadcastStage.addRenderer(stageRenderer)
        stage = broadcastStage
    }

    fun join() {
        Logger.i(LogTag.GUEST_STAR, "IvsStageSession.join")
        stage?.join()
    }

    /**
     * The reason is only logged and is not passed to the SDK.
     */
    fun leave(reason: String) {
        Logger.i(LogTag.GUEST_STAR, "IvsStageSession.leave: $reason")
        stage?.leave()
    }

    fun refreshStrategy() {
        stage?.refreshStrategy()
    }

    /**
     * Releases the SDK stage and drops the reference, so isInitialized returns false
     * afterwards.
     */
    fun clear() {
        stage?.release()
        stage = null
    }

    /**
     * Built when the session is constructed, so every stage that initialize creates gets this same
     * renderer instance.
     */
    private val stageRenderer: AnalyticsStageRenderer = object : AnalyticsStageRenderer() {
        override fun onConnectionStateChanged(stage: Stage, state: Stage.ConnectionState, e: BroadcastException?) {
            internalStageEventDispatcher.pushEvent(InternalStageEvent.OnConnectionStateChanged(state, e))
        }

        override fun onParticipantJoined(stage: Stage, participantInfo: ParticipantInfo) {
            // Only remote participants are forwarded, so joins by the local participant are
            // dropped.
            if (!participantInfo.isLocal) {
                internalStageEventDispatcher.pushEvent(InternalStageEvent.OnParticipantJoined(participantInfo))
            }
        }

        // Forwards a participant's publish state as a connection state.
        override fun onParticipantPublishStateChanged(stage: Stage, participantInfo: ParticipantInfo, state: Stage.PublishState) {
            internalStageEventDispatcher.pushEvent(InternalStageEvent.OnRemoteParticipantPublishStateChanged(participantInfo.participantId, state.toConnectionState()))
        }

        override fun onParticipantLeft(stage: Stage, participant: ParticipantInfo) {
            // Uses the same filter as onParticipantJoined, so leaves by the local participant are
            // not forwarded.
            if (!participant.isLocal) {
                internalStageEventDispatcher.pushEvent(InternalStageEvent.OnParticipantLeft(participant))
            }
        }

        override fun onStreamsAdded(stage: Stage, participant: ParticipantInfo, streams: List<StageStream>) {
            internalStageEventDispatcher.pushEvent(InternalStageEvent.OnStreamsAdded(participant, streams))
        }

        override fun onStreamsRemoved(stage: Stage, participant: ParticipantInfo, streams: List<StageStream>) {
            internalStageEventDispatcher.pushEvent(InternalStageEvent.OnStreamsRemoved(participant, streams))
        }

        // Subscribe-state and mute changes are ignored, and no event is pushed for them.
        override fun onParticipantSubscribeStateChanged(stage: Stage, participantInfo: ParticipantInfo, state: Stage.SubscribeState) {
        }

        override fun onStreamsMutedChanged(stage: Stage, participant: ParticipantInfo, streams: List<StageStream>) {
        }

        // Analytics go to the separate analytics dispatcher, with the properties string kept
        // unparsed as the JSON payload.
        override fun onAnalyticsEvent(name: String, properties: String) {
            analyticsEventDispatcher.pushEvent(AnalyticsEvent(name = name, jsonPayload = properties))
        }

        // SDK errors become OnError events on the stage stream, apart from any exception carried
        // by a connection-state change.
        override fun onError(exception: BroadcastException) {
            internalStageEventDispatcher.pushEvent(InternalStageEvent.OnError(exception))
        }
    }
}
