/*
 * Wraps an IVS stage session in RxJava and turns its callbacks into StageEvent items for the rest
 * of the app. Raw stage events arrive on the main thread through observeStageEvents, which updates
 * the per-participant map and the join state, then pushes public events through
 * stageEventDispatcher. stageEventObserver merges those events with microphone level updates. The
 * SDK asks the strategy object which participants to subscribe to, and the answer comes from the
 * same participantStreams map, so the subscribe and unsubscribe methods edit the map and then call
 * refreshStrategy to make the session ask again. join stores the token and starts the session; a
 * dropped connection is retried with a doubling delay up to a limit, and leave or clear stop
 * further joins by clearing the token.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.stage

import android.annotation.TargetApi
import android.os.Build
import android.view.TextureView
import com.amazonaws.ivs.broadcast.AudioStageStream
import com.amazonaws.ivs.broadcast.BroadcastConfiguration
import com.amazonaws.ivs.broadcast.BroadcastException
import com.amazonaws.ivs.broadcast.ImageLocalStageStream
import com.amazonaws.ivs.broadcast.ImageStageStream
import com.amazonaws.ivs.broadcast.LocalStageStream
import com.amazonaws.ivs.broadcast.ParticipantInfo
import com.amazonaws.ivs.broadcast.Stage
import com.amazonaws.ivs.broadcast.StageStream
import com.amazonaws.ivs.broadcast.SurfaceSource
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.pow
import tv.twitch.android.core.mvp.rxutil.DisposeOnAssign
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.broadcast.ivs.sdk.models.toBroadcastError
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.InternalStageEvent.OnConnectionStateChanged
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.InternalStageEvent.OnError
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.InternalStageEvent.OnParticipantJoined
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.InternalStageEvent.OnParticipantLeft
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.InternalStageEvent.OnParticipantUpdated
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.InternalStageEvent.OnRemoteParticipantPublishStateChanged
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.InternalStageEvent.OnStreamsAdded
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.InternalStageEvent.OnStreamsRemoved
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent.AudioStatsUpdated
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent.BroadcastErrorOccured
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent.ConnectionStateChanged
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent.ParticipantJoined
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent.ParticipantLeft
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent.ParticipantPreviewCreated
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent.ParticipantUpdated
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent.RemoteParticipantPublishStateChanged
import tv.twitch.android.shared.broadcast.ivs.sdk.tracking.IvsBroadcastTracker
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.addTo
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

@TargetApi(Build.VERSION_CODES.Q)
class StageSessionRxWrapper @Inject constructor(
    private val ivsBroadcastTracker: IvsBroadcastTracker,
    private val ivsStageSession: IvsStageSession,
    private val userPreviewDevices: StagesUserPreviewDevices,
    @Named("ComputationScheduler") private val computationScheduler: Scheduler
) : IStageSessionRxWrapper {

    /**
     * Set only while a join is wanted; leave and clear null it, and both maybeJoinInternal and the
     * retry path check it, so a null token stops any further join attempt.
     */
    private var token: String? = null

    private val stageEventDispatcher = EventDispatcher<StageEvent>(io.reactivex.BackpressureStrategy.BUFFER)
    /**
     * Maps participant id to its subscribe flag, connection state and streams. Entries start as
     * non-subscribed Disconnected on join or update events, become subscribed Connecting when
     * requested, and become Connected with streams once streams are added. The strategy reads this
     * map, so a change only takes effect after refreshStrategy.
     */
    private val participantStreams =
        ConcurrentHashMap<String, ParticipantConnectionInfo>()
    private val compositeDisposable = CompositeDisposable()
    private var analyticsDisposable: Disposable? by DisposeOnAssign()
    /**
     * Tracks this wrapper's own join, separate from the SDK state; maybeJoinInternal refuses to
     * join while it is Connecting or Connected.
     */
    private var joinState: StageConnectionState = StageConnectionState.Disconnected
    /**
     * Counts retries scheduled since the last CONNECTED state and selects the retry delay.
     */
    private var joinRetryCount = 0
    /**
     * Non-null while a retry timer is pending, which keeps another DISCONNECTED event from
     * scheduling a second retry.
     */
    private var joinRetryDisposable: Disposable? by DisposeOnAssign()

    /**
     * Subscriptions start at construction, so stage and analytics events are observed before join
     * is ever called.
     */
    init {
        observeStageEvents()
        forwardAnalyticsEventsToSpade()
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this is assigned after the
     * init block; only join uses it.
     */
    private val strategy: Stage.Strategy = object : Stage.Strategy {
        override fun shouldPublishFromParticipant(
            stage: Stage,
            participantInfo: ParticipantInfo
        ): Boolean = true

        // Returns AUDIO_VIDEO only for ids whose entry has shouldSubscribe set; an id with no
        // entry, or one added by maybeAddParticipant, gets NONE.
        override fun shouldSubscribeToParticipant(
            stage: Stage,
            participantInfo: ParticipantInfo
        ): Stage.SubscribeType {
            val participantStreams = participantStreams[participantInfo.participantId]
            return if (participantStreams != null && participantStreams.shouldSubscribe) {
                Stage.SubscribeType.AUDIO_VIDEO
            } else {
                Stage.SubscribeType.NONE
            }
        }

        // Every participant publishes the current user preview streams, copied into a new list
        // each time the SDK asks.
        override fun stageStreamsToPublishForParticipant(
            stage: Stage,
            participantInfo: ParticipantInfo
        ): MutableList<LocalStageStream> {
            return userPreviewDevices.userPreviewStreams.toMutableList()
        }
    }

    private fun isInitialized() = ivsStageSession.isInitialized()

    override fun stageEventObserver(): Flowable<StageEvent> {
        // Combine the microphone levels observer into the stage event observer
        // so these can be handled the same way.
        val microphoneLevelsObserver = userPreviewDevices.audioStatsObserver()
            .map<StageEvent> { StageEvent.MicrophoneLevelsUpdated(it.rms) }

        return Flowable.merge(stageEventDispatcher.eventObserver(), microphoneLevelsObserver)
    }

    override fun initializeUserPreview() {
        userPreviewDevices.initializePreview()
    }

    override fun configureCamera(enabled: Boolean, selectedCamera: SelectedCamera, flipped: Boolean) {
        userPreviewDevices.bindCameraDevices(
            ivsStageSession,
            selectedCamera,
            enabled,
            flipped
        )
    }

    override fun setIsMuted(isMuted: Boolean) {
        userPreviewDevices.setMuted(ivsStageSession, isMuted)
    }

    /**
     * The session is initialized only on the first call, so a later call with a different token
     * does not re-initialize it; it only replaces the stored token and tries to join.
     */
    override fun join(token: String) {
        if (!isInitialized()) {
            ivsStageSession.initialize(token, strategy)
        }
        this.token = token
        maybeJoinInternal()
    }

    override fun maybeSubscribeToParticipants(participantIds: List<String>) {
        Logger.i(LogTag.GUEST_STAR, "StageSessionRxWrapper.maybeSubscribeToParticipants $participantIds")
        participantIds.forEach {
            updateParticipantSubscribeState(participantId = it)
        }
        // Skips the strategy refresh when no ids were given.
        if (participantIds.isNotEmpty()) {
            ivsStageSession.refreshStrategy()
        }
    }

    override fun maybeSubscribeToParticipant(participantId: String) {
        Logger.i(LogTag.GUEST_STAR, "StageSessionRxWrapper.maybeSubscribeToParticipant $participantId")
        updateParticipantSubscribeState(participantId = participantId)
        ivsStageSession.refreshStrategy()
    }

    private fun updateParticipantSubscribeState(participantId: String) {
        Logger.i(LogTag.GUEST_STAR, "updateParticipantSubscribeState: $participantId ${participantStreams[participantId]}")

        // Requests made before the join reaches Connected, or after leave, are dropped rather than
        // queued, so callers must ask again once connected.
        if (joinState == StageConnectionState.Connected && token != null) {
            val participantStreams = participantStreams[participantId]
            // An already-subscribed entry is left alone, so a Connected participant with streams
            // is not reset to Connecting.
            if (participantStreams == null || !participantStreams.shouldSubscribe) {
                // Put the participant in a Connecting state before they actually connect.
                this.participantStreams[participantId] = ParticipantConnectionInfo(
                    true,
                    StageConnectionState.Connecting,
                    emptyList()
                )
            }
        }
    }

    override fun maybeUnsubscribeFromParticipant(participantId: String) {
        Logger.i(LogTag.GUEST_STAR, "StageSessionRxWrapper.maybeUnsubscribeFromParticipant $participantId")
        val participantStreams = this.participantStreams[participantId]
        // Only Connected entries are removed; a participant still in Connecting keeps its entry,
        // so the strategy keeps subscribing to it.
        if (participantStreams?.state == StageConnectionState.Connected) {
            this.participantStreams.remove(participantId)
            ivsStageSession.refreshStrategy()
        }
    }

    /**
     * Uses the first image stream stored for the participant; returns null when there is no entry,
     * no image stream, or a device that is not a SurfaceSource.
     */
    override fun getPreviewView(participantId: String): TextureView? {
        val participant = participantStreams[participantId]

        val streamDevice = participant?.streams?.firstOrNull { it is ImageStageStream }?.device
        return (streamDevice as? SurfaceSource)?.getPreviewView(BroadcastConfiguration.AspectMode.FIT)
    }

    /**
     * The event and analytics subscriptions stay active, so the wrapper can join again later;
     * joinState is not reset here.
     */
    override fun leave(reason: String) {
        token = null
        ivsStageSession.leave(reason)
        participantStreams.clear()
    }

    /**
     * Unlike leave, this disposes the stage event subscription made in init, so the wrapper no
     * longer reacts to stage events afterwards.
     */
    override fun clear() {
        token = null
        compositeDisposable.clear()
        ivsStageSession.clear()
        joinRetryDisposable?.dispose()
        participantStreams.clear()

        userPreviewDevices.destroy()

        // The analytics subscription is disposed only after a 4 second delay.
        Single.timer(4, TimeUnit.SECONDS, computationScheduler)
            .safeSubscribe { analyticsDisposable?.dispose() }
    }

    /**
     * Subscribe to the stage session's events and fan them out.
     */
    private fun observeStageEvents() {
        // Everything downstream runs on the main thread, which is where the connection handlers
        // read and write joinState, joinRetryCount and the retry handle.
        ivsStageSession
            .stageEventObserver()
            .mainThread()
            .safeSubscribe { event ->
                when (event) {
                    is OnConnectionStateChanged -> {
                        Logger.i(LogTag.GUEST_STAR, "internal stage event received: OnConnectionStateChanged(state=${event.state}) exception=${event.exception}")
                        dispatchConnectionStateChanged(event.state, event.exception)
                    }
                    is OnParticipantJoined -> {
                        Logger.i(LogTag.GUEST_STAR, "internal stage event received: OnParticipantJoined(${event.participant.participantId})")
                        dispatchParticipantJoinedEvent(event.participant)
                    }
                    is OnParticipantUpdated -> {
                        Logger.i(LogTag.GUEST_STAR, "internal stage event received: OnParticipantUpdated(${event.participant?.participantId})")
                        event.participant?.let { dispatchParticipantUpdatedEvent(it) }
                    }
                    is OnParticipantLeft -> {
                        Logger.i(LogTag.GUEST_STAR, "internal stage event received: OnParticipantLeft(${event.participant.participantId})")
                        dispatchParticipantLeft(event.participant)
                    }
                    is OnRemoteParticipantPublishStateChanged -> {
                        Logger.i(LogTag.GUEST_STAR, "internal stage event received: OnRemoteParticipantPublishStateChanged(participantId=${event.participantId} state=${event.state})")
                        dispatchRemoteParticipantPublishStateChangedEvent(event.participantId, event.state)
                    }
                    is OnStreamsAdded -> {
                        Logger.i(LogTag.GUEST_STAR, "internal stage event received: OnStreamsAdded(participantId=${event.participant.participantId} isLocalParticipant=${event.participant.isLocal} streams=${event.streams})")
                        onParticipantStreamsAdded(event.participant, event.streams)
                    }
                    is OnStreamsRemoved -> {
                        Logger.i(LogTag.GUEST_STAR, "internal stage event received: OnStreamsRemoved(participantId=${event.participant.participantId} isLocalParticipant=${event.participant.isLocal} streams=${event.streams})")
                        // Dropping the entry on any stream removal makes the strategy return NONE
                        // for that participant until it is requested again.
                        participantStreams.remove(event.participant.participantId)
                    }
                    is OnError -> {
                        Logger.w(LogTag.GUEST_STAR, "internal stage event received: OnError(${event.error})")
                        dispatchBroadcastError(event.error)
                    }
                }
            }.addTo(compositeDisposable)
    }

    /**
     * Kept apart from compositeDisposable so that clear can dispose it later than the other
     * subscriptions.
     */
    private fun forwardAnalyticsEventsToSpade() {
        analyticsDisposable = ivsStageSession.analyticsEventObserver().safeSubscribe { event ->
            ivsBroadcastTracker.forwardEvent(event.name, event.jsonPayload)
        }
    }

    /**
     * Also called by the retry timer; because it checks the token, a retry that fires after leave
     * does nothing.
     */
    private fun maybeJoinInternal() {
        if (token != null &&
            joinState != StageConnectionState.Connecting &&
            joinState != StageConnectionState.Connected
        ) {
            joinState = StageConnectionState.Connecting
            ivsStageSession.join()
        }
        // Clearing the handle in every case lets the next DISCONNECTED event schedule a new retry.
        joinRetryDisposable = null
    }

    /**
     * Example with a recoverable error: the first DISCONNECTED schedules a retry after 2^0 = 1
     * second, later ones after 2, 4, 8 and 16 seconds; once joinRetryCount reaches 5, or the error
     * is non-null and not recoverable, the DISCONNECTED state is pushed to subscribers instead.
     */
    private fun dispatchConnectionStateChanged(state: Stage.ConnectionState, e: BroadcastException?) {
        when (state) {
            Stage.ConnectionState.CONNECTED,
            Stage.ConnectionState.CONNECTING -> {
                if (state == Stage.ConnectionState.CONNECTED) {
                    joinRetryDisposable = null
                    joinRetryCount = 0
                }
                stageEventDispatcher.pushEvent(ConnectionStateChanged(toConnectionState(state, e)))
            }
            Stage.ConnectionState.DISCONNECTED -> {
                // Ignorable codes set joinState to Connected and return before the final
                // assignment, and nothing is pushed, so neither a retry nor a public disconnect
                // follows.
                if (e != null && IGNORABLE_ERRORS.contains(e.code)) {
                    joinState = StageConnectionState.Connected
                    return
                } else if ((e == null || isRecoverableError(e)) &&
                    joinRetryCount < MAX_JOIN_RETRY_COUNT && token != null && joinRetryDisposable == null) {
                    // Nothing is pushed while a retry is pending, so subscribers do not see this
                    // disconnect.
                    joinRetryDisposable = getRetrySingle(joinRetryCount).mainThread().safeSubscribe { maybeJoinInternal() }
                    joinRetryCount++
                } else {
                    joinRetryDisposable = null
                    stageEventDispatcher.pushEvent(ConnectionStateChanged(toConnectionState(state, e)))
                }
            }
            else -> Unit
        }
        // States not matched above push nothing but still update joinState; a retried join can
        // only proceed if this value is neither Connecting nor Connected.
        joinState = toConnectionState(state, e)
    }

    private fun dispatchParticipantJoinedEvent(participantInfo: ParticipantInfo) {
        val participantId = participantInfo.participantId
        maybeAddParticipant(participantId)

        stageEventDispatcher.pushEvent(ParticipantJoined(participantId))
    }

    private fun dispatchParticipantUpdatedEvent(participantInfo: ParticipantInfo) {
        val participantId = participantInfo.participantId
        maybeAddParticipant(participantId)

        stageEventDispatcher.pushEvent(ParticipantUpdated(participantId))
    }

    /**
     * Never overwrites an existing entry, so a participant already requested or Connected keeps
     * its state on a join or update event.
     */
    @Synchronized
    private fun maybeAddParticipant(participantId: String) {
        if (participantStreams[participantId] == null) {
            participantStreams[participantId] =
                ParticipantConnectionInfo(false, StageConnectionState.Disconnected, emptyList())
        }
    }

    /**
     * Leaving does not touch participantStreams; entries go only on stream removal, unsubscribe,
     * leave or clear.
     */
    private fun dispatchParticipantLeft(participantInfo: ParticipantInfo) {
        val participantId = participantInfo.participantId
        stageEventDispatcher.pushEvent(ParticipantLeft(participantId))
    }

    /**
     * Non-fatal errors and fatal codes in the recoverable or ignorable sets are not reported here;
     * those sets are handled by the connection-state path.
     */
    private fun dispatchBroadcastError(e: BroadcastException) {
        if (isUnrecoverableFatalError(e)) {
            stageEventDispatcher.pushEvent(BroadcastErrorOccured(e.toBroadcastError()))
        }
    }

    /**
     * The delay is 2^retryCount whole seconds, e.g. a retryCount of 3 gives 8 seconds, timed on
     * the computation scheduler.
     */
    private fun getRetrySingle(retryCount: Int) =
        Single.timer(2.0.pow(retryCount.toDouble()).toFloat().toLong(), TimeUnit.SECONDS, computationScheduler)

    /**
     * Example: 1300 falls in the range and 1002 is in the set, so both allow a retry; 1100 does
     * not.
     */
    private fun isRecoverableError(e: BroadcastException): Boolean {
        return e.code in RECOVERABLE_ERROR_CODES_RANGE || RECOVERABLE_FATAL_ERRORS.contains(e.code)
    }

    /**
     * A fatal 1002 or 1006 is not reported, while a fatal code outside both sets is.
     */
    private fun isUnrecoverableFatalError(e: BroadcastException): Boolean {
        return e.isFatal && !RECOVERABLE_FATAL_ERRORS.contains(e.code) && !IGNORABLE_ERRORS.contains(e.code)
    }

    private fun dispatchRemoteParticipantPublishStateChangedEvent(participantId: String, state: StageConnectionState) {
        stageEventDispatcher.pushEvent(RemoteParticipantPublishStateChanged(participantId, state))
    }

    /**
     * Streams are announced first, then the entry is replaced with a subscribed Connected one
     * holding only this stream list, for local and remote participants alike.
     */
    private fun onParticipantStreamsAdded(participantInfo: ParticipantInfo, streams: List<StageStream>) {
        streams.forEach { stageStream ->
            dispatchStreamInformation(participantInfo, stageStream)
        }

        participantStreams[participantInfo.participantId] =
            ParticipantConnectionInfo(true, StageConnectionState.Connected, streams)
    }

    /**
     * Pushes the preview view or audio stats events for a participant's stream.
     */
    private fun dispatchStreamInformation(participantInfo: ParticipantInfo, stageStream: StageStream) {
        // Stream types other than image and audio are ignored.
        when (stageStream) {
            is ImageLocalStageStream, is ImageStageStream -> {
                (stageStream.device as? SurfaceSource)?.getPreviewView(BroadcastConfiguration.AspectMode.FIT)?.let { previewView ->
                    stageEventDispatcher.pushEvent(ParticipantPreviewCreated(participantInfo.participantId, previewView))
                }
            }
            is AudioStageStream -> {
                // Only the rms value is forwarded; the first callback argument is unused.
                stageStream.setStatsCallback { _, rms ->
                    stageEventDispatcher.pushEvent(AudioStatsUpdated(participantInfo.participantId, rms))
                }
            }
        }
    }

    /**
     * Stored in participantStreams; entries are replaced whole and never changed in place.
     */
    private data class ParticipantConnectionInfo(
        val shouldSubscribe: Boolean,
        val state: StageConnectionState,
        val streams: List<StageStream>
    )

    companion object {
        private val IGNORABLE_ERRORS = setOf(1005, 1006, 1007)

        private val RECOVERABLE_FATAL_ERRORS = setOf(1002)

        private val RECOVERABLE_ERROR_CODES_RANGE = 1200..1499

        /**
         * With the doubling delay, five retries wait 1 + 2 + 4 + 8 + 16 = 31 seconds in total
         * before the disconnect is reported.
         */
        private const val MAX_JOIN_RETRY_COUNT = 5
    }
}
