/*
 * Coordinates two optional child metadata presenters on the theatre screen: player metadata and
 * sticky metadata. It combines theatre view state, player mode, orientation and video-ad state
 * into a MetadataLayoutState and pushes it through a state machine, whose action handler forwards
 * it to both children. The channel-metadata visibility flag drives the state between
 * PlayerMetadata and StickyMetadata, and a state observer shows one child and hides the other. On
 * attach, each child is given a view container that depends on orientation and is reselected after
 * configuration changes. Video and channel data are combined and bound to the player child, and
 * view events from both children are merged for callers.
 */
package tv.twitch.android.feature.theatre.metadata

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.MetadataLayoutState
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.gueststar.GuestStarMetadataBarPresenter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

@FragmentScope
class MetadataCoordinatorPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val playerMetadataPresenter: IPlayerMetadataPresenter?,
    private val stickyMetadataPresenter: StickyMetadataPresenter?,
    private val experience: Experience,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val guestStarMetadataBarPresenter: GuestStarMetadataBarPresenter,
    private val videoMetadataModelProvider: DataProvider<VideoMetadataModel>,
    private @Named
    val channelModelProvider: DataProvider<ChannelModel>,
    private val theatreViewProvider: DataProvider<TheatreViewState>,
    private val playerModeProvider: PlayerModeProvider
) : RxPresenter<MetadataCoordinatorPresenter.State, MetadataCoordinatorViewDelegate>() {

    /**
     * Starts in Loading and moves to PlayerMetadata or StickyMetadata only when a visibility
     * request arrives; layout updates never change the state.
     */
    sealed class State : PresenterState {
        object Loading : State()
        object PlayerMetadata : State()
        object StickyMetadata : State()
    }

    /**
     * The only side effect the state machine produces, used to hand a layout state to the child
     * presenters.
     */
    sealed class Action : PresenterAction {
        data class UpdateMetadataModel(val metadataModel: MetadataLayoutState) : Action()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class MetadataModelUpdated(val metadataModel: MetadataLayoutState) : UpdateEvent()
        /**
         * True selects PlayerMetadata and false selects StickyMetadata; the flag comes from
         * overlay show/hide calls or from theatre view state.
         */
        data class PlayerMetadataVisibilityRequested(val isPlayerMetadataVisible: Boolean) : UpdateEvent()
    }

    /**
     * Both container observers dispose on VIEW_DETACHED, so they are rebuilt and re-emit an
     * initial container on every attach.
     */
    override fun attach(viewDelegate: MetadataCoordinatorViewDelegate) {
        super.attach(viewDelegate)

        observeContainerForExtendedMetadata(viewDelegate)
        observeContainerForStickyMetadata(viewDelegate)
    }

    /**
     * MetadataModelUpdated keeps the current state and emits UpdateMetadataModel; a visibility
     * request switches state with no action, e.g. false from Loading gives StickyMetadata.
     */
    private val stateMachine: StateMachine<State, UpdateEvent, Action> = StateMachine(
        initialState = State.Loading,
        processor = { state: State, update: UpdateEvent ->
            when (update) {
                is UpdateEvent.MetadataModelUpdated -> state.plus(
                    Action.UpdateMetadataModel(
                        metadataModel = update.metadataModel
                    )
                )
                is UpdateEvent.PlayerMetadataVisibilityRequested -> {
                    val nextState = if (update.isPlayerMetadataVisible) {
                        State.PlayerMetadata
                    } else {
                        State.StickyMetadata
                    }
                    nextState.noAction()
                }
            }
        },
        actionHandler = { action: Action ->
            // Deliver action downstream to children
            when (action) {
                is Action.UpdateMetadataModel -> {
                    // Both children get the same layout state; a null child is skipped.
                    playerMetadataPresenter?.layoutPlayerMetadataForState(action.metadataModel)
                    stickyMetadataPresenter?.layoutMetadataForState(action.metadataModel)
                }
            }
        }
    )

    init {
        // Registered first so the stateObserver subscription below and the pushEvent calls from
        // the observers have a machine to work with.
        registerStateMachine(stateMachine)

        playerMetadataPresenter?.let {
            // The interface-typed child is cast for registration; an implementation that is not a
            // BasePresenter throws ClassCastException here.
            registerSubPresenterForLifecycleEvents(it as BasePresenter)
        }
        stickyMetadataPresenter?.let {
            registerSubPresenterForLifecycleEvents(it)
        }

        observeStreamAndChatChanges()
        observeDataForMetadataStateUpdates()

        observeGlobalOverlayVisibilityChanges()

        // Loading does nothing, so both children stay as they are until the first visibility
        // request.
        stateObserver().directSubscribe { state ->
            when (state) {
                is State.Loading -> Unit
                is State.PlayerMetadata -> {
                    playerMetadataPresenter?.show()
                    stickyMetadataPresenter?.hide()
                }
                is State.StickyMetadata -> {
                    // Show the sticky metadata and hide the player metadata if needed
                    playerMetadataPresenter?.hide()
                    stickyMetadataPresenter?.show()
                }
            }
        }
    }

    /**
     * Sticky events are merged with player events when a sticky child exists; otherwise only
     * player events are returned, or an empty Flowable when neither child exists.
     */
    fun metadataViewEventObserver(): Flowable<MetadataViewEvent> {
        val playerMetadataEvents =
            playerMetadataPresenter?.metadataViewEventObserver() ?: Flowable.empty<MetadataViewEvent>()
        return stickyMetadataPresenter?.metadataViewEventObserver()?.mergeWith(playerMetadataEvents)
            ?: playerMetadataEvents
    }

    fun bindPlayerMetadataPresenter(metadataModel: VideoMetadataModel, channelModel: ChannelModel) {
        playerMetadataPresenter?.bind(metadataModel, channelModel)
    }

    fun bindStickyMetadataPresenter(streamModel: StreamModel) {
        stickyMetadataPresenter?.bindStickyMetadataIfNeeded(streamModel = streamModel)
    }

    fun onShowOverlay() {
        // Goes through the state machine, so showing the player child and hiding the sticky one
        // happens in the state observer.
        stateMachine.pushEvent(UpdateEvent.PlayerMetadataVisibilityRequested(isPlayerMetadataVisible = true))
    }

    fun onHideOverlay() {
        stateMachine.pushEvent(UpdateEvent.PlayerMetadataVisibilityRequested(isPlayerMetadataVisible = false))
    }

    /**
     * Audio-and-chat, chat-only and Chromecast modes force the player metadata to show when a
     * transition finishes; every other mode leaves the state unchanged.
     */
    fun onTransitionEnd(playerMode: PlayerMode) {
        when (playerMode) {
            PlayerMode.AUDIO_AND_CHAT,
            PlayerMode.CHAT_ONLY,
            PlayerMode.CHROMECAST ->
                onShowOverlay()
            else -> Unit
        }
    }

    fun layoutMetadataForState(metadataLayoutState: MetadataLayoutState) {
        // Takes the same path as the internally combined updates, so both children are laid out
        // through the action handler.
        stateMachine.pushEvent(event = UpdateEvent.MetadataModelUpdated(metadataModel = metadataLayoutState))
    }

    fun removeSubOnlyStickyBanner() {
        stickyMetadataPresenter?.removeSubOnlyLiveBanner()
    }

    fun observeGuestStarMetadataBar(): Flowable<Boolean> {
        return guestStarMetadataBarPresenter.observeGuestStarBarVisibility()
    }

    private fun observeContainerForExtendedMetadata(delegate: MetadataCoordinatorViewDelegate) {
        // startWith supplies the current orientation before any configuration change.
        // distinctUntilChanged keeps the same container from being registered again when a change
        // leaves the orientation as it was.
        val containerTypeUpdates = detachedConfigurationChangedObserver
            .map { experience.isLandscapeMode(activity) }
            .startWith(experience.isLandscapeMode(activity))
            .map {
                if (it) {
                    delegate.landscapePlayerMetadataContainer
                } else {
                    delegate.playerMetadataContainer
                }
            }
            .distinctUntilChanged()
        // Sends each newly chosen container to the player child, if one exists.
        containerTypeUpdates.directSubscribe(DisposeOn.VIEW_DETACHED) { container ->
            playerMetadataPresenter?.registerViewContainer(container)
        }
    }

    private fun observeContainerForStickyMetadata(delegate: MetadataCoordinatorViewDelegate) {
        // Does nothing when there is no sticky child.
        stickyMetadataPresenter?.also {
            val containerTypeUpdates = detachedConfigurationChangedObserver
                .map { experience.isLandscapeMode(activity) }
                .startWith(experience.isLandscapeMode(activity))
                .switchMap {
                    if (it) {
                        stickyMetadataPresenter.shouldRenderBelowPlayerObserver()
                            .map { shouldRenderBelowPlayer ->
                                if (shouldRenderBelowPlayer) {
                                    // When rendering below the player, the guest star container is
                                    // used if the delegate has one; otherwise it falls back to the
                                    // landscape sticky container.
                                    delegate.landscapeGuestStarMetadataContainer ?: delegate.landscapeStickyMetadataContainer
                                } else {
                                    delegate.landscapeStickyMetadataContainer
                                }
                            }
                    } else {
                        // Portrait always uses the sticky container, whatever the
                        // render-below-player flag says.
                        Flowable.just(delegate.stickyMetadataContainer)
                    }
                }
                .distinctUntilChanged()
            containerTypeUpdates.directSubscribe(DisposeOn.VIEW_DETACHED) { container ->
                stickyMetadataPresenter.setViewDelegateContainer(container)
            }
        }
    }

    private fun observeStreamAndChatChanges() {
        val videoObservable = videoMetadataModelProvider.dataObserver()
        val chatChannelObservable = channelModelProvider.dataObserver()

        // combineLatest binds nothing until both providers have emitted, then rebinds with the
        // latest pair whenever either one emits.
        Flowable.combineLatest(videoObservable, chatChannelObservable) { videoMetadata, chatChannel ->
            videoMetadata to chatChannel
        }
            .directSubscribe { (videoModel, chatChannel) ->
                bindPlayerMetadataPresenter(videoModel, chatChannel)
            }
    }

    private fun observeDataForMetadataStateUpdates() {
        // Uses the same channel-metadata flag that drives show and hide, so layout and visibility
        // follow one source.
        val metadataVisibility = theatreMetadataVisibilityObserver()
            .distinctUntilChanged()

        val bitsInfoVisibility = theatreViewProvider.dataObserver()
            .map { it.isBitsInfoVisible }
            .distinctUntilChanged()

        // Not deduplicated like the other inputs, so a repeated player mode re-emits a layout
        // state.
        val playerModeObservable = playerModeProvider.playerModeObserver()

        val isLandscapeFlowable = detachedConfigurationChangedObserver
            .map { experience.isLandscapeMode(activity) }
            .startWith(experience.isLandscapeMode(activity))
            .distinctUntilChanged()

        val isAdPlayingFlowable = theatreAdsStateProvider.isVideoAdActive()
            .distinctUntilChanged()

        // Emits only after all five inputs have emitted at least once; after that, any input
        // change gives a new MetadataLayoutState built from the latest values.
        val metadataStateUpdateObserver = Flowable.combineLatest(
            metadataVisibility, bitsInfoVisibility, playerModeObservable, isLandscapeFlowable,
            isAdPlayingFlowable
        ) { shouldShowPlayerMetadata, isBitsInfoVisible, playerMode, isLandscape, isAdPlaying ->
            MetadataLayoutState(
                shouldShowPlayerMetadata = shouldShowPlayerMetadata,
                isLandscape = isLandscape,
                playerMode = playerMode,
                isAdPlaying = isAdPlaying,
                bitsUiVisible = isBitsInfoVisible
            )
        }

        // The combined stream is subscribed through switchMapFlowable on
        // onActiveAndAttachedObservable instead of directly.
        val metadataModelObserver: Flowable<MetadataLayoutState> = onActiveAndAttachedObservable()
            .switchMapFlowable(metadataStateUpdateObserver)

        metadataModelObserver.directSubscribe { state ->
            stateMachine.pushEvent(event = UpdateEvent.MetadataModelUpdated(metadataModel = state))
        }
    }

    private fun observeGlobalOverlayVisibilityChanges() {
        // Turns the theatre view flag into show and hide calls, so true moves the state to
        // PlayerMetadata and false to StickyMetadata.
        onActiveAndAttachedObservable().switchMapFlowable(theatreMetadataVisibilityObserver())
            .directSubscribe { shouldShowOverlay ->
                if (shouldShowOverlay) {
                    onShowOverlay()
                } else {
                    onHideOverlay()
                }
            }
    }

    /**
     * Builds a new deduplicated stream on each call; the layout and overlay subscriptions each get
     * their own.
     */
    private fun theatreMetadataVisibilityObserver(): Flowable<Boolean> =
        theatreViewProvider.dataObserver()
            .map { it.isChannelMetadataVisible }
            .distinctUntilChanged()
}
