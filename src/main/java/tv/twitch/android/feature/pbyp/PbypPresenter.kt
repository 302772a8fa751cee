/*
 * Runs picture-by-picture (pbyp) ad playback for the current stream through a state machine. The
 * machine moves between Inactive, Bound (a stream is known), Active.PlayerPrepared and
 * Active.Playing. It is fed by stream changes, ads pubsub midroll requests, preflight messages in
 * player metadata, client-side and SureStream ad events, player mode changes and its own timers.
 * processStateChange is the pure transition function, and each action it returns is picked up by
 * subscriptions started in init. Those subscriptions join the channel's ads topic, wait out a
 * jitter delay before preparing a secondary player, release an unused player after a timeout,
 * delay teardown after exit and drive view transitions. A single lazily created secondary player
 * presenter is shared by all of these paths, and the view and a theatre data updater receive
 * states derived from the machine's state.
 */
package tv.twitch.android.feature.pbyp

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.viewStateAndConfigurationChangeObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.models.ads.ChannelAdsPubSubEvent
import tv.twitch.android.models.ads.PbypMidrollRequest
import tv.twitch.android.models.ads.PbypPreflightMessage
import tv.twitch.android.models.ads.PbypTheatreState
import tv.twitch.android.models.ads.VideoAdType
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.TurboUpsellExperiment
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.player.trackers.IPlayerPresenterTracker
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.TwitchTimer
import tv.twitch.android.util.flow

/**
 * All wiring happens in init, so constructing this presenter immediately starts listening to the
 * stream, pubsub, ad, player-mode and timer sources.
 */
class PbypPresenter @Inject constructor(
    private val pbypPlayerPresenterProvider: Provider<PbypPlayerPresenter>,
    private val experimentHelper: ExperimentHelper,
    private val pubSubController: PubSubController,
    private val twitchTimer: TwitchTimer,
    private val pbypTracker: PbypTracker,
    private val streamModelProvider: DataProvider<StreamModel>,
    @Named private val adsEventFlowable: Flowable<AdEvent>,
    private val playerModeProvider: PlayerModeProvider,
    private val pbypTheatreDataUpdater: DataUpdater<PbypTheatreState>,
    private val turboUpsellExperiment: TurboUpsellExperiment
) : RxPresenter<PbypPresenter.State, AbstractPbypViewDelegate>() {

    /**
     * Created and registered for lifecycle events on first access. Any first access creates it,
     * including the isActive check during teardown.
     */
    private val pbypPlayerPresenter by lazy { pbypPlayerPresenterProvider.get().also(::registerSubPresenterForLifecycleEvents) }

    /**
     * Receives one PbypMidrollRequest for every PreparePlayerAfterDelay action the state machine
     * emits.
     */
    private val midrollRequestSubject = EventDispatcher<PbypMidrollRequest>()
    /**
     * Lets outside code observe delayed-prepare requests as they are emitted.
     */
    fun midrollObserver(): Flowable<PbypMidrollRequest> = midrollRequestSubject.eventObserver()

    /**
     * The initial Inactive state captures isPbypEnabled() once, at construction, along with
     * VIDEO_AND_CHAT mode. Only the actions that need no view are handled here. The empty branches
     * do nothing because those actions are consumed by the observeActions subscriptions in this
     * class.
     */
    private val stateMachine: StateMachine<State, Event, Action> =
            StateMachine(
                    initialState = State.Inactive(isPbypEnabled(), PlayerMode.VIDEO_AND_CHAT),
                    actionHandler = {
                        when (it) {
                            is Action.EnterPbyp,
                            is Action.ExitPbyp,
                            is Action.PreparePlayer -> {
                            }
                            is Action.PreparePlayerAfterDelay -> {
                                // This is published at the same moment
                                // handleDelayPlayerCreationAction starts its jitter timer for the
                                // same action.
                                midrollRequestSubject.pushEvent(
                                        PbypMidrollRequest(
                                                it.preflightMessage,
                                                it.isPbypActive
                                        )
                                )
                            }
                            is Action.TearDownPlayer -> {
                                // Reached from several paths: the delayed ExitPbyp, the release
                                // timer, a mismatched ad pod and a SureStream ad in the secondary
                                // player.
                                Logger.d(
                                        LogTag.PBYP,
                                        "tearing down pbyp player"
                                )
                                // onInactive is only called while the player is active, so a
                                // second teardown of an already inactive player skips it.
                                if (pbypPlayerPresenter.isActive) {
                                    pbypPlayerPresenter.onInactive()
                                }

                                // A despawn is tracked only when a commercial id is present. The
                                // release timer firing in Bound or Inactive sends a null id, so
                                // that teardown records no despawn. isCauseByAdSignal is true only
                                // on the SureStream teardown path.
                                it.commercialId?.also { commercialId ->
                                    pbypTracker.trackVideoAdPictureByPictureDespawn(
                                            pbypPlayerPresenter.getCurrentTrackingMetadata(
                                                    commercialId
                                            ),
                                            it.isCauseByAdSignal
                                    )
                                }
                            }
                            is Action.SubscribeToPubSub -> {
                            }
                        }
                    },
                    processor = ::processStateChange
            )

    /**
     * Registers the tracker and the state machine with this presenter, then starts one
     * subscription per concern. subscribeToActiveStreamPubSub is started before bindActiveStream,
     * so the pubsub listener is already attached when the first BindStream can produce
     * SubscribeToPubSub.
     */
    init {
        registerSubPresentersForLifecycleEvents(pbypTracker)
        registerStateMachine(stateMachine)

        subscribeToActiveStreamPubSub()
        bindActiveStream()

        handleDelayPlayerCreationAction()
        handleTearDownPbypPlayer()

        showAndHidePbyp()

        pbypPlayerReleaseHatch()

        renderView()
        controlPlayerOnActions()

        observePbypPlayerManifest()

        forwardPlayerModeChangesToStateMachine()
        dispatchPbypTheatreStateUpdates()
    }

    /**
     * Once attached, viewObserver emits this delegate. That enables renderView and the view-bound
     * action handling in controlPlayerOnActions.
     */
    fun attachViewDelegate(pbypViewDelegate: AbstractPbypViewDelegate) {
        attach(pbypViewDelegate)
    }

    /**
     * Passes the main player's tracker to pbypTracker, which uses it for its own ad tracking.
     */
    fun bindMainPlayerTracking(playerTracker: IPlayerPresenterTracker) {
        pbypTracker.bindMainPlayerTracking(playerTracker)
    }

    /**
     * Preflight messages carried in player metadata take the same path as pubsub midroll requests.
     * isPbypEnabled() is evaluated again for each message.
     */
    fun bindPlayerMetadataForVLA(playerMetadataObservable: Flowable<PlayerEvent.Metadata.Ads>) {
        directSubscribe(
                playerMetadataObservable.ofType(PlayerEvent.Metadata.Ads.OnPbypPreflightMessage::class.java), onNext = {
            Logger.d(LogTag.PBYP, "midroll pubsub event ${it.pbypPreflightMessage}")
            stateMachine.pushEvent(
                    Event.PreflightMessageReceived(
                            it.pbypPreflightMessage,
                            isPbypEnabled()
                    )
            )
        })
    }

    /**
     * switchMap drops the previous inner stream on every state change. While Active, each manifest
     * response is mapped with that exact state. Any other state yields a single
     * PbypTheatreState.Inactive. A player mode change inside Active produces a new state, so it
     * also re-subscribes to the manifest.
     */
    private fun dispatchPbypTheatreStateUpdates() {
        directSubscribe(
                stateObserver().switchMap {
                    Logger.d(
                            LogTag.PBYP,
                            "state: $it"
                    )
                    when (it) {
                        is State.Active -> pbypPlayerPresenter.getManifestObservable().map(PbypTheatreStateMapper(it)).flow()
                        is State.Inactive,
                        is State.Bound -> Flowable.just(PbypTheatreState.Inactive)
                    }
                },
                onNext = pbypTheatreDataUpdater::pushUpdate
        )
    }

    /**
     * Pairs each emitted action with the currently attached view. A null view maps to an empty
     * stream, so actions emitted while no view is present are never paired or handled here.
     */
    private fun viewAndActionObserver(): Flowable<Pair<Action, AbstractPbypViewDelegate>> =
            viewObserver().switchMap {
                when (val viewDelegate = it.get()) {
                    null -> Flowable.empty()
                    else -> stateMachine
                            .observeActions()
                            .map { action -> action to viewDelegate }
                }
            }

    /**
     * Returns the next state plus zero, one or two actions, and has no side effects of its own.
     * Nothing moves into Inactive, so once the machine leaves it, it never returns.
     */
    internal fun processStateChange(
            state: State,
            event: Event
    ): StateAndAction<State, Action> =
        when (event) {
            is Event.BindStream -> {
                when (state) {
                    is State.Inactive -> {
                        // The flag was fixed when the initial state was built, and
                        // updatePlayerMode preserves it. A presenter constructed with pbyp
                        // disabled therefore stays Inactive for every stream.
                        if (state.isPbypEnabled) {
                            plus(
                                    state = State.Bound(
                                            streamModel = event.streamModel,
                                            playerMode = state.playerMode
                                    ),
                                    action = Action.SubscribeToPubSub(
                                            streamModel = event.streamModel
                                    )
                            )
                        } else {
                            noAction(state)
                        }

                    }
                    is State.Active -> {
                        // Moving to a different stream id while pbyp is active exits pbyp and
                        // subscribes to the new channel's topic. Both actions are combined with
                        // plus. The same id leaves the state untouched.
                        if (state.streamModel.id != event.streamModel.id) {
                            plus(
                                        State.Bound(
                                                streamModel = event.streamModel,
                                                playerMode = state.playerMode
                                        ),
                                        Action.ExitPbyp(state.preflightMessage.commercialId)
                            ) + Action.SubscribeToPubSub(
                                        streamModel = event.streamModel
                            )
                        } else {
                            noAction(state)
                        }
                    }
                    is State.Bound -> plus(
                            State.Bound(
                                    streamModel = event.streamModel,
                                    playerMode = state.playerMode
                            ),
                            Action.SubscribeToPubSub(
                                    streamModel = event.streamModel
                            )
                    )
                }
            }
            is Event.PreflightMessageReceived -> {
                when (state) {
                    is State.Bound -> {
                        // Only VIDEO_AND_CHAT and MINIMIZED allow a player to be prepared. The
                        // state stays Bound while the jitter timer runs. Later preflight messages
                        // are ignored while Active, until the machine returns to Bound.
                        if (state.playerMode.isValidForPbyp()) {
                            plus(
                                    state,
                                    Action.PreparePlayerAfterDelay(
                                            preflightMessage = event.preflightMessage,
                                            isPbypActive = event.isPbypActive
                                    )
                            )
                        } else {
                            noAction(state)
                        }
                    }
                    is State.Inactive,
                    is State.Active -> noAction(state)
                }
            }
            is Event.CreatePlayerJitterFinished -> {
                // Only Bound turns a finished jitter into a prepared player. It uses the stream
                // held in the state at that moment, together with the message carried by the
                // event.
                when (state) {
                    is State.Bound -> plus(
                            State.Active.PlayerPrepared(
                                    preflightMessage = event.preflightMessage,
                                    streamModel = state.streamModel,
                                    playerMode = state.playerMode
                            ),
                            Action.PreparePlayer(
                                    streamModel = state.streamModel,
                                    preflightMessage = event.preflightMessage
                            )
                    )
                    is State.Inactive,
                    is State.Active -> noAction(state)
                }
            }
            is Event.ActiveAdPodStarted -> {
                when (state) {
                    is State.Active.PlayerPrepared -> {
                        // The pod must match the prepared commercial. For example, if the player
                        // was prepared for commercial A and a pod starts for B, or for a null id,
                        // the player is torn down and the state returns to Bound. A pod that
                        // starts while the mode is not valid for pbyp also tears the player down.
                        if (state.preflightMessage.commercialId == event.commercialId
                                && state.playerMode.isValidForPbyp()
                        ) {
                            plus(
                                    State.Active.Playing(
                                            preflightMessage = state.preflightMessage,
                                            streamModel = state.streamModel,
                                            playerMode = state.playerMode
                                    ),
                                    Action.EnterPbyp(state.preflightMessage.commercialId)
                            )
                        } else {
                            plus(
                                    State.Bound(
                                            streamModel = state.streamModel,
                                            playerMode = state.playerMode
                                    ),
                                    Action.TearDownPlayer(state.preflightMessage.commercialId)
                            )
                        }
                    }
                    is State.Inactive,
                    is State.Active.Playing,
                    is State.Bound -> noAction(state)
                }
            }
            is Event.AdPodEnded -> when (state) {
                is State.Active -> plus(
                        State.Bound(
                                streamModel = state.streamModel,
                                playerMode = state.playerMode
                        ),
                        Action.ExitPbyp(state.preflightMessage.commercialId)
                )
                is State.Inactive,
                is State.Bound -> noAction(state)
            }
            is Event.TearDownPlayer -> when (state) {
                is State.Active -> plus(
                        State.Bound(
                                streamModel = state.streamModel,
                                playerMode = state.playerMode
                        ),
                        Action.TearDownPlayer(commercialId = state.preflightMessage.commercialId)
                )
                is State.Inactive,
                is State.Bound -> plus(state, Action.TearDownPlayer(commercialId = event.commercialId))
            }
            is Event.TearDownPlayerDueToSureStreamAd -> when (state) {
                is State.Active -> plus(
                        State.Bound(
                                streamModel = state.streamModel,
                                playerMode = state.playerMode
                        ),
                        Action.TearDownPlayer(
                                commercialId = state.preflightMessage.commercialId,
                                isCauseByAdSignal = true
                        )
                )
                is State.Inactive,
                is State.Bound -> noAction(state)
            }
            is Event.PbypManifestError -> when (state) {
                is State.Active -> plus(
                        State.Bound(
                                streamModel = state.streamModel,
                                playerMode = state.playerMode
                        ),
                        Action.ExitPbyp(state.preflightMessage.commercialId)
                )
                is State.Inactive,
                is State.Bound -> noAction(state)
            }
            is Event.TearDownPlayerIfPbypNotActive -> when (state) {
                is State.Active.Playing -> noAction(state)
                is State.Active.PlayerPrepared -> plus(
                        State.Bound(
                                streamModel = state.streamModel,
                                playerMode = state.playerMode
                        ),
                        Action.TearDownPlayer(commercialId = state.preflightMessage.commercialId)
                )
                is State.Inactive,
                is State.Bound -> plus(state, Action.TearDownPlayer(commercialId = null))
            }
            is Event.PlayerModeChanged -> {
                // A mode change only updates the stored mode. Its effects appear later: visibility
                // in renderView, validity checks on later preflight and pod-start events, and the
                // theatre re-subscription caused by the new state.
                noAction(
                        state.updatePlayerMode(
                                playerMode = event.playerMode
                        )
                )
            }
        }

    /**
     * Handles only the actions that need the view. All other actions are handled by the state
     * machine's actionHandler or by the dedicated timer and pubsub subscriptions.
     */
    private fun controlPlayerOnActions() {
        directSubscribe(viewAndActionObserver(), onNext = { (action, viewDelegate) ->
            Logger.d(
                    LogTag.PBYP,
                    "handling action $action"
            )
            when (action) {
                is Action.EnterPbyp -> {
                    Logger.d(
                            LogTag.PBYP,
                            "entering Pbyp"
                    )
                    // Only prepares the show transition and records visibility. The rendered state
                    // itself comes from renderView once the machine is in Playing.
                    viewDelegate.prepareTransitions(R.string.transition_pbyp_show)
                    pbypTracker.trackVideoAdPictureByPictureVisible(
                            pbypPlayerPresenter.getCurrentTrackingMetadata(
                                    action.commercialId
                            )
                    )
                }
                is Action.ExitPbyp -> {
                    // Only the exit transition runs here. The player stays alive until the delayed
                    // TearDownPlayer event 500 ms later.
                    exitPbyp(viewDelegate)
                }
                is Action.PreparePlayer -> {
                    Logger.d(
                            LogTag.PBYP,
                            "creating Pbyp player"
                    )
                    // Always follows the move to PlayerPrepared, because PreparePlayer is emitted
                    // only by that transition.
                    createPlayer(
                            viewDelegate,
                            action.streamModel,
                            action.preflightMessage.commercialId
                    )
                }
                else -> {
                }
            }
        })

    }

    /**
     * Recomputes the view state on every state or configuration change.
     */
    private fun renderView() {
        directSubscribe(viewStateAndConfigurationChangeObserver()
                .map { viewAndState ->

                    val viewState = when (val state = viewAndState.state) {
                        is State.Inactive,
                        is State.Bound -> ViewState.Inactive
                        is State.Active.PlayerPrepared -> ViewState.PbypPlayerCreated
                        is State.Active.Playing -> {
                            // MINIMIZED is valid for pbyp but renders Hidden. For example, Playing
                            // in MINIMIZED gives Hidden, and switching to VIDEO_AND_CHAT gives
                            // PbypEnabled with no other event.
                            if (viewAndState.state.playerMode.isPbypVisible()) {
                                ViewState.PbypEnabled
                            } else {
                                ViewState.Hidden
                            }
                        }
                    }
                    viewState to viewAndState.view
                }, onNext = { (viewState, viewDelegate) -> viewDelegate.render(viewState) })
    }

    /**
     * Streams are compared by id only. A new StreamModel with the same id is not forwarded, so the
     * state keeps the earlier model.
     */
    private fun bindActiveStream() {
        directSubscribe(
                streamModelProvider
                        .dataObserver()
                        .distinctUntilChanged { previous, current -> previous.id == current.id }
                ,
                onNext = {
                    stateMachine.pushEvent(
                            Event.BindStream(
                                    it
                            )
                    )
                }
        )

    }

    /**
     * switchMap cancels the previous topic subscription on every new SubscribeToPubSub, so only
     * the latest bound channel's ADS topic is heard. Only midroll request events pass, and their
     * container is the preflight message.
     */
    private fun subscribeToActiveStreamPubSub() {
        asyncSubscribe(
                stateMachine.observeActions()
                        .ofType(Action.SubscribeToPubSub::class.java)
                        .switchMap {
                            pubSubController.subscribeToTopic(
                                            PubSubTopic.ADS.forChannelId(it.streamModel.channelId),
                                            ChannelAdsPubSubEvent::class.java
                                    )
                                    .ofType(ChannelAdsPubSubEvent.MidrollRequestType::class.java)
                        }, onNext = {
            val preflightMessage = it.container
            Logger.d(
                    LogTag.PBYP,
                    "midroll request: ${preflightMessage.commercialId}"
            )
            stateMachine.pushEvent(
                    Event.PreflightMessageReceived(
                            preflightMessage = preflightMessage,
                            isPbypActive = isPbypEnabled()
                    )
            )
        }
        )
    }

    /**
     * A newer delayed-prepare action restarts the timer and drops the pending one. If two
     * preflight messages arrive within one jitter window, only the later one produces
     * CreatePlayerJitterFinished. The delay length comes from PbypJitterCalculator for the given
     * message.
     */
    private fun handleDelayPlayerCreationAction() {
        asyncSubscribe(
                stateMachine.observeActions()
                        .ofType(Action.PreparePlayerAfterDelay::class.java)
                        .switchMap { action ->
                            twitchTimer.delay(
                                    PbypJitterCalculator.getJitterDelayMilliseconds(action.preflightMessage),
                                    TimeUnit.MILLISECONDS
                            )
                                    .map {
                                        // Replaces the timer's emission with the action, so the
                                        // message reaches the event pushed afterwards.
                                        action
                                    }
                        },
                onNext = { action ->
                    stateMachine.pushEvent(
                            Event.CreatePlayerJitterFinished(
                                    action.preflightMessage,
                                    action.isPbypActive
                            )
                    )
                }
        )
    }


    /**
     * Every ExitPbyp comes with a move to Bound. After 500 ms the TearDownPlayer event therefore
     * finds Bound, and the machine emits Action.TearDownPlayer with the same commercial id while
     * keeping its state. The delay puts the exit transition ahead of the player teardown. A second
     * ExitPbyp within 500 ms restarts the timer.
     */
    private fun handleTearDownPbypPlayer() {
        asyncSubscribe(
                stateMachine.observeActions()
                        .ofType(Action.ExitPbyp::class.java)
                        .switchMap { action ->
                            twitchTimer.delay(
                                    500L,
                                    TimeUnit.MILLISECONDS
                            )
                                    .map {
                                        action
                                    }
                        },
                onNext = { pbyp ->
                    stateMachine.pushEvent(
                            Event.TearDownPlayer(
                                    commercialId = pbyp.commercialId
                            )
                    )
                }
        )
    }

    /**
     * Each PreparePlayer starts a release timer. For example, a warmupTime of 5000 gives 40000 ms.
     * When it fires, PlayerPrepared with no matched pod is torn down and returns to Bound, Playing
     * is left alone, and Bound or Inactive emits a teardown with a null id. A new PreparePlayer
     * restarts the timer.
     */
    private fun pbypPlayerReleaseHatch() {
        asyncSubscribe(stateMachine
                .observeActions()
                .ofType(Action.PreparePlayer::class.java)
                .switchMap { action ->
                    twitchTimer.delay(
                            calculatePlayerReleaseDelayMillis(action.preflightMessage.warmupTime),
                            TimeUnit.MILLISECONDS
                    )
                }, onNext = {
            stateMachine.pushEvent(
                    Event.TearDownPlayerIfPbypNotActive
            )
        })
    }

    /**
     * A client-side pod counts only when the tracking snapshot has pbyp enabled and the ad is the
     * first of a client-side midroll pod. The end of a pod is taken from the last ad of that pod.
     */
    private fun showAndHidePbyp() {
        directSubscribe(adsEventFlowable, onNext = {
            when (it) {
                is AdEvent.ClientSide.AdPlaybackStarted -> {
                    Logger.d(
                            LogTag.PBYP,
                            "ad start ${
                            it.adMetadata.adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.pbypEnabled
                            } && ${it.adMetadata.isFirstAdInPodOfClientSideMidroll()}"
                    )
                    if (
                            it.adMetadata.adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.pbypEnabled
                            && it.adMetadata.isFirstAdInPodOfClientSideMidroll()
                    ) {
                        Logger.d(
                                LogTag.PBYP,
                                "client side ad playback started"
                        )
                        stateMachine
                                .pushEvent(
                                        Event.ActiveAdPodStarted(
                                                VideoAdType.Client,
                                                it.adMetadata.adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.commercialId
                                        )
                                )
                    }
                }
                is AdEvent.ClientSide.AdPlaybackCompleted -> {
                    // AdPodEnded returns any Active state to Bound with ExitPbyp, whatever the ad
                    // type or commercial id. It is ignored in Bound and Inactive.
                    if (it.adMetadata.isLastAdInPodOfClientSideMidroll()) {
                        Logger.d(
                                LogTag.PBYP,
                                "client side ad playback complete"
                        )
                        stateMachine.pushEvent(
                                Event.AdPodEnded(
                                        VideoAdType.Client,
                                        it.adMetadata.adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.commercialId
                                )
                        )
                    }
                }
                is AdEvent.SureStream.AdPlaybackStarted -> {
                    // Unlike the client-side path, a SureStream pod start is forwarded without
                    // checking a pbyp enabled flag.
                    if (it.sureStreamAdMetadata.isFirstAdInPodOfSureStreamMidroll) {
                        stateMachine.pushEvent(
                                Event.ActiveAdPodStarted(
                                        VideoAdType.SureStream,
                                        it.sureStreamAdMetadata.commercialId
                                )
                        )
                    }
                }
                is AdEvent.SureStream.AdPlaybackCompleted -> {
                    // Ends the pod the same way as the client-side completion, using the
                    // SureStream commercial id.
                    if (it.sureStreamAdMetadata.isLastAdInPodOfSureStreamMidroll) {
                        Logger.d(
                                LogTag.PBYP,
                                "SureStream ad playback complete"
                        )

                        stateMachine.pushEvent(
                                Event.AdPodEnded(
                                        VideoAdType.SureStream,
                                        it.sureStreamAdMetadata.commercialId
                                )
                        )
                    }
                }
                else -> {
                }
            }
        })
    }

    /**
     * Called once for each PreparePlayer handled while a view is attached. It prepares the
     * secondary player, records the spawn and activates the player.
     */
    private fun createPlayer(
            viewDelegate: AbstractPbypViewDelegate,
            streamModel: StreamModel,
            commercialId: String
    ) {
        pbypPlayerPresenter.apply {
            // Initialization and the SureStream subscription happen only while getStream() returns
            // null. Later calls reuse the existing player stream.
            if (pbypPlayerPresenter.getStream() == null) {
                pbypPlayerPresenter.initialize(streamModel)
                // A SureStream ad starting in the secondary player pushes
                // TearDownPlayerDueToSureStreamAd. From Active this returns to Bound and tears
                // down with isCauseByAdSignal set. It is ignored in Bound and Inactive.
                pbypDespawnDisposable = pbypPlayerPresenter.observeSureStreamAdStartedEvent()
                        .subscribe { stateMachine.pushEvent(Event.TearDownPlayerDueToSureStreamAd) }
            }
            // The spawn is tracked on every call, including when the player was already
            // initialized.
            pbypTracker.trackVideoAdPictureByPictureSpawn(getCurrentTrackingMetadata(commercialId))

            // isInitialized() is false only before the lazy view delegate is first read. Reading
            // value here creates it, so the delegate is attached once.
            if (!viewDelegate.sureStreamPbypViewDelegate.isInitialized()) {
                pbypPlayerPresenter.attachViewDelegate(viewDelegate.sureStreamPbypViewDelegate.value)
            }
            // The playing event is tracked only after onActive has run.
            pbypPlayerPresenter.onActive()
            pbypTracker.trackVideoAdPictureByPicturePlaying(getCurrentTrackingMetadata(commercialId))
        }
    }

    /**
     * Holds the subscription to SureStream ad starts in the secondary player, set inside
     * createPlayer.
     */
    private var pbypDespawnDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Each PreparePlayer switches to the secondary player's manifest, converted with flow(). An
     * error pushes PbypManifestError, which exits pbyp from any Active state and reaches the
     * delayed teardown. Success is ignored here, because the theatre mapping consumes it.
     */
    private fun observePbypPlayerManifest() {
        directSubscribe(
                stateMachine.observeActions()
                        .ofType(Action.PreparePlayer::class.java)
                        .switchMap {
                            pbypPlayerPresenter.getManifestObservable().flow()
                        },
                onNext = {
                    when (it) {
                        is ManifestResponse.Error ->
                            stateMachine.pushEvent(
                                    Event.PbypManifestError
                            )
                        is ManifestResponse.Success -> {
                        }
                    }
                }
        )
    }

    /**
     * Only the view transition happens here. State and teardown are handled by the state machine
     * and the 500 ms timer.
     */
    private fun exitPbyp(viewDelegate: AbstractPbypViewDelegate) {
        Logger.d(LogTag.PBYP, "exiting pbyp")
        viewDelegate.prepareTransitions(R.string.transition_pbyp_exit)
    }

    /**
     * Every emitted mode is pushed as an event, including repeats.
     */
    private fun forwardPlayerModeChangesToStateMachine() {
        directSubscribe(
                playerModeProvider.playerModeObserver(),
                onNext = { stateMachine.pushEvent(Event.PlayerModeChanged(it)) }
        )
    }

    /**
     * Keeps every other field, including Inactive's isPbypEnabled, so a mode change never changes
     * the kind of state.
     */
    private fun State.updatePlayerMode(playerMode: PlayerMode): State {
        return when (this) {
            is State.Inactive -> copy(playerMode = playerMode)
            is State.Bound -> copy(playerMode = playerMode)
            is State.Active.Playing -> copy(playerMode = playerMode)
            is State.Active.PlayerPrepared -> copy(playerMode = playerMode)
        }
    }

    /**
     * Decides whether a preflight message may prepare a player and whether a matching pod may
     * enter Playing.
     */
    private fun PlayerMode.isValidForPbyp(): Boolean {
        return when (this) {
            PlayerMode.VIDEO_AND_CHAT,
            PlayerMode.MINIMIZED -> true
            else -> false
        }
    }

    /**
     * Narrower than isValidForPbyp. Only VIDEO_AND_CHAT shows the player, while MINIMIZED keeps it
     * playing but Hidden.
     */
    private fun PlayerMode.isPbypVisible(): Boolean = this == PlayerMode.VIDEO_AND_CHAT


    /**
     * Both flags are read on every call. It is called for the initial state and for each preflight
     * message, whether it came from pubsub or from player metadata.
     */
    private fun isPbypEnabled(): Boolean =
            experimentHelper.isPbypEnabled()
                    && !turboUpsellExperiment.isTurboUpsellDuringAdsExperimentEnabled()

    /**
     * Delay in milliseconds before an unused pbyp player is released: 30000 plus twice the warmup time.
     */
    private fun calculatePlayerReleaseDelayMillis(warmUpTime: Int): Long =
            (warmUpTime * 2 + 30000).toLong()

    /**
     * Inputs to processStateChange, pushed by the subscriptions in this class.
     */
    sealed class Event : StateUpdateEvent {

        // Pushed only when the stream id differs from the previously bound one.
        data class BindStream(
                val streamModel: StreamModel
        ) : Event()

        // isPbypActive is carried through to the delayed action and to the midroll request.
        data class PreflightMessageReceived(
                val preflightMessage: PbypPreflightMessage,
                val isPbypActive: Boolean
        ) : Event()

        // Pushed when the jitter timer started by PreparePlayerAfterDelay fires.
        data class CreatePlayerJitterFinished(
                val preflightMessage: PbypPreflightMessage,
                val isPbypActive: Boolean
        ) : Event()

        // The commercial id may be null, and a null id never matches a prepared commercial. adType
        // is not read by processStateChange.
        data class ActiveAdPodStarted(
                val adType: VideoAdType,
                val commercialId: String?
        ) : Event()

        // Ends any Active state regardless of adType or commercialId.
        data class AdPodEnded(
                val adType: VideoAdType,
                val commercialId: String?
        ) : Event()

        // Pushed by the release timer started for each PreparePlayer.
        object TearDownPlayerIfPbypNotActive : Event()
        // Pushed 500 ms after an ExitPbyp action, carrying that action's commercial id.
        data class TearDownPlayer(val commercialId: String) : Event()
        // Pushed when the secondary player reports a SureStream ad start.
        object TearDownPlayerDueToSureStreamAd : Event()
        // Pushed when the secondary player's manifest returns an error.
        object PbypManifestError : Event()

        // Carries each mode emitted by the player mode provider.
        data class PlayerModeChanged(val playerMode: PlayerMode) : Event()
    }

    /**
     * Every state carries the current player mode so that the mode checks can read it from any
     * state.
     */
    sealed class State : PresenterState {
        abstract val playerMode: PlayerMode

        /**
         * A stream is known and its ads topic is subscribed, but no secondary player is prepared.
         */
        data class Bound(
                val streamModel: StreamModel,
                override val playerMode: PlayerMode
        ) : State()

        /**
         * A secondary player exists for the commercial named in preflightMessage.
         */
        sealed class Active : State() {
            abstract val preflightMessage: PbypPreflightMessage
            abstract val streamModel: StreamModel

            /**
             * The player is created but no matching ad pod has started yet. The release timer
             * tears it down if none starts.
             */
            data class PlayerPrepared(
                    override val preflightMessage: PbypPreflightMessage,
                    override val streamModel: StreamModel,
                    override val playerMode: PlayerMode
            ) : Active()

            /**
             * A matching pod has started. Whether the player is visible depends on playerMode.
             */
            data class Playing(
                    override val preflightMessage: PbypPreflightMessage,
                    override val streamModel: StreamModel,
                    override val playerMode: PlayerMode
            ) : Active()
        }

        /**
         * Exists only as the initial state. isPbypEnabled decides whether the first BindStream may
         * leave it.
         */
        data class Inactive(
                val isPbypEnabled: Boolean,
                override val playerMode: PlayerMode
        ) : State()
    }

    /**
     * Side effects produced by transitions and consumed by the actionHandler or by the
     * observeActions subscriptions.
     */
    sealed class Action : PresenterAction {
        /**
         * Starts the jitter timer and is published to midrollObserver.
         */
        data class PreparePlayerAfterDelay(
                val preflightMessage: PbypPreflightMessage,
                val isPbypActive: Boolean
        ) : Action()

        /**
         * Switches the pubsub subscription to this stream's channel ads topic.
         */
        data class SubscribeToPubSub(val streamModel: StreamModel) : Action()
        /**
         * Triggers the show transition and visibility tracking.
         */
        data class EnterPbyp(val commercialId: String) : Action()
        /**
         * Triggers the exit transition and, 500 ms later, a TearDownPlayer event.
         */
        data class ExitPbyp(val commercialId: String) : Action()
        /**
         * Handled by three subscriptions: player creation, the release timer and manifest
         * observation.
         */
        data class PreparePlayer(
                val streamModel: StreamModel,
                val preflightMessage: PbypPreflightMessage
        ) : Action()

        /**
         * A null commercialId skips despawn tracking. isCauseByAdSignal defaults to false and is
         * set only for SureStream teardown.
         */
        data class TearDownPlayer(
                val commercialId: String?,
                val isCauseByAdSignal: Boolean = false
        ) : Action()
    }

    /**
     * Rendered by the view delegate and derived from State in renderView.
     */
    sealed class ViewState : PresenterState, ViewDelegateState, ViewDelegateEvent {
        /**
         * Used for both Inactive and Bound states.
         */
        object Inactive : ViewState()
        /**
         * Shown while a player is prepared but no matching pod has started.
         */
        object PbypPlayerCreated : ViewState()
        /**
         * Playing in VIDEO_AND_CHAT mode.
         */
        object PbypEnabled : ViewState()
        /**
         * Playing in any other mode, such as MINIMIZED.
         */
        object Hidden : ViewState()

    }
}
