/*
 * Drives the live-channel theatre screen. It gets the stream model, tracks whether the theatre UI
 * is ready, and wires the player, ads and a set of lazily loaded feature presenters to one view
 * delegate. A stream model comes from the preloader or from a direct fetch and is pushed through
 * streamModelUpdater. Models and errors emitted by streamModelProvider become events for a state
 * machine that moves from Loading to DataReady or Error. The machine's actions set the UI-ready
 * flag, push a non-recoverable theatre error, or start applying broadcast settings pub sub updates
 * to the stream model. Theatre requests trigger retries and, for sessions opened from a push
 * notification, redirection to the channel profile. The first play or a player error requests
 * loading of the home fragment.
 */
package tv.twitch.android.feature.theatre.refactor

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.fragments.LoadHomeFragmentDelayProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.clip.editor.editor_panel.ClipEditorPanelPresenter
import tv.twitch.android.feature.theatre.ModelTheatreModeTracker
import tv.twitch.android.feature.theatre.ads.LiveAdsCoordinatorPresenter
import tv.twitch.android.feature.theatre.common.PlayableChannelFollowingStatusProvider
import tv.twitch.android.feature.theatre.common.StreamSettingsPresenter
import tv.twitch.android.feature.theatre.common.TheatreCoordinatorViewFactory
import tv.twitch.android.feature.theatre.common.refactor.TheatreCoordinator
import tv.twitch.android.feature.theatre.debug.VideoDebugListPresenter
import tv.twitch.android.feature.theatre.gueststar.LazyGuestStarHeartbeatPresenter
import tv.twitch.android.feature.theatre.live.LiveChatPresenter
import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorPresenter
import tv.twitch.android.feature.theatre.refactor.tier.LazyPresenter
import tv.twitch.android.feature.theatre.refactor.tier.TheatrePresenterLoader
import tv.twitch.android.feature.theatre.refactor.tier.TieredTheatreInitializer
import tv.twitch.android.feature.theatre.watchparty.WatchPartyCoordinatorPresenter
import tv.twitch.android.models.Playable
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.channelId
import tv.twitch.android.models.channelName
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.age.gating.AgeGatingOverlayPresenter
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.background.audio.media.RxLiveChannelMediaNotification
import tv.twitch.android.shared.celebrations.ui.CelebrationsPresenter
import tv.twitch.android.shared.chat.callouts.PrivateCalloutsChatActionsPresenter
import tv.twitch.android.shared.mature.content.disclosure.MatureContentDisclosureBottomSheetPresenter
import tv.twitch.android.shared.mature.content.stopsign.MatureContentStopSignPresenter
import tv.twitch.android.shared.one.chat.OneChatPresenter
import tv.twitch.android.shared.one.chat.popup.ChatModePopupPresenter
import tv.twitch.android.shared.pip.PipPresenter
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.network.stream.StreamModelFromPlayableFetcher
import tv.twitch.android.shared.player.overlay.RxPlayerOverlayPresenter
import tv.twitch.android.shared.player.overlay.ad.AdPausedOverlayPresenter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.shared.share.panel.SharePanelLiveChannelPresenter
import tv.twitch.android.shared.stream.preloader.LoadingStatus
import tv.twitch.android.shared.stream.preloader.StreamPreloader
import tv.twitch.android.shared.stream.pubsub.BroadcastSettingsPubSubClient
import tv.twitch.android.shared.stream.pubsub.model.BroadcastSettingsUpdatePubSubEvent
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.theatre.ITheatreSubscriptionPresenter
import tv.twitch.android.shared.theatre.data.pub.MiniPlayerStateUpdater
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreErrorModel
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksDataSource
import tv.twitch.android.util.async

/**
 * Every dependency is injected up front. Presenters wrapped in LazyPresenter are handed only to
 * the tiered initializer, or reached through doIfInitialized. The four essential presenters are
 * used directly.
 */
class RxLiveChannelPresenter @Inject constructor(
    private val activity: FragmentActivity,
    override val playableModel: Playable,
    private val arguments: Bundle,
    private var accountManager: TwitchAccountManager,
    private val theatreCoordinatorViewFactory: TheatreCoordinatorViewFactory,
    private val streamFetcher: StreamModelFromPlayableFetcher,
    private val broadcastSettingsPubSubClient: BroadcastSettingsPubSubClient,
    private val streamPreloader: StreamPreloader,
    private val playerVisibilityNotifier: PlayerVisibilityNotifier,
    private val playableChannelFollowingStatusProvider: PlayableChannelFollowingStatusProvider,
    private val loadHomeFragmentDelayProvider: LoadHomeFragmentDelayProvider,
    private var profileRouter: ProfileRouter,
    private val playerRouter: PlayerRouter,
    private val theatreModeTracker: TheatreModeTracker,
    private val modelTheatreModeTracker: ModelTheatreModeTracker,
    private val fmpTracker: FmpTracker,
    private val fmpTrackingIdFactory: FmpTrackingId.Factory,
    private val streamModelProvider: DataProvider<StreamModel>,
    private val theatreRequestProvider: DataProvider<TheatreCoordinatorRequest>,
    private val playerPresenterStateProvider: DataProvider<PlayerPresenterState>,
    private val streamModelUpdater: DataUpdater<StreamModel>,
    private val theatreRequestUpdater: DataUpdater<TheatreCoordinatorRequest>,
    private val miniPlayerStateUpdater: MiniPlayerStateUpdater,
    private val theatreViewCoordinator: TheatreViewCoordinatorPresenter,
    private val playerPresenter: RxStreamPlayerPresenter,
    private val liveAdsCoordinatorPresenter: LiveAdsCoordinatorPresenter,
    private val theatreTieredInitializer: TieredTheatreInitializer,
    private val playerOverlayPresenter: LazyPresenter<RxPlayerOverlayPresenter>,
    private val liveChatPresenter: LazyPresenter<LiveChatPresenter>,
    private val metadataCoordinatorPresenter: LazyPresenter<MetadataCoordinatorPresenter>,
    private val sharePanelPresenter: LazyPresenter<SharePanelLiveChannelPresenter>,
    private val streamSettingsPresenter: LazyPresenter<StreamSettingsPresenter>,
    private val pipPresenter: LazyPresenter<PipPresenter>,
    private val clipEditorPanelPresenter: LazyPresenter<ClipEditorPanelPresenter>,
    private val ageGatingOverlayPresenter: LazyPresenter<AgeGatingOverlayPresenter>,
    private val subOnlyLivePresenter: LazyPresenter<SubOnlyLivePresenter>,
    private val subscriptionPresenter: LazyPresenter<ITheatreSubscriptionPresenter>,
    private val subscriptionPagerPresenter: LazyPresenter<SubscriptionPagerPresenter>,
    private val debugStatsPresenter: LazyPresenter<VideoDebugListPresenter>,
    private val adPausedOverlayPresenter: LazyPresenter<AdPausedOverlayPresenter>,
    private val theatreOverlaySubscribeButtonPresenter: LazyPresenter<TheatreOverlaySubscribeButtonPresenter>,
    private val celebrationsPresenter: LazyPresenter<CelebrationsPresenter>,
    private val watchPartyCoordinatorPresenter: LazyPresenter<WatchPartyCoordinatorPresenter>,
    private val mediaNotification: LazyPresenter<RxLiveChannelMediaNotification>,
    private val matureContentStopSignPresenter: LazyPresenter<MatureContentStopSignPresenter>,
    private val matureContentDisclosureBottomSheetPresenter: LazyPresenter<MatureContentDisclosureBottomSheetPresenter>,
    private val oneChatPresenter: LazyPresenter<OneChatPresenter>,
    private val chatModePopupPresenter: LazyPresenter<ChatModePopupPresenter>,
    private val watchStreaksDataSource: LazyPresenter<WatchStreaksDataSource>,
    private val privateCalloutsChatActionsPresenter: LazyPresenter<PrivateCalloutsChatActionsPresenter>,
    private val guestStarHeartbeatPresenter: LazyGuestStarHeartbeatPresenter
) : RxPresenter<RxLiveChannelPresenter.State, TheatreViewCoordinatorViewDelegate>(), TheatreCoordinator {

    // Holds the pub sub driven stream model updates started by StartStreamUpdatesObserver. Every
    // assignment goes through the AutoDisposeProperty delegate. It is reassigned each time that
    // action runs, for example when an Error state is followed by a successful model.
    private var streamUpdateDisposable: Disposable? by AutoDisposeProperty()

    // Loading is the start state. DataReady is reached once any stream model arrives. Error keeps
    // the throwable from a failed stream model source. Only processStateUpdate produces these
    // states.
    sealed class State : PresenterState {
        object Loading : State()
        object DataReady : State()
        data class Error(private val throwable: Throwable) : State()
    }

    // These are the inputs to the state machine, produced only by observeStreamModelUpdates from
    // streamModelProvider's data and error signals.
    sealed class UpdateEvent : StateUpdateEvent {
        data class StreamModelUpdated(private val streamModel: StreamModel) : UpdateEvent()
        data class StreamModelUpdateError(val error: Throwable) : UpdateEvent()
    }

    // These are side effects emitted alongside state changes and carried out in
    // observeActionsAndView.
    sealed class Action : PresenterAction {
        object TriggerUiReady : Action()
        object PushTheatreError : Action()
        object StartStreamUpdatesObserver : Action()
    }

    // The machine starts in Loading and reduces each UpdateEvent through processStateUpdate.
    private val stateMachine = StateMachine<State, UpdateEvent, Action>(
        State.Loading,
        processor = ::processStateUpdate
    )
    // Seeded with false, so subscribers to theatreUiReadyObserver see not-ready until the first
    // TriggerUiReady pushes true. Nothing in this class pushes false again.
    private val theatreUiReadyStateObserver = StateObserver<Boolean>().apply { pushState(false) }

    // Order matters here. The state machine is registered and its action stream subscribed before
    // any stream model source is observed, so the action stream already has a subscriber when the
    // first model or error can arrive.
    init {
        registerStateMachine(stateMachine)
        observeActionsAndView()
        initEssentialPresenters()
        setupTieredPresenterLoading()
        observeStreamModelUpdates()
        observeTheatreEvents()
        observeStreamModelPreloader()
        observePlaybackStartedOrError()
    }

    // A page view is tracked each time the presenter becomes active. If the following status
    // lookup fails, the page view is still tracked, only without the status.
    override fun onActive() {
        super.onActive()
        asyncSubscribe(
            playableChannelFollowingStatusProvider.getFollowingStatus(),
            onSuccess = { modelTheatreModeTracker.trackPageViewed(it) },
            onError = { modelTheatreModeTracker.trackPageViewed() }
        )
    }

    // Builds a new coordinator view delegate, moves it into container and attaches it. It returns
    // that same instance to the caller.
    override fun createAndAttachViewToContainer(container: ViewGroup): BaseViewDelegate {
        val viewDelegate = theatreCoordinatorViewFactory.createTheatreViewCoordinatorViewDelegate()
        viewDelegate.removeFromParentAndAddTo(container)
        attach(viewDelegate)
        return viewDelegate
    }

    // Fans one view delegate out to the child presenters. The coordinator gets the whole delegate,
    // the player gets its player view, and the ads coordinator gets its set of ad containers. The
    // tiered initializer also gets the delegate, so lazily loaded presenters can attach to it
    // later.
    override fun attach(viewDelegate: TheatreViewCoordinatorViewDelegate) {
        super.attach(viewDelegate)
        theatreViewCoordinator.attach(viewDelegate)
        playerPresenter.attach(viewDelegate.playerViewDelegate)
        liveAdsCoordinatorPresenter.attachForRxLiveStream(
            playerViewDelegate = viewDelegate.playerViewDelegate,
            audioAdsContainer = viewDelegate.audioAdsOverlayContainer,
            pbypViewDelegate = viewDelegate.pbypViewDelegate,
            mainContentView = viewDelegate.contentView,
            streamDisplayAdsComponents = viewDelegate.streamDisplayAdsComponents,
            appInstallContainer = viewDelegate.appInstallContainer,
            bottomSheetViewDelegate = viewDelegate.bottomSheetViewDelegate,
            adMetadataViewDelegate = viewDelegate.adMetadataViewDelegate,
            sponsoredStreamContainer = viewDelegate.sponsoredStreamContainer,
            channelSkinsContainer = viewDelegate.channelSkinsContainer,
            turboUpsellContainer = viewDelegate.turboUpsellContainer
        )
        theatreTieredInitializer.attachView(viewDelegate)
    }

    override fun onViewScaled(scale: Float) {
        // Do nothing
    }

    // Only gaining focus is forwarded; losing focus is ignored.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) theatreViewCoordinator.windowFocusRequested()
    }

    // The result goes to the clip editor presenter through doIfInitialized, so this call does not
    // itself load that presenter.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        clipEditorPanelPresenter.doIfInitialized(ClipEditorActivityResultAction(requestCode, resultCode, data))
    }

    // Picture in picture changes follow the same pattern and go to pipPresenter through
    // doIfInitialized.
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        pipPresenter.doIfInitialized(PipStateChangeAction(isInPictureInPictureMode))
    }

    // The coordinator decides whether the back press was consumed.
    override fun onBackPressed(): Boolean = theatreViewCoordinator.onBackPressed()

    // Both mini player calls return whatever miniPlayerStateUpdater reports.
    override fun shrinkPlayer(): Boolean = miniPlayerStateUpdater.shrinkPlayer()

    override fun expandPlayer(): Boolean = miniPlayerStateUpdater.expandPlayer()

    override fun popOutPlayer() {
        // The player pops out only when the clip editor is loaded and says it should pop out,
        // and only if pip is loaded.
        val canPopOut = clipEditorPanelPresenter.doIfInitialized(ShouldPopoutSelector) ?: return
        if (canPopOut) {
            pipPresenter.doIfInitialized(MaybeEnterPipModeAction)
        }
    }

    // The ads coordinator first sends its audio ads context. It then supplies the extras that
    // travel with the BackgroundAudioRequested request pushed to theatre request listeners.
    override fun maybeStartBackgroundAudioNotificationService() {
        liveAdsCoordinatorPresenter.sendAudioAdsContextFromForeground()
        theatreRequestUpdater.pushUpdate(
            TheatreCoordinatorRequest.BackgroundAudioRequested(
                extras = liveAdsCoordinatorPresenter.getExtrasForBackgroundAudioService()
            )
        )
    }

    // Exposes the UI-ready flag. It starts false and turns true on the first stream model, or on a
    // stream model error.
    override fun theatreUiReadyObserver(): Flowable<Boolean> = theatreUiReadyStateObserver.stateObserver()

    // These four receive this presenter's lifecycle events directly, unlike the lazily loaded
    // presenters that go through the tiered initializer.
    private fun initEssentialPresenters() {
        registerInternalObjectForLifecycleEvents(
            theatreViewCoordinator,
            playerPresenter,
            theatreTieredInitializer,
            liveAdsCoordinatorPresenter
        )
    }

    // Three priority tiers handed to the tiered initializer. Loaders without an attacher need no
    // view. Several share bottomSheetViewDelegate, and pip attaches to the same playerViewDelegate
    // as playerPresenter.
    private fun setupTieredPresenterLoading() {
        val tier1Presenters = listOf(
            TheatrePresenterLoader(liveChatPresenter, ChatViewContainersAttacher),
            TheatrePresenterLoader(metadataCoordinatorPresenter, MetadataCoordinatorAttacher),
            TheatrePresenterLoader(ageGatingOverlayPresenter, AgeGatingErrorContainerSetter),
            TheatrePresenterLoader(subOnlyLivePresenter, SubOnlyErrorContainerSetter),
            TheatrePresenterLoader(playerOverlayPresenter, PlayerOverlayAttacher)
        )

        val tier2Presenters = listOf(
            TheatrePresenterLoader(adPausedOverlayPresenter, AdPausedOverlayBinding),
            TheatrePresenterLoader(subscriptionPresenter),
            TheatrePresenterLoader(subscriptionPagerPresenter),
            TheatrePresenterLoader(theatreOverlaySubscribeButtonPresenter, TheatreOverlaySubscribeButtonBinding),
            TheatrePresenterLoader(oneChatPresenter, OneChatPresenterBinding)
        )

        val tier3Presenters = listOf(
            TheatrePresenterLoader(pipPresenter, PipPresenterBinding),
            TheatrePresenterLoader(streamSettingsPresenter, StreamSettingsBottomSheetRegistrar),
            TheatrePresenterLoader(sharePanelPresenter, SharePanelBottomSheetRegistrar),
            TheatrePresenterLoader(clipEditorPanelPresenter, ClipEditorBottomSheetRegistrar),
            TheatrePresenterLoader(debugStatsPresenter, VideoDebugStatsContainerSetter),
            TheatrePresenterLoader(watchPartyCoordinatorPresenter),
            TheatrePresenterLoader(mediaNotification),
            TheatrePresenterLoader(matureContentStopSignPresenter),
            TheatrePresenterLoader(matureContentDisclosureBottomSheetPresenter, MatureContentBottomSheetRegistrar),
            TheatrePresenterLoader(celebrationsPresenter, CelebrationsOverlayAttacher),
            TheatrePresenterLoader(chatModePopupPresenter, ChatModePopupAttacher),
            TheatrePresenterLoader(watchStreaksDataSource),
            TheatrePresenterLoader(privateCalloutsChatActionsPresenter),
            TheatrePresenterLoader(guestStarHeartbeatPresenter)
        )

        // All three lists go to the initializer in one call; when each tier actually loads is
        // decided there, not here.
        theatreTieredInitializer.loadTheatrePresenters(
            tier1Presenters = tier1Presenters,
            tier2Presenters = tier2Presenters,
            tier3Presenters = tier3Presenters
        )
    }

    // Resolves the first stream model for playableModel, preferring the preloader's result over a
    // network fetch. All FmpTracker timing here uses one tracking id computed once.
    private fun observeStreamModelPreloader() {
        val trackingId = fmpTrackingIdFactory.fromPlayable(playableModel)

        // distinctUntilChanged drops repeated statuses, so an unchanged status does not start
        // another fetch. switchMapSingle drops the pending Single whenever a new status arrives.
        val observable = streamPreloader.observeStreamUpdate(playableModel)
            .distinctUntilChanged()
            .switchMapSingle {
                // Empty or NotStarted means nothing was preloaded, so the stream is fetched now.
                // Loading waits on a Single that never emits, which is replaced when the preloader
                // reports its next status. Loaded reuses the preloaded model. For example, the
                // statuses Loading then Loaded yield one model, taken from the preloader, with no
                // fetch.
                when (it) {
                    is LoadingStatus.Empty,
                    is LoadingStatus.NotStarted -> streamFetcher.fetchStream(playableModel)
                    is LoadingStatus.Loading -> Single.never<StreamModel>()
                    is LoadingStatus.Loaded -> Single.just(it.resource as StreamModel)
                }
            }

        // Each model that reaches onNext is pushed through streamModelUpdater. A failure anywhere
        // in the chain shows a recoverable theatre error, the same one a failed retry shows.
        directSubscribe(
            observable
                .async()
                .doOnSubscribe {
                    // Both timers start when the chain is subscribed, which happens during init.
                    fmpTracker.startProductRequirementsTimer(trackingId)
                    fmpTracker.startStreamModelFetchTimer(trackingId)
                }
                .doOnNext {
                    // The fetch timer stops at each emitted model; on failure it stops with the
                    // error flag instead.
                    fmpTracker.stopStreamModelFetchTimer(trackingId)
                }
                .doOnError {
                    fmpTracker.stopStreamModelFetchTimer(trackingId, error = true)
                }
                .doFinally {
                    // doFinally runs on completion, error or disposal, so the preloader's status
                    // for this playable is cleared however the chain ends.
                    streamPreloader.clearStatus(playableModel)
                },
            onNext = {
                streamModelUpdater.pushUpdate(it)
            },
            onError = {
                handleStreamModelFetchError()
            }
        )
    }

    // Turns streamModelProvider's data and errors into state machine events. The state machine,
    // not this subscriber, decides what follows.
    private fun observeStreamModelUpdates() {
        directSubscribe(
            streamModelProvider.dataObserver(),
            onNext = { stateMachine.pushEvent(UpdateEvent.StreamModelUpdated(it)) },
            onError = { stateMachine.pushEvent(UpdateEvent.StreamModelUpdateError(it)) }
        )
    }

    // RetryVideoPlay fetches the stream model again. ShowTheatreError may redirect
    // push-notification sessions. Every other request is ignored here.
    private fun observeTheatreEvents() {
        directSubscribe(theatreRequestProvider.dataObserver()) {
            when (it) {
                TheatreCoordinatorRequest.RetryVideoPlay -> {
                    updateStreamModel()
                }
                is TheatreCoordinatorRequest.ShowTheatreError -> {
                    // The redirect applies only to sessions opened from a push notification.
                    // Bundle.getBoolean returns false when the key is missing, so sessions without
                    // the flag skip this block.
                    if (arguments.getBoolean("fromPushNotification")) {
                        val channelName = playableModel.channelName
                        val channelId = playableModel.channelId

                        // Tracking and cancelling the time-to-video timer happen even when no
                        // profile can be shown below.
                        theatreModeTracker.trackOfflineFromPush(channelId, accountManager.userId)
                        fmpTracker.cancelTimeToVideoTimer(fmpTrackingIdFactory.fromPlayable(playableModel))

                        // A profile needs at least a name or a non-zero id. With channelId 0 and a
                        // null name the player stays. With channelId 0 but a name present, the
                        // player is removed and the profile is opened with that name.
                        if (channelName != null || channelId != 0) {
                            // The player is removed before the profile is shown.
                            playerRouter.removePlayer(activity, playerVisibilityNotifier)
                            profileRouter.showProfile(
                                activity,
                                channelId,
                                channelName,
                                Theatre.Profile
                            )
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    // This is the reducer for the state machine. Any error moves to Error and emits TriggerUiReady
    // and PushTheatreError. A model moves to DataReady, and TriggerUiReady and
    // StartStreamUpdatesObserver are added only when coming from a state other than DataReady.
    // Example: Loading plus a model gives DataReady with both actions; a second model gives
    // DataReady with none; Error followed by a model emits both actions again. Because the when is
    // an expression, a new UpdateEvent type needs a branch here.
    fun processStateUpdate(
        currentState: State,
        event: UpdateEvent
    ): StateAndAction<State, Action> {
        return when (event) {
            is UpdateEvent.StreamModelUpdateError -> {
                State.Error(event.error) +
                    Action.TriggerUiReady +
                    Action.PushTheatreError
            }
            is UpdateEvent.StreamModelUpdated -> {
                val stateUpdate = when (currentState) {
                    is State.DataReady -> emptyList<Action>()
                    else -> listOf(Action.TriggerUiReady, Action.StartStreamUpdatesObserver)
                }
                State.DataReady + stateUpdate
            }
        }
    }

    // Carries out state machine actions. The UI-ready flag is set on both the success path and the
    // error path, so waiting UI is released either way.
    private fun observeActionsAndView() {
        directSubscribe(stateMachine.observeActions()) {
            when (it) {
                Action.TriggerUiReady -> theatreUiReadyStateObserver.pushState(true)
                Action.PushTheatreError -> pushGlobalTheatreError()
                Action.StartStreamUpdatesObserver -> observeStreamModelPubSubUpdates()
            }
        }
    }

    // The stream model source failed, so the error is not recoverable.
    private fun pushGlobalTheatreError() {
        // Goes out through the same theatreRequestUpdater that carries recoverable errors and
        // background audio requests.
        theatreRequestUpdater.pushUpdate(
            TheatreCoordinatorRequest.ShowTheatreError(
                TheatreErrorModel(
                    isRecoverable = false,
                    title = StringResource.fromStringId(R.string.broadcast_ended_text)
                )
            )
        )
    }

    /**
     * While active and attached, applies broadcast settings pub sub updates for the current
     * channel to the stream model and pushes the result.
     */
    private fun observeStreamModelPubSubUpdates() {
        // Keying distinctUntilChanged on channelId means only a channel change restarts the pub
        // sub subscription. Models pushed back by this chain for the same channel therefore do not
        // resubscribe. StreamInfoUpdateMapper holds the model emitted when the channel last
        // changed, so each update is applied to that model. switchMapFlowable ties the whole chain
        // to onActiveAndAttachedObservable.
        streamUpdateDisposable = onActiveAndAttachedObservable()
            .switchMapFlowable(
                streamModelProvider.dataObserver()
                    .distinctUntilChanged { stream -> stream.channelId }
                    .switchMap { stream ->
                        broadcastSettingsPubSubClient.broadcastSettingsUpdates(stream.channelId.toString())
                            .ofType(BroadcastSettingsUpdatePubSubEvent.StreamInfoUpdate::class.java)
                            .map(StreamInfoUpdateMapper(stream))
                    }
            )
            .subscribe { streamModelUpdater.pushUpdate(it) }
    }

    // Direct fetch used for RetryVideoPlay, bypassing the preloader and its timers. A failure
    // shows the same recoverable error as the preloader path.
    private fun updateStreamModel() {
        asyncSubscribe(
            streamFetcher.fetchStream(playableModel),
            onSuccess = { streamModelUpdater.pushUpdate(it) },
            onError = { handleStreamModelFetchError() }
        )
    }

    // Marked recoverable, unlike pushGlobalTheatreError, and titled with the generic unexpected
    // error text.
    private fun handleStreamModelFetchError() {
        theatreRequestUpdater.pushUpdate(
            TheatreCoordinatorRequest.ShowTheatreError(
                TheatreErrorModel(
                    isRecoverable = true,
                    title = StringResource.fromStringId(R.string.unexpected_error)
                )
            )
        )
    }

    // Loading of the home fragment is requested whenever the player reports its first play or an
    // error. Every other player state is listed explicitly and ignored.
    private fun observePlaybackStartedOrError() {
        directSubscribe(playerPresenterStateProvider.dataObserver()) {
            when (it) {
                PlayerPresenterState.FirstPlay,
                is PlayerPresenterState.Error ->
                    loadHomeFragmentDelayProvider.loadHomeFragment()
                PlayerPresenterState.Unloaded,
                PlayerPresenterState.Loading,
                PlayerPresenterState.Playing,
                PlayerPresenterState.Paused,
                PlayerPresenterState.Stopped,
                is PlayerPresenterState.Finished -> Unit
            }
        }
    }
}
