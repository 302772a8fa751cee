package tv.twitch.android.feature.gueststar.broadcast.call

import androidx.activity.OnBackPressedCallback
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcasting
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarCallOverlayPresenter
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarParticipantOverlayEvent
import tv.twitch.android.feature.gueststar.broadcast.participant.GuestStarParticipantPresenter
import tv.twitch.android.feature.gueststar.data.GuestStarSessionStateRepository
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewCreationStatus
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageEvent
import tv.twitch.android.shared.gueststar.pub.models.GuestStarParticipantModel
import tv.twitch.android.util.NullableUtils.toList
import tv.twitch.android.util.mainThread

class GuestStarCallPresenter @Inject constructor(
    private val crashReporter: CrashReporter,
    private val callOverlayPresenter: GuestStarCallOverlayPresenter,
    private val guestStarBroadcasting: GuestStarBroadcasting,
    private val guestStarSessionStateRepository: GuestStarSessionStateRepository,
    private val hostPreviewPresenter: GuestStarParticipantPresenter,
    private val userPreviewPresenter: GuestStarParticipantPresenter,
    private val overlayDataProvider: DataProvider<GuestStarParticipantOverlayEvent>,
    private val previewCreationStatusProvider: DataProvider<PreviewCreationStatus>,
    private val toolbarProvider: ToolbarProvider,
    private val viewDelegateFactory: GuestStarCallViewDelegateFactory,
    guestStarExperiment: GuestStarExperiment
) : RxPresenter<GuestStarCallPresenter.State, GuestStarCallViewDelegate>() {

    private val stateMachine = StateMachine<State, UpdateEvent, Action>()
    private val callEventDispatcher = EventDispatcher<CallEvent>()
    /**
     * Starts disabled so back behaves normally until show() enables it. After that, back asks to
     * end the call instead of popping.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            callEventDispatcher.pushEvent(CallEvent.EndClicked)
        }
    }
    private val isScreensharingEnabled by lazy { guestStarExperiment.isScreensharingEnabledInCall() }
    /**
     * takeIf reads the lazy flag during construction, so the experiment is queried as soon as the
     * presenter is built. With screensharing off there is no screenshare presenter and its
     * container is never set.
     */
    private val screenshareParticipantPresenter: GuestStarParticipantPresenter? = GuestStarParticipantPresenter().takeIf { isScreensharingEnabled }

    companion object {}

    enum class ParticipantType {
        SCREENSHARE, HOST, GUEST
    }

    init {
        renderViewOnStateChanges()
        observeParticipantOverlayEvents()
        observeGuestStarSessionUpdates()
        observeStageUpdates()
        observePreviewCreationStatusUpdates()
    }

    private fun renderViewOnStateChanges() {
        // distinctUntilChanged skips a render when neither the view delegate nor the state
        // changed.
        viewAndStateObserver()
            .map { pair ->
                val (viewDelegate, state) = pair
                viewDelegate to state
            }.distinctUntilChanged()
            .directSubscribe { (viewDelegate, state) -> viewDelegate.render(state) }
    }

    fun show() {
        backPressedCallback.isEnabled = true
        viewDelegateFactory.inflate()
    }

    fun setControlStates(
        micState: GuestStarControlsPresenter.CallControlState,
        cameraState: GuestStarControlsPresenter.CallControlState
    ) {
        callOverlayPresenter.setControlStates(micState, cameraState)
    }

    fun callEventObserver(): Flowable<CallEvent> {
        return callEventDispatcher.eventObserver()
    }

    /**
     * Child presenters get their containers before super.attach, so they are ready when the first
     * state render runs. Host starts as Connecting, while the user's connection state comes from
     * stage events.
     */
    override fun attach(viewDelegate: GuestStarCallViewDelegate) {
        callOverlayPresenter.attach(viewDelegate.guestStarCallOverlayViewDelegate)

        hostPreviewPresenter.run {
            setViewDelegateContainer(viewDelegate.hostContainer)
            updateConnectionState(StageConnectionState.Connecting)
            show()
        }
        screenshareParticipantPresenter?.run {
            setViewDelegateContainer(viewDelegate.screenshareContainer)
            show()
        }
        userPreviewPresenter.run {
            setViewDelegateContainer(viewDelegate.userContainer)
            show()
        }

        super.attach(viewDelegate)
    }

    override fun onConfigurationChanged() {
        stateMachine.pushEvent(UpdateEvent.ConfigChanged)
        super.onConfigurationChanged()
    }

    fun onStart() {
        stateMachine.pushEvent(UpdateEvent.IsBackgroundedUpdated(false))
    }

    fun onStop() {
        stateMachine.pushEvent(UpdateEvent.IsBackgroundedUpdated(true))
    }

    override fun onDestroy() {
        // Clears the call-specific crash keys and shows the toolbar again before teardown.
        crashReporter.setString("stage-arn", null)
        crashReporter.setString("participant-id", null)
        toolbarProvider.setToolbarVisibility(true)
        super.onDestroy()
    }

    private fun observeParticipantOverlayEvents() {
        // switchMapFlowable subscribes only while active and attached and drops the inner stream
        // when that ends.
        onActiveAndAttachedObservable()
            .switchMapFlowable(overlayDataProvider.dataObserver())
            .directSubscribe {
                when (it) {
                    is GuestStarParticipantOverlayEvent.RefreshParticipantRequested -> {
                        guestStarBroadcasting.maybeSubscribeToParticipant(it.participantId)
                    }
                    is GuestStarParticipantOverlayEvent.UnsubscribeFromParticipant -> {
                        guestStarBroadcasting.maybeUnsubscribeFromParticipant(it.participantId)
                    }
                }
            }
    }

    private fun observeGuestStarSessionUpdates() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(guestStarSessionStateRepository.stateObserver)
            .directSubscribe { stateMachine.pushEvent(UpdateEvent.GuestStarSessionUpdated(it)) }
    }

    private fun observeStageUpdates() {
        // Stage events are not gated on active/attached state and are moved to the main thread,
        // since they drive views and the state machine.
        guestStarBroadcasting.eventObserver()
            .mainThread()
            .directSubscribe {
                when (it) {
                    is StageEvent.ConnectionStateChanged -> {
                        userPreviewPresenter.updateConnectionState(it.state)
                        stateMachine.pushEvent(UpdateEvent.ConnectionStateUpdated(it.state))
                    }
                    is StageEvent.RemoteParticipantPublishStateChanged -> {
                        stateMachine.pushEvent(
                            UpdateEvent.RemoteParticipantPublishStateUpdated(
                                it.participantId,
                                it.state
                            )
                        )
                    }
                    is StageEvent.AudioStatsUpdated -> {
                        stateMachine.pushEvent(
                            UpdateEvent.ParticipantStatsUpdated(
                                it.participantId,
                                it.audioLevelRms
                            )
                        )
                    }
                    is StageEvent.MicrophoneLevelsUpdated -> {
                        // Microphone levels go straight to the local preview and bypass the state
                        // machine.
                        userPreviewPresenter.updateParticipantStats(it.audioLevelRms)
                    }
                    is StageEvent.ParticipantPreviewCreated -> {
                        stateMachine.pushEvent(
                            UpdateEvent.ParticipantPreviewCreated(
                                it.participantId,
                                it.previewView
                            )
                        )
                    }
                    is StageEvent.ParticipantJoined -> {
                        stateMachine.pushEvent(UpdateEvent.OnRemoteParticipantUpdated(it.participantId))
                    }
                    is StageEvent.ParticipantUpdated -> {
                        stateMachine.pushEvent(UpdateEvent.OnRemoteParticipantUpdated(it.participantId))
                    }
                    is StageEvent.ParticipantLeft -> {}
                    is StageEvent.BroadcastErrorOccured -> {
                        stateMachine.pushEvent(UpdateEvent.BroadcastErrorOccurred(it.error))
                    }
                }
            }
    }

    private fun observePreviewCreationStatusUpdates() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(previewCreationStatusProvider.dataObserver())
            .directSubscribe {
                (it as? PreviewCreationStatus.Created)
                    ?.preview
                    ?.let { textureView -> userPreviewPresenter.updateParticipantPreview(textureView) }
            }
    }

    private fun getParticipantType(participantId: String?, state: CallState?): ParticipantType {
        val screenshareParticipantId = state?.screenshareParticipant?.participantId
        val hostId = state?.host?.participantId

        // Screenshare is checked before host, so an id matching both is SCREENSHARE. A null id
        // matches whichever of these ids is also null, in that same order.
        return when (participantId) {
            screenshareParticipantId -> ParticipantType.SCREENSHARE
            hostId -> ParticipantType.HOST
            else -> ParticipantType.GUEST
        }
    }

    /**
     * Host id is appended after the other participants. A null state gives an empty list.
     */
    private fun getRemoteParticipantIds(state: CallState?) =
        state?.otherParticipants?.map { it.participantId }.orEmpty() + state?.host?.participantId.toList()

    private fun getScreenshareParticipantIds(state: CallState?) =
        state?.screenshareParticipant?.participantId.toList()

    /**
     * A null guest list counts as no live guests.
     */
    private fun areAnyGuestsLive(guests: List<GuestStarParticipantModel>?) = guests?.any { it.isSlotLive } ?: false

    private fun getReorderingOperation(oldState: CallState?, newState: CallState): ReorderingOperation {
        val screenshareAction = getScreenshareReorderingAction(oldState, newState)
        // Showing or hiding the screenshare rebuilds the whole layout, including the logged-in
        // user and host. Any other change only reorders the participants who changed.
        return if (screenshareAction is ReorderingOperation.ScreenshareAction.Added ||
            screenshareAction == ReorderingOperation.ScreenshareAction.Removed
        ) {
            ReorderingOperation(
                newState.loggedInUser,
                newState.host,
                newState.otherParticipants,
                screenshareAction
            )
        } else {
            val oldParticipants = oldState?.otherParticipants.orEmpty()
            val oldParticipantIdToIndexMap = getParticipantIdToIndexMap(oldParticipants)
            val newParticipantIdToIndexMap = getParticipantIdToIndexMap(newState.otherParticipants)
            val oldScreenshare = oldState?.screenshareParticipant
            val newScreenshare = newState.screenshareParticipant
            // A screenshare whose id differs from the previous one is placed again even when its
            // visibility did not change.
            val addedScreenshare = if (newScreenshare != null &&
                oldScreenshare?.participantId != newScreenshare.participantId
            ) {
                listOf(newScreenshare)
            } else {
                emptyList()
            }
            // Only participants present in both lists at different indices count as moved; joins
            // and leaves are excluded. E.g. old [a, b, c] and new [b, a, d] give [a, b]. c left
            // and d is new, so neither is included.
            val movedParticipants = oldParticipants.filter { participant ->
                val oldIndex = oldParticipantIdToIndexMap[participant.participantId]
                val newIndex = newParticipantIdToIndexMap[participant.participantId]

                oldIndex != null && newIndex != null && oldIndex != newIndex
            }

            // Logged-in user and host are null here because a partial reorder leaves their slots
            // as they are.
            ReorderingOperation(null, null, addedScreenshare + movedParticipants, screenshareAction)
        }
    }

    /**
     * If an id appears twice, toMap keeps its last index.
     */
    private fun getParticipantIdToIndexMap(participants: List<GuestStarParticipantModel>) = participants
        .mapIndexed { index, participant -> participant.participantId to index }
        .toMap()

    private fun getScreenshareReorderingAction(
        oldState: CallState?,
        newState: CallState
    ): ReorderingOperation.ScreenshareAction? = when {
        (oldState?.canShowScreenshare ?: false) == newState.canShowScreenshare -> null
        else -> when (newState.canShowScreenshare) {
            true -> newState.screenshareParticipant?.let { newParticipant ->
                ReorderingOperation.ScreenshareAction.Added(newParticipant)
            }
            false -> ReorderingOperation.ScreenshareAction.Removed
        }
    }

    private fun GuestStarParticipantModel?.isAudioDisabled(isScreenshare: Boolean?) = this?.let { model ->
        model.audioSettings?.let {
            // Audio counts as disabled when the model or its audio settings are null. It counts as
            // enabled only when the host has enabled it and either the slot is live or this is not
            // a screenshare, so a screenshare whose slot is not live stays muted.
            !(it.isHostEnabled && (model.isSlotLive || isScreenshare != true))
        }
    } ?: true

    private fun getShowBackstageAction(isInBackstage: Boolean): Action = if (isInBackstage) {
        Action.ShowBackstageCallout(
            StringResource.fromStringId(R.string.guest_star_backstage_callout_title),
            StringResource.fromStringId(R.string.guest_star_backstage_callout_description)
        )
    } else {
        Action.ShowBackstageCallout(
            StringResource.fromStringId(R.string.guest_star_all_guests_backstage_callout_title),
            StringResource.fromStringId(R.string.guest_star_all_guests_backstage_callout_description)
        )
    }

}
