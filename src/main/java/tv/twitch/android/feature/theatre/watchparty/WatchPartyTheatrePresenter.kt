/*
 * Coordinates a theatre screen that plays a watch-party video through primeVideoPlayerPresenter
 * beside a live stream played by watchPartyTwitchPlayerPresenter, with chat, metadata, overlays
 * and subscription UI around them. All layout state lives in one State held by stateUpdater: UI
 * sources and view events push UpdateEvents, updatePresenterState reduces each one into a new
 * State, onViewAndStateChanged renders every state onto the view delegate and sub-presenters, and
 * observeSideEffects reacts to the event behind each change. The watch party is either carried on
 * the launcher model or fetched, and the first WatchPartyLoaded state binds chat, metadata and
 * overlays to the channel. The init block wires the state-driven observers before the fetch
 * starts, attach binds view-dependent UI scoped to DisposeOn.VIEW_DETACHED, and onActive starts
 * the position ticker and sub-only error handling scoped to DisposeOn.INACTIVE.
 */
package tv.twitch.android.feature.theatre.watchparty

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.app.core.Device
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.feature.theatre.TheatreBackPressScope
import tv.twitch.android.feature.theatre.metadata.MetadataCoordinatorPresenter
import tv.twitch.android.feature.theatre.metadata.MetadataViewEvent
import tv.twitch.android.feature.theatre.metadata.VideoMetadataModel
import tv.twitch.android.feature.theatre.watchparty.audio.AudioAndSubtitlesSettingsPresenter
import tv.twitch.android.feature.theatre.watchparty.tracking.WatchPartyTheatreTracker
import tv.twitch.android.models.MetadataLayoutState
import tv.twitch.android.models.Playable
import tv.twitch.android.models.ResourceRestriction
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.commerce.BitsPurchaseScreen
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.models.watchparties.UserWatchPartyModel
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.models.watchparties.WatchPartyErrorCode
import tv.twitch.android.models.watchparties.WatchPartyLauncherModel
import tv.twitch.android.models.watchparties.WatchPartyResult
import tv.twitch.android.models.watchparties.WatchPartyState
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.bits.BitsChatOverlayVisibility
import tv.twitch.android.shared.bits.ChatCommerceRequest
import tv.twitch.android.shared.bits.billing.BitsPurchasePresenter
import tv.twitch.android.shared.chat.ChatViewDelegate
import tv.twitch.android.shared.chat.ChatViewPresenter
import tv.twitch.android.shared.chat.pub.model.CommunityPointsRewardsBackStrategy
import tv.twitch.android.shared.chat.settings.tracking.ChatSettingsTracker
import tv.twitch.android.shared.chat.viewerlist.ViewerListPresenter
import tv.twitch.android.shared.chat.viewerlist.ViewerListViewDelegate
import tv.twitch.android.shared.community.points.presenters.LiveChannelCommunityPointsPresenter
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestError
import tv.twitch.android.shared.messageinput.pub.ChatDrawerRequest
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayVisibilityProvider
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager
import tv.twitch.android.shared.player.trackers.IPlayerSizeProvider
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences
import tv.twitch.android.shared.report.pub.ReportContentType
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.stream.pubsub.BroadcastSettingsPubSubClient
import tv.twitch.android.shared.stream.pubsub.StreamUpdatePubSubClient
import tv.twitch.android.shared.stream.pubsub.model.BroadcastSettingsUpdatePubSubEvent
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.theatre.ITheatreSubscriptionPresenter
import tv.twitch.android.shared.theatre.data.pub.model.LiveChatEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.shared.ui.elements.util.ImmersiveMode
import tv.twitch.android.shared.watch.party.pub.UserWatchPartyApi
import tv.twitch.android.util.KeyboardStateProvider
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.watchparty.WatchPartyPubSubHelper

/**
 * Injected presenter that also acts as a BackPressListener. extraViewContainer and
 * subscriptionPresenter are nullable, and every use of them goes through ?. so either may be
 * absent without failing.
 */
class WatchPartyTheatrePresenter @Inject constructor(
    internal val activity: FragmentActivity,
    private val model: WatchPartyLauncherModel,
    private val accountManager: TwitchAccountManager,
    bitsPurchasePresenterProvider: Provider<BitsPurchasePresenter>,
    private val browserRouter: BrowserRouter,
    private val chatViewPresenter: ChatViewPresenter,
    private val device: Device,
    private val experience: Experience,
    private val extraViewContainer: ExtraViewContainer?,
    private val keyboardUtil: InputMethodManagerWrapper,
    keyboardStateProvider: KeyboardStateProvider,
    private val liveChannelCommunityPointsPresenter: LiveChannelCommunityPointsPresenter,
    private val metadataCoordinatorPresenter: MetadataCoordinatorPresenter,
    private val playbackSessionIdManager: PlaybackSessionIdManager,
    private val playerVisibilityNotifier: PlayerVisibilityNotifier,
    private val primeVideoPlayerPresenter: PrimeVideoPlayerPresenter,
    @Named("MainThreadScheduler") private val mainThreadScheduler: Scheduler,
    private val subscriptionPresenter: ITheatreSubscriptionPresenter?,
    private val theatreLayoutPreferences: TheatreLayoutPreferences,
    private val userSubscriptionsManager: UserSubscriptionsManager,
    private val userWatchPartyApi: UserWatchPartyApi,
    private val watchPartyTwitchPlayerPresenter: WatchPartyTwitchPlayerPresenter,
    private val watchPartyOverlayPresenter: WatchPartyOverlayPresenter,
    private val watchPartyPubSubHelper: WatchPartyPubSubHelper,
    private val watchPartyRouter: WatchPartyRouter,
    private val watchPartyTheatreTracker: WatchPartyTheatreTracker,
    private val chatSettingsTracker: ChatSettingsTracker,
    private val chatWidgetVisibilityObserver: ChatWidgetVisibilityObserver,
    private val broadcastSettingsPubSubClient: BroadcastSettingsPubSubClient,
    private val streamUpdatePubSubClient: StreamUpdatePubSubClient,
    private val theatreCoordinatorRequestProvider: DataProvider<TheatreCoordinatorRequest>,
    @Named("screenName") private val screenName: String,
    @Named private val chatChannelModelUpdater: DataUpdater<ChannelModel>,
    private val chatEventUpdater: DataUpdater<LiveChatEvent>,
    private val viewerListPresenter: ViewerListPresenter,
    backPressManager: BackPressManager,
    theatreBackPressScope: TheatreBackPressScope,
    private val chatRestrictionsDisplayTypeProvider: DataProvider<ChatRestrictionsDisplayType>,
    private val immersiveMode: ImmersiveMode,
    private val bitsChatOverlayVisibilityProvider: DataProvider<BitsChatOverlayVisibility>,
    private val chatDrawerRequestUpdater: DataUpdater<ChatDrawerRequest>,
    private val chatTrayVisibilityProvider: ChatTrayVisibilityProvider,
    private val chatCommerceRequestProvider: DataProvider<ChatCommerceRequest>,
    private val chatModeMetadataProvider: ChatModeMetadataProvider,
) : RxPresenter<WatchPartyTheatrePresenter.State, WatchPartyTheatreViewDelegate>(),
    BackPressListener {
    // Created on first use only, through the provider, and registered for lifecycle events at that
    // moment, so the bits purchase presenter only exists once showBitsPurchaseBottomSheet runs;
    // later purchase sheets reuse the same instance.
    private val bitsPurchasePresenter by lazy {
        bitsPurchasePresenterProvider
            .get()
            .also { registerSubPresentersForLifecycleEvents(it) }
    }

    // Exposes the launcher model typed as Playable for callers outside this class; it is the same
    // object as model.
    val playableModel: Playable = model

    // Recomputed on every read from the stream's channel restriction and true only for
    // SUB_ONLY_LIVE. It gates tryListenForSubStatusChanges and feeds the
    // UserSubscriptionStatusChanged reduction.
    private val subOnlyChannel: Boolean
        get() = model.streamModel.channel.restriction.type == ResourceRestriction.Type.SUB_ONLY_LIVE

    // Holds the getUserWatchParty subscription and is reassigned on each maybeFetchWatchParty
    // call; unlike the fields below it is declared without a DisposeOn argument.
    private var watchPartyFetchDisposable: Disposable? by AutoDisposeProperty()
    // These two are assigned in listenForSubOnlyLiveErrors, which runs from onActive, so they are
    // set again on each activation and tied to DisposeOn.INACTIVE.
    private var manifestDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)
    private var subOnlyLiveComponentUpdateDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)
    // Assigned in startChat for the viewer count and broadcast settings pubsub streams of the
    // loaded channel; tied to DisposeOn.DESTROY rather than to view detach or inactivity.
    private var streamUpdatesDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)
    private var broadcastSettingsDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)

    // Kept so synchronous callers such as expandPlayer, minimizePlayer, onBackPressed and the
    // player size provider can read the view; it stays null until attach runs, and each of those
    // callers treats null as a no-op or a default.
    internal var viewDelegate: WatchPartyTheatreViewDelegate? = null

    // Single source of truth for layout. The initial state reads landscape mode, the saved
    // landscape chat mode and the video-expanded preference, starts every overlay, keyboard and
    // picker flag at false, and marks the watch party as loaded when the launcher model already
    // carries one. For example, launching with model.watchParty set starts in WatchPartyLoaded, so
    // maybeFetchWatchParty returns early and showOverlayWhenWatchPartyLoaded fires on the first
    // state.
    private val stateUpdater =
        object : StateUpdater<State, UpdateEvent>(
            initialState =
                State(
                    metadataLayoutState =
                        MetadataLayoutState(
                            shouldShowPlayerMetadata = true,
                            isLandscape = experience.isLandscapeMode(activity),
                            playerMode = PlayerMode.VIDEO_AND_CHAT,
                            isAdPlaying = false,
                            bitsUiVisible = false,
                        ),
                    watchPartyState =
                        // When we're launched we already have the session information
                        model.watchParty?.let { WatchPartyLoadingState.WatchPartyLoaded(it) }
                            ?: WatchPartyLoadingState.Loading,
                    viewModel =
                        ViewModel(
                            isBitsUiVisible = false,
                            isChatOverlayVisible = false,
                            isChatTrayVisible = false,
                            isChatVisible = theatreLayoutPreferences.getLandscapeChatMode().isLandscapeChatVisible(),
                            isExitWatchPartyBannerVisible = false,
                            isKeyboardVisible = false,
                            isMessageInputPickerVisible = false,
                            isPlayerMinimized = false,
                            isVideoExpanded = theatreLayoutPreferences.isVideoExpanded,
                            isSplitMode = false,
                            isLandscapeSplitModePreferred = false,
                            isSubOnlyLiveFreePreviewExpired = false,
                            isSubscriptionOverlayVisible = false,
                        ),
                    transitionEvent = WatchPartyTheatreViewDelegate.TransitionEvent.NoTransition,
                ),
        ) {
            // Every pushed UpdateEvent is reduced against the current state by
            // updatePresenterState.
            override fun processStateUpdate(
                currentState: State,
                updateEvent: UpdateEvent,
            ) = currentState.updatePresenterState(updateEvent)
        }

    init {
        // The updater is registered first; every later step in this block either pushes events to
        // it or observes its states.
        registerStateUpdater(stateUpdater)
        // These sub-presenters follow this presenter's lifecycle; bitsPurchasePresenter joins them
        // lazily, and subscriptionPresenter is registered separately below only when it was
        // injected.
        registerSubPresentersForLifecycleEvents(
            chatViewPresenter,
            liveChannelCommunityPointsPresenter,
            metadataCoordinatorPresenter,
            primeVideoPlayerPresenter,
            watchPartyTwitchPlayerPresenter,
            watchPartyOverlayPresenter,
        )

        subscriptionPresenter?.let { registerInternalObjectForLifecycleEvents(it) }

        // Each emission pairs a view delegate with a state and is rendered by
        // onViewAndStateChanged.
        directSubscribe(viewAndStateObserver()) { (viewDelegate: WatchPartyTheatreViewDelegate, state: State) ->
            onViewAndStateChanged(viewDelegate, state)
        }
        // Subscribed once from init without a DisposeOn argument, unlike the view-scoped
        // subscriptions made in attach.
        observeSideEffects()

        // Update tracking data
        watchPartyTwitchPlayerPresenter.addCustomVideoPropertiesProvider {
            // The callback reads twitchPlayerModeProvider only when it runs, so the reported
            // player size follows the view delegate's minimized flag at the moment each video
            // event is tracked.
            watchPartyTheatreTracker.updateCustomVideoEventProperties(
                it,
                twitchPlayerModeProvider.playerSize,
            )
        }

        // Connect interactors
        observePrimeVideoPlayerState()
        // Error overlays for a failed fetch are wired here, before maybeFetchWatchParty below
        // starts the request.
        observeWatchPartyLoadingState()
        // Pubsub state is observed for the stream's channel; an OFFLINE update stops the video and
        // offers continue watching.
        observeWatchPartyPubSubState()

        // Kick things off
        notifyPlayerPresenterOnMinimized()
        // Returns at once for channels that are not sub-only, so subscription status changes are
        // only pushed for SUB_ONLY_LIVE channels.
        tryListenForSubStatusChanges()
        // Shows the overlay once, on the first state whose watch party is loaded, which may be the
        // initial state.
        showOverlayWhenWatchPartyLoaded()
        // Passing the launcher's watch party skips the network fetch when the model already has
        // one; otherwise the result arrives later as WatchPartyLoaded or WatchPartyFetchFailed.
        maybeFetchWatchParty(model.watchParty)
        // Forwards keyboard or bottom-widget visibility to chat only while the presenter is active
        // and attached.
        observeChatWidgetVisibility()

        // Subscriptions
        // On keyboard visible/hidden
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(keyboardStateProvider.keyboardStateObserver().distinctUntilChanged()),
            DisposeOn.VIEW_DETACHED,
        ) { state -> stateUpdater.pushStateUpdate(UpdateEvent.KeyboardVisibilityChanged(isVisible = state.isVisible)) }

        // Back button
        backPressManager.registerScope(
            lifecycleAware = this,
            scope = theatreBackPressScope,
            scopeEnabledFlowable =
                stateObserver()
                    .map { !it.viewModel.isPlayerMinimized }
                    .distinctUntilChanged(),
        )
        // The theatre back-press scope is enabled only while the player is not minimized, and a
        // back press inside it minimizes the player; once minimized the scope turns off, so a
        // second back press is not handled by this callback.
        backPressManager.enableBackPressFor(
            lifecycleAware = this,
            onBackPress = { minimizePlayer() },
        )
    }

    // Reports MiniPlayer only when an attached view delegate says it is minimized; before attach,
    // with viewDelegate null, it reports Standard.
    private val twitchPlayerModeProvider =
        object : IPlayerSizeProvider {
            override val playerSize: PlayerSize
                get() =
                    viewDelegate?.let { viewDelegate ->
                        if (viewDelegate.isMinimized) {
                            PlayerSize.MiniPlayer
                        } else {
                            PlayerSize.Standard
                        }
                    } ?: PlayerSize.Standard
        }

    // Each activation restarts the playback position ticker, tracks a page view for the stream's
    // channel and re-subscribes to sub-only errors; the ticker and the sub-only subscriptions are
    // scoped to DisposeOn.INACTIVE.
    override fun onActive() {
        super.onActive()

        startPlaybackPositionUpdates()

        watchPartyTheatreTracker.trackPageViewed(model.streamModel.channelId)

        listenForSubOnlyLiveErrors()
    }

    // The base attach runs first, then the delegate is cached for synchronous callers before any
    // sub-presenter is bound to its child views.
    override fun attach(viewDelegate: WatchPartyTheatreViewDelegate) {
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate

        watchPartyOverlayPresenter.attachViewDelegates(
            viewDelegate = viewDelegate.primaryPlayerOverlayViewDelegate,
            bottomSheet = viewDelegate.bottomSheetViewDelegate,
        )

        // Attach sub presenters
        metadataCoordinatorPresenter.attach(viewDelegate.metadataCoordinatorViewDelegate)
        // Only SubscribeButtonClicked is handled; it opens the subscription presenter with the
        // event's page type, tracking data and screen plus the current chat mode metadata, and
        // does nothing when no subscription presenter was injected.
        directSubscribe(metadataCoordinatorPresenter.metadataViewEventObserver()) { event ->
            when (event) {
                is MetadataViewEvent.SubscribeButtonClicked -> {
                    subscriptionPresenter?.show(
                        event.pageType,
                        event.subscribeButtonTrackingMetadata,
                        event.subscriptionScreen,
                        chatModeMetadataProvider.getChatModeMetadata(),
                    )
                }
                else -> {
                    // no-op
                }
            }
        }

        // A RestartMetadataHideTimer request from the theatre coordinator is answered by showing
        // the overlay again.
        directSubscribe(
            theatreCoordinatorRequestProvider.dataObserver().ofType(TheatreCoordinatorRequest.RestartMetadataHideTimer::class.java),
        ) { watchPartyOverlayPresenter.showOverlay() }

        // Show the bottom sheet in the extra view container while active
        directSubscribe(onActiveObserver(), DisposeOn.VIEW_DETACHED) { active ->
            if (active) {
                // The bottom sheet lives in the activity's extra view container only while this
                // presenter is active: it is added on each activation and removed on each
                // deactivation, and this subscription ends when the view detaches.
                extraViewContainer?.addExtraView(viewDelegate.bottomSheetViewDelegate.contentView)
            } else {
                extraViewContainer?.removeExtraView(viewDelegate.bottomSheetViewDelegate.contentView)
            }
        }

        // Tells the top fragment the player opened each time a view attaches; expandPlayer sends
        // the same transition and minimizePlayer sends PLAYER_TO_OVERLAY.
        playerVisibilityNotifier.notifyTopFragmentOfPlayer(TwitchFragment.VisibilityTransition.PLAYER_OPENED)

        // The stream player is attached now with the rest of its UI deferred, while the video
        // player is attached immediately.
        initStreamPlayerUi(viewDelegate)
        initPrimeVideoPlayerUi(viewDelegate)

        // Taps, double taps, flings, banner taps and dismiss events from the view are routed to
        // onViewEvent until detach.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED, ::onViewEvent)

        // These four all subscribe with DisposeOn.VIEW_DETACHED, so each attach sets them up
        // again.
        observeAudioSettingsEvents()
        observeTwitchPlayerState()
        observePlayerProperties()
        observePlayerOverlayEvents()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // A rotation or other configuration change re-reads landscape mode into the metadata
        // layout, clears the split-mode preference, and through observeSideEffects starts or stops
        // immersive mode.
        stateUpdater.pushStateUpdate(UpdateEvent.ConfigurationChanged)
    }

    // Defers to the view delegate; with no view attached it returns false, so the press is not
    // consumed.
    override fun onBackPressed(): Boolean = viewDelegate?.onBackPressed() == true

    // region Player control
    /**
     * Minimizes the player if it isn't minimized already.
     * @return true if the player was minimized
     */
    fun shrinkPlayer(): Boolean = minimizePlayer()

    // Only acts when an attached view reports minimized: it pushes ExpandPlayerRequested, notifies
    // PLAYER_OPENED and tells the overlay. It returns false with no view or when already expanded;
    // the check reads the view's flag, not State.viewModel.isPlayerMinimized.
    fun expandPlayer(): Boolean {
        viewDelegate?.takeIf { it.isMinimized }?.let {
            stateUpdater.pushStateUpdate(UpdateEvent.ExpandPlayerRequested)
            playerVisibilityNotifier.notifyTopFragmentOfPlayer(TwitchFragment.VisibilityTransition.PLAYER_OPENED)
            watchPartyOverlayPresenter.onPlayerExpanded()

            return true
        }

        return false
    }
    // endregion

    // region Watch party fetching
    private fun maybeFetchWatchParty(watchParty: WatchParty? = null) {
        // The default argument is null, so the WatchPartyFetchRetryRequested path always fetches,
        // while the init call skips the fetch when the launcher already had a watch party.
        if (watchParty != null) {
            return
        }

        // A successful response without a watch party and any error both push
        // WatchPartyFetchFailed, which the reducer turns into WatchPartyFetchFailed(UNKNOWN); a
        // response with one pushes WatchPartyLoaded, and the reducer then reads its session or
        // error.
        watchPartyFetchDisposable =
            userWatchPartyApi
                .getUserWatchParty(model.streamModel.channelId)
                .async()
                .safeSubscribe(
                    onSuccess = { watchPartyModel: UserWatchPartyModel ->
                        val event =
                            watchPartyModel.watchParty?.let { UpdateEvent.WatchPartyLoaded(it) }
                                ?: UpdateEvent.WatchPartyFetchFailed
                        stateUpdater.pushStateUpdate(event)
                    },
                    onError = {
                        stateUpdater.pushStateUpdate(UpdateEvent.WatchPartyFetchFailed)
                    },
                )
    }

    private fun observeWatchPartyLoadingState() {
        // Maps every state to its loading state; Loading and WatchPartyLoaded do nothing here, and
        // a failure picks the overlay from its error code.
        directSubscribe(stateObserver().map { it.watchPartyState }) { loadingState ->
            when (loadingState) {
                is WatchPartyLoadingState.Loading,
                is WatchPartyLoadingState.WatchPartyLoaded,
                ->
                    Unit
                is WatchPartyLoadingState.WatchPartyFetchFailed -> {
                    // GEO_RESTRICTED shows the region block, NOT_FOUND offers continue watching,
                    // and BAD_REQUEST, FORBIDDEN, REQUEST_THROTTLED and UNKNOWN show the generic
                    // error; any other code leaves the overlay as it is. A local fetch failure
                    // always arrives here as UNKNOWN.
                    when (loadingState.error) {
                        WatchPartyErrorCode.GEO_RESTRICTED -> watchPartyOverlayPresenter.showRegionBlockError()
                        WatchPartyErrorCode.NOT_FOUND -> watchPartyOverlayPresenter.showContinueWatching()
                        WatchPartyErrorCode.BAD_REQUEST,
                        WatchPartyErrorCode.FORBIDDEN,
                        WatchPartyErrorCode.REQUEST_THROTTLED,
                        WatchPartyErrorCode.UNKNOWN,
                        ->
                            watchPartyOverlayPresenter.showWatchPartyError()
                        else -> {}
                    }
                }
            }
        }
    }
    // endregion

    // region State rendering
    private fun onViewAndStateChanged(
        delegate: WatchPartyTheatreViewDelegate,
        state: State,
    ) {
        // Push derived value updates
        watchPartyTwitchPlayerPresenter.onPlayerModeChanged(
            if (state.viewModel.isPlayerMinimized) PlayerMode.MINIMIZED else PlayerMode.VIDEO_AND_CHAT,
        )
        // Runs for every view and state pair, so each call pushes the player mode, metadata layout
        // and landscape chat mode to the sub-presenters before rendering, even when only an
        // unrelated flag changed.
        metadataCoordinatorPresenter.layoutMetadataForState(state.metadataLayoutState)
        // Visible chat maps to Column and hidden chat to Hidden.
        watchPartyOverlayPresenter.setLandscapeChatMode(
            if (state.viewModel.isChatVisible) LandscapeChatMode.Column else LandscapeChatMode.Hidden,
        )

        // Landscape always gives FullSize. In portrait, visible bits UI hides the video, and
        // otherwise a keyboard or message picker reduces it; for example keyboard shown with bits
        // hidden gives ReducedSize, and bits shown gives Hidden whatever the keyboard does.
        val primeVideoPlayerState =
            if (experience.isLandscapeMode(activity) == true) {
                WatchPartyTheatreViewDelegate.PrimeVideoPlayerState.FullSize
            } else {
                when {
                    state.viewModel.isBitsUiVisible -> WatchPartyTheatreViewDelegate.PrimeVideoPlayerState.Hidden
                    state.viewModel.isBitsUiOrKeyboardOrMessagePickerVisible -> WatchPartyTheatreViewDelegate.PrimeVideoPlayerState.ReducedSize
                    else -> WatchPartyTheatreViewDelegate.PrimeVideoPlayerState.FullSize
                }
            }

        // The floating player shows only when none of bits UI, keyboard, message picker, chat
        // overlay or chat tray is visible; split mode uses showSplitMode, which also honours the
        // chat swipe preference.
        val renderState =
            WatchPartyTheatreViewDelegate.State(
                isChatOverlayVisible = state.viewModel.isChatOverlayVisible,
                isChatVisible = state.viewModel.isChatVisible,
                isExitWatchPartyBannerVisible = state.viewModel.isExitWatchPartyBannerVisible,
                isFloatingPlayerVisible = !state.viewModel.isBitsUiOrKeyboardOrMessagePickerOrChatOverlayOrTrayVisible,
                isMinimized = state.viewModel.isPlayerMinimized,
                isSplitMode = state.viewModel.showSplitMode,
                isVideoExpanded = state.viewModel.isVideoExpanded,
                isSubscriptionOverlayVisible = state.viewModel.isSubscriptionOverlayVisible,
                primeVideoPlayerState = primeVideoPlayerState,
                transitionEvent = state.transitionEvent,
            )
        delegate.render(renderState)

        // Landscape with split mode shown gives LANDSCAPE_50, landscape without it LANDSCAPE_30,
        // and portrait always PORTRAIT. For example a left fling in landscape with nothing open
        // sets the split preference and moves chat width from LANDSCAPE_30 to LANDSCAPE_50.
        chatWidgetVisibilityObserver.pushChatWidthExperience(
            if (experience.isLandscapeMode(activity) == true && state.viewModel.showSplitMode) {
                ChatWidthExperience.LANDSCAPE_50
            } else if (experience.isLandscapeMode(activity) == true && !state.viewModel.showSplitMode) {
                ChatWidthExperience.LANDSCAPE_30
            } else {
                ChatWidthExperience.PORTRAIT
            },
        )
    }

    // Routes raw view gestures: a single tap toggles the overlay, flings left and right expand or
    // minimize chat through the reducer, and the remaining events either push state or navigate.
    private fun onViewEvent(event: WatchPartyTheatreViewDelegate.Event) {
        when (event) {
            is WatchPartyTheatreViewDelegate.Event.PrimaryPlayerTapped -> {
                watchPartyOverlayPresenter.toggleOverlay()
            }
            is WatchPartyTheatreViewDelegate.Event.PrimaryPlayerDoubleTapped -> {
                // Double tap toggles chat visibility only in landscape; in portrait it is ignored.
                if (experience.isLandscapeMode(activity) == true) {
                    stateUpdater.pushStateUpdate(UpdateEvent.PlayerDoubleTapped)
                }
            }
            is WatchPartyTheatreViewDelegate.Event.ExitWatchPartyBannerTapped -> {
                watchPartyTheatreTracker.trackWatchPartyBannerTapped()
                // The tap is tracked before the router exits the watch party with the launcher's
                // stream model.
                watchPartyRouter.exitWatchParty(model.streamModel)
            }
            is WatchPartyTheatreViewDelegate.Event.FloatingPlayerTapped -> {
                // Tapping the floating player expands it; unlike expandPlayer this does not check
                // the view's minimized flag or notify the top fragment.
                watchPartyOverlayPresenter.onPlayerExpanded()
                stateUpdater.pushStateUpdate(UpdateEvent.ExpandPlayerRequested)
            }
            is WatchPartyTheatreViewDelegate.Event.MinimizedPlayerDismissed -> {
                // Dismissing the minimized player leaves the theatre entirely.
                watchPartyRouter.exitTheatre()
            }
            WatchPartyTheatreViewDelegate.Event.PrimaryPlayerFlingLeft -> {
                stateUpdater.pushStateUpdate(UpdateEvent.ExpandChatRequested)
            }
            WatchPartyTheatreViewDelegate.Event.PrimaryPlayerFlingRight -> {
                stateUpdater.pushStateUpdate(UpdateEvent.MinimizeChatRequested)
            }
        }
    }

    // Reducer built from four independent when expressions, one per part of State; each is used as
    // a value over a sealed class, so it must name every UpdateEvent and adding an event means
    // updating all four. Besides the event it reads landscape mode from experience and
    // subOnlyChannel, so the same event can reduce differently after a rotation.
    private fun State.updatePresenterState(event: UpdateEvent): State {
        val newMetadataLayoutState: MetadataLayoutState
        // Only configuration changes, bits visibility and player expand or minimize touch the
        // metadata layout; every other event keeps it.
        newMetadataLayoutState =
            when (event) {
                is UpdateEvent.ConfigurationChanged ->
                    metadataLayoutState.copy(
                        isLandscape = experience.isLandscapeMode(activity),
                    )
                is UpdateEvent.BitsUiVisibilityChanged ->
                    metadataLayoutState.copy(
                        bitsUiVisible = event.isVisible,
                    )
                is UpdateEvent.ExpandPlayerRequested ->
                    metadataLayoutState.copy(
                        playerMode = PlayerMode.VIDEO_AND_CHAT,
                    )
                is UpdateEvent.MinimizePlayerRequested ->
                    metadataLayoutState.copy(
                        playerMode = PlayerMode.MINIMIZED,
                    )
                is UpdateEvent.ChatOverlayVisibilityChanged,
                is UpdateEvent.ChatTrayVisibilityChanged,
                is UpdateEvent.LandscapeChatModeChanged,
                is UpdateEvent.ExpandChatRequested,
                is UpdateEvent.MinimizeChatRequested,
                is UpdateEvent.PlayerDoubleTapped,
                is UpdateEvent.LandscapeOverlayVisibilityChanged,
                is UpdateEvent.ExitWatchPartyBannerVisibilityChanged,
                is UpdateEvent.KeyboardVisibilityChanged,
                is UpdateEvent.MessageInputPickerVisibilityChanged,
                is UpdateEvent.SubOnlyLiveErrorEncountered,
                is UpdateEvent.UserSubscriptionStatusChanged,
                is UpdateEvent.VideoLayoutChanged,
                is UpdateEvent.WatchPartyLoaded,
                is UpdateEvent.WatchPartyFetchFailed,
                ->
                    metadataLayoutState
            }

        // Only the two fetch events change the loading state. A loaded result with a session
        // becomes WatchPartyLoaded; without one it becomes WatchPartyFetchFailed with the result's
        // error code, or UNKNOWN when there is no error either.
        val newWatchPartyState =
            when (event) {
                is UpdateEvent.WatchPartyLoaded -> {
                    val watchPartyError = event.watchPartyResult.error
                    val error = watchPartyError?.code ?: WatchPartyErrorCode.UNKNOWN

                    event.watchPartyResult.session?.let {
                        WatchPartyLoadingState.WatchPartyLoaded(it)
                    } ?: WatchPartyLoadingState.WatchPartyFetchFailed(error)
                }
                is UpdateEvent.WatchPartyFetchFailed -> {
                    WatchPartyLoadingState.WatchPartyFetchFailed(WatchPartyErrorCode.UNKNOWN)
                }
                is UpdateEvent.BitsUiVisibilityChanged,
                is UpdateEvent.ExitWatchPartyBannerVisibilityChanged,
                is UpdateEvent.ChatOverlayVisibilityChanged,
                is UpdateEvent.LandscapeChatModeChanged,
                is UpdateEvent.ExpandChatRequested,
                is UpdateEvent.MinimizeChatRequested,
                is UpdateEvent.PlayerDoubleTapped,
                is UpdateEvent.ChatTrayVisibilityChanged,
                is UpdateEvent.KeyboardVisibilityChanged,
                is UpdateEvent.LandscapeOverlayVisibilityChanged,
                is UpdateEvent.MessageInputPickerVisibilityChanged,
                is UpdateEvent.ConfigurationChanged,
                is UpdateEvent.ExpandPlayerRequested,
                is UpdateEvent.MinimizePlayerRequested,
                is UpdateEvent.SubOnlyLiveErrorEncountered,
                is UpdateEvent.UserSubscriptionStatusChanged,
                is UpdateEvent.VideoLayoutChanged,
                ->
                    watchPartyState
            }

        // Each event changes at most one stored flag, with chat requests and configuration changes
        // adjusting only the split preference; the let below then recomputes isSplitMode from the
        // new flags.
        val newViewModel =
            when (event) {
                is UpdateEvent.BitsUiVisibilityChanged -> {
                    viewModel.copy(isBitsUiVisible = event.isVisible)
                }
                is UpdateEvent.ChatOverlayVisibilityChanged -> {
                    viewModel.copy(isChatOverlayVisible = event.isVisible)
                }
                is UpdateEvent.ChatTrayVisibilityChanged -> {
                    viewModel.copy(isChatTrayVisible = event.isVisible)
                }
                is UpdateEvent.LandscapeChatModeChanged -> {
                    // Any mode other than Column hides chat.
                    viewModel.copy(isChatVisible = event.landscapeChatMode == LandscapeChatMode.Column)
                }
                is UpdateEvent.PlayerDoubleTapped -> {
                    viewModel.copy(isChatVisible = !viewModel.isChatVisible)
                }
                is UpdateEvent.LandscapeOverlayVisibilityChanged -> {
                    viewModel.copy(isSubscriptionOverlayVisible = event.isVisible)
                }
                is UpdateEvent.ExitWatchPartyBannerVisibilityChanged -> {
                    viewModel.copy(isExitWatchPartyBannerVisible = event.isVisible)
                }
                is UpdateEvent.ExpandPlayerRequested -> {
                    viewModel.copy(isPlayerMinimized = false)
                }
                is UpdateEvent.KeyboardVisibilityChanged -> {
                    viewModel.copy(isKeyboardVisible = event.isVisible)
                }
                is UpdateEvent.MessageInputPickerVisibilityChanged -> {
                    viewModel.copy(isMessageInputPickerVisible = event.isVisible)
                }
                is UpdateEvent.MinimizePlayerRequested -> {
                    viewModel.copy(isPlayerMinimized = true)
                }
                is UpdateEvent.SubOnlyLiveErrorEncountered -> {
                    // Once set by an entitlements error, the flag is cleared only by a later
                    // UserSubscriptionStatusChanged.
                    viewModel.copy(isSubOnlyLiveFreePreviewExpired = true)
                }
                is UpdateEvent.UserSubscriptionStatusChanged -> {
                    // Example: on a SUB_ONLY_LIVE channel, a not-subscribed status sets the flag
                    // true and subscribing sets it false; on any other channel it is always false.
                    viewModel.copy(isSubOnlyLiveFreePreviewExpired = subOnlyChannel && !event.isSubscribed)
                }
                is UpdateEvent.VideoLayoutChanged -> {
                    viewModel.copy(isVideoExpanded = event.isExpanded)
                }
                is UpdateEvent.WatchPartyFetchFailed,
                is UpdateEvent.WatchPartyLoaded,
                ->
                    viewModel
                is UpdateEvent.ExpandChatRequested -> {
                    // Prefer split mode; the preference is left unchanged while the keyboard or an overlay is showing
                    if (viewModel.isBitsUiOrKeyboardOrMessagePickerOrChatOverlayOrTrayVisible) {
                        viewModel
                    } else {
                        viewModel.copy(isLandscapeSplitModePreferred = true)
                    }
                }
                is UpdateEvent.MinimizeChatRequested -> {
                    // Drop the split mode preference; left unchanged while the keyboard or an overlay is showing
                    if (viewModel.isBitsUiOrKeyboardOrMessagePickerOrChatOverlayOrTrayVisible) {
                        viewModel
                    } else {
                        viewModel.copy(isLandscapeSplitModePreferred = false)
                    }
                }
                // Configuration changes reset split mode override
                is UpdateEvent.ConfigurationChanged -> {
                    viewModel.copy(isLandscapeSplitModePreferred = false)
                }
            }.let {
                // isSplitMode is derived rather than taken from an event: it is true only in
                // landscape while bits UI, keyboard, message picker, chat overlay or tray is
                // visible. Example: landscape with the keyboard up gives true, and the keyboard
                // hiding gives false on that same event.
                it.copy(
                    isSplitMode = experience.isLandscapeMode(activity) == true && it.isBitsUiOrKeyboardOrMessagePickerOrChatOverlayOrTrayVisible,
                )
            }

        // Picks a transition string resource for the view to animate the change; events with no
        // animation give null, which becomes NoTransition.
        val transition =
            when (event) {
                is UpdateEvent.BitsUiVisibilityChanged -> {
                    if (event.isVisible) {
                        R.string.transition_minimize_player
                    } else {
                        R.string.transition_maximize_player
                    }
                }
                is UpdateEvent.ChatTrayVisibilityChanged -> {
                    if (event.isVisible) {
                        R.string.transition_chat_tray_show
                    } else {
                        R.string.transition_chat_tray_hide
                    }
                }
                is UpdateEvent.PlayerDoubleTapped -> {
                    // Uses the new view model, so the resource describes the state after the
                    // toggle.
                    if (newViewModel.isChatVisible) {
                        R.string.transition_landscape_chat_overlay_show
                    } else {
                        R.string.transition_landscape_chat_overlay_hide
                    }
                }
                is UpdateEvent.ChatOverlayVisibilityChanged -> {
                    if (event.isVisible) {
                        R.string.transition_landscape_chat_overlay_show
                    } else {
                        R.string.transition_landscape_chat_overlay_hide
                    }
                }
                is UpdateEvent.LandscapeOverlayVisibilityChanged -> {
                    if (event.isVisible) {
                        R.string.transition_landscape_overlay_show
                    } else {
                        R.string.transition_landscape_overlay_hide
                    }
                }
                is UpdateEvent.LandscapeChatModeChanged -> {
                    // Hiding chat picks the overlay or letterbox variant from the current
                    // video-expanded flag, which this event does not change.
                    if (event.landscapeChatMode == LandscapeChatMode.Column) {
                        R.string.transition_landscape_chat_show
                    } else if (viewModel.isVideoExpanded) {
                        R.string.transition_landscape_chat_overlay_mode_hide
                    } else {
                        R.string.transition_landscape_chat_letterbox_mode_hide
                    }
                }
                is UpdateEvent.KeyboardVisibilityChanged -> {
                    if (event.isVisible) {
                        R.string.transition_keyboard_show
                    } else {
                        R.string.transition_keyboard_hide
                    }
                }
                is UpdateEvent.MessageInputPickerVisibilityChanged -> {
                    if (event.isVisible) {
                        R.string.transition_message_input_expand
                    } else {
                        R.string.transition_message_input_collapse
                    }
                }
                is UpdateEvent.VideoLayoutChanged -> {
                    if (event.isExpanded) {
                        R.string.transition_landscape_chat_overlay_mode_show
                    } else {
                        R.string.transition_landscape_chat_letterbox_mode_show
                    }
                }
                is UpdateEvent.WatchPartyFetchFailed,
                is UpdateEvent.WatchPartyLoaded,
                is UpdateEvent.ExitWatchPartyBannerVisibilityChanged,
                is UpdateEvent.ConfigurationChanged,
                ->
                    null

                is UpdateEvent.ExpandChatRequested,
                is UpdateEvent.MinimizeChatRequested,
                is UpdateEvent.ExpandPlayerRequested,
                is UpdateEvent.MinimizePlayerRequested,
                is UpdateEvent.SubOnlyLiveErrorEncountered,
                is UpdateEvent.UserSubscriptionStatusChanged,
                ->
                    // No transition; immediately change after state is rendered
                    null
            }

        // transitionEvent is rebuilt on every event, so a transition belongs to one state only and
        // the next event replaces it.
        return State(
            metadataLayoutState = newMetadataLayoutState,
            watchPartyState = newWatchPartyState,
            viewModel = newViewModel,
            transitionEvent =
                transition?.let {
                    WatchPartyTheatreViewDelegate.TransitionEvent.HasTransition(it)
                } ?: WatchPartyTheatreViewDelegate.TransitionEvent.NoTransition,
        )
    }

    private fun observeSideEffects() {
        // Each emission carries the state before and after and the event that caused it, so
        // effects can compare the two.
        directSubscribe(stateUpdater.sideEffectObserver) { (prevState, state, event) ->
            when (event) {
                is UpdateEvent.ConfigurationChanged -> {
                    // Immersive mode follows orientation after each configuration change: started
                    // in landscape, stopped otherwise.
                    if (experience.isLandscapeMode(activity) == true) {
                        immersiveMode.start()
                    } else {
                        immersiveMode.stop()
                    }
                }
                is UpdateEvent.ChatOverlayVisibilityChanged -> {
                    if (event.isVisible) {
                        // Opening a chat overlay closes the chat drawers; closing the overlay
                        // leaves them as they are.
                        chatDrawerRequestUpdater.pushUpdate(ChatDrawerRequest.HideChatDrawers)
                    }
                }
                is UpdateEvent.ExpandChatRequested,
                is UpdateEvent.MinimizeChatRequested,
                ->
                    // Only keep track of updates to #isLandscapeSplitModePreferred
                    if (state.viewModel.isLandscapeSplitModePreferred !=
                        prevState.viewModel.isLandscapeSplitModePreferred
                    ) {
                        // Tracks a chat swipe only when the preference actually changed, so a
                        // swipe ignored because an overlay or the keyboard was showing, or a
                        // repeat swipe in the same direction, tracks nothing. The channel id is
                        // sent as a string.
                        chatSettingsTracker.chatSwipe(
                            model.streamModel.channelId.toString(),
                            state.viewModel.isLandscapeSplitModePreferred,
                        )
                    }

                is UpdateEvent.BitsUiVisibilityChanged,
                is UpdateEvent.ChatTrayVisibilityChanged,
                is UpdateEvent.LandscapeChatModeChanged,
                is UpdateEvent.PlayerDoubleTapped,
                is UpdateEvent.LandscapeOverlayVisibilityChanged,
                is UpdateEvent.ExitWatchPartyBannerVisibilityChanged,
                is UpdateEvent.ExpandPlayerRequested,
                is UpdateEvent.KeyboardVisibilityChanged,
                is UpdateEvent.MessageInputPickerVisibilityChanged,
                is UpdateEvent.MinimizePlayerRequested,
                is UpdateEvent.SubOnlyLiveErrorEncountered,
                is UpdateEvent.UserSubscriptionStatusChanged,
                is UpdateEvent.VideoLayoutChanged,
                is UpdateEvent.WatchPartyFetchFailed,
                is UpdateEvent.WatchPartyLoaded,
                ->
                    // no-op
                    Unit
            }
        }
    }

    // endregion

    // region Player initialization

    private fun initStreamPlayerUi(delegate: WatchPartyTheatreViewDelegate) {
        // The stream player's view is attached at once; chat, community points, viewer list and
        // subscription UI are bound after a 300 ms timer on the main thread.
        watchPartyTwitchPlayerPresenter.attachViewDelegate(delegate.twitchPlayerViewDelegate)

        // Bind non-critical UI after a short delay
        directSubscribe(
            Flowable
                .timer(300L, TimeUnit.MILLISECONDS)
                .take(1L)
                .mainThread(),
        ) {
            bindNonCriticalUi(delegate)
        }
    }

    /**
     * Called once the watch party has loaded; binds chat, metadata, subscriptions and overlays
     * to the stream and channel.
     */
    private fun onStreamModelLoaded(
        watchParty: WatchParty,
        streamModel: StreamModel,
        channel: ChannelModel,
    ) {
        // Setup any required overlays / components
        startChat(streamModel, channel)
        // The player metadata is built from the live stream model and its channel, and the sticky
        // metadata from the stream alone.
        metadataCoordinatorPresenter.bindPlayerMetadataPresenter(
            VideoMetadataModel.fromLiveStream(streamModel),
            channel,
        )
        metadataCoordinatorPresenter.bindStickyMetadataPresenter(streamModel)

        // Refresh the subscription status on load
        userSubscriptionsManager.refreshSubscriptionStatus(channel.id)

        // Subscription products are loaded for the channel's id, name and display name when a
        // subscription presenter exists.
        subscriptionPresenter?.loadSubscriptionProducts(
            SubscriptionChannelModel(
                channel.id,
                channel.name,
                channel.displayName,
            ),
        )
        watchPartyOverlayPresenter.setWatchPartyOverlayInfo(channel, watchParty, streamModel)
        // The streamer's volume is reset to 1.0 each time the stream model is bound.
        watchPartyOverlayPresenter.setStreamerVolume(1.0F)
        primeVideoPlayerPresenter.setWatchPartyInfo(channel, watchParty)

        // The channel is pushed last through chatChannelModelUpdater, after the chat, metadata and
        // overlays are bound to it.
        chatChannelModelUpdater.pushUpdate(channel)
    }

    /** Sets up the theatre once, when the watch party is first loaded */
    private fun observeTwitchPlayerState() {
        // take(1) limits each subscription to the first WatchPartyLoaded state it sees, and the
        // stream and channel come from the launcher model rather than the watch party. It is
        // subscribed from attach with DisposeOn.VIEW_DETACHED, so a later attach subscribes again.
        directSubscribe(
            stateObserver()
                .map { it.watchPartyState }
                .ofType(WatchPartyLoadingState.WatchPartyLoaded::class.java)
                .take(1L),
            DisposeOn.VIEW_DETACHED,
        ) { loaded ->
            onStreamModelLoaded(loaded.watchParty, model.streamModel, model.streamModel.channel)
        }
    }

    private fun observeWatchPartyPubSubState() {
        // Only OFFLINE is handled: the video stops and continue watching is offered; every other
        // pubsub state is ignored.
        asyncSubscribe(
            watchPartyPubSubHelper
                .subscribeToWatchPartyState(model.streamModel.channelId),
        ) {
            when (it) {
                WatchPartyState.OFFLINE -> {
                    primeVideoPlayerPresenter.stopPlayback()
                    watchPartyOverlayPresenter.showContinueWatching()
                }
                else -> {}
            }
        }
    }

    /**
     * Binds the UI that isn't needed for playback: subscriptions, chat, community points and the viewer list.
     */
    private fun bindNonCriticalUi(delegate: WatchPartyTheatreViewDelegate) {
        // The subscription presenter inflates its view only here, and its Shown, Hidden and
        // LayoutChanged events place its view in, or clear, the chat or landscape overlay
        // container.
        subscriptionPresenter?.let { presenter ->
            presenter.inflateViewDelegate()
            directSubscribe(presenter.eventObserver, DisposeOn.VIEW_DETACHED) { event ->
                when (event) {
                    is ITheatreSubscriptionPresenter.Event.Shown -> {
                        showSubscriptionPresenter(delegate, event.viewInfo)
                    }
                    is ITheatreSubscriptionPresenter.Event.Hidden -> {
                        hideSubscriptionPresenter(event.previouslyWasDisplayedFullScreenInLandscapeMode)
                    }
                    is ITheatreSubscriptionPresenter.Event.LayoutChanged -> {
                        repositionSubscriptionPresenter(delegate, event.viewInfo)
                    }
                }
            }
        }

        initChatUi(delegate)
        initCommunityPointsUi(delegate)
        initViewerListUi(delegate)
    }

    private fun initPrimeVideoPlayerUi(delegate: WatchPartyTheatreViewDelegate) {
        // The video player's view delegate is attached at once, unlike the deferred non-critical
        // UI.
        primeVideoPlayerPresenter.attach(delegate.primeVideoPlayerViewDelegate)
    }

    private fun initViewerListUi(delegate: WatchPartyTheatreViewDelegate) {
        // Show requests put the list into the chat container and mark the chat overlay visible,
        // hide requests only clear that flag, and user rows open the chat user dialog.
        directSubscribe(viewerListPresenter.viewEventObserver()) { viewEvent ->
            when (viewEvent) {
                is ViewerListViewDelegate.Event.ShowViewerListRequested -> {
                    openChatOverlay(delegate, viewEvent.viewDelegate)
                }
                is ViewerListViewDelegate.Event.HideViewerListRequested -> {
                    stateUpdater.pushStateUpdate(
                        UpdateEvent.ChatOverlayVisibilityChanged(isVisible = false),
                    )
                }
                is ViewerListViewDelegate.Event.OnUserRowClicked -> {
                    chatViewPresenter.showChatUserDialog(viewEvent.username)
                }
                // The list handles its own dismiss, reload and group toggles.
                else -> Unit
            }
        }
    }

    private fun initChatUi(delegate: WatchPartyTheatreViewDelegate) {
        // Extension panel visibility from chat is reported as chat overlay visibility, so it
        // forces split mode in landscape and hides the floating player like the other overlays.
        directSubscribe(
            delegate.chatViewDelegate
                .viewEventsObserver()
                .ofType(ChatViewDelegate.Event.ExtensionsVisibilityChanged::class.java)
                .map { it.isVisible },
            DisposeOn.VIEW_DETACHED,
        ) { isVisible ->
            stateUpdater.pushStateUpdate(UpdateEvent.ChatOverlayVisibilityChanged(isVisible = isVisible))
        }

        // A SUBSCRIBER chat restriction opens the subscribe page, with the restriction's
        // call-to-action text when it has one and null otherwise; other restriction types do
        // nothing here.
        directSubscribe(
            chatRestrictionsDisplayTypeProvider.dataObserver(),
            DisposeOn.VIEW_DETACHED,
        ) { chatRestrictionsDisplayType ->
            if (chatRestrictionsDisplayType == ChatRestrictionsDisplayType.SUBSCRIBER) {
                subscriptionPresenter?.show(
                    SubscriptionPageType.SubscribePageType,
                    SubscribeButtonTrackingMetadata(
                        chatRestrictionsDisplayType.ctaTextResId?.let { StringResource.fromStringId(it) },
                    ),
                    chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata(),
                )
            }
        }

        // Drawer visibility without the bottom widget counts as the message input picker for
        // layout; observeChatWidgetVisibility subscribes to the same source with the bottom widget
        // allowed and feeds chat instead.
        directSubscribe(
            chatWidgetVisibilityObserver.chatDrawersVisibility(isBottomWidgetAllowed = false),
            onNext = { visible ->
                stateUpdater.pushStateUpdate(UpdateEvent.MessageInputPickerVisibilityChanged(isVisible = visible))
            },
        )

        // The chat view and widget container are attached after the subscriptions above are in
        // place.
        chatViewPresenter.apply {
            attachViewDelegate(delegate.chatViewDelegate)
            setWidgetContainer(delegate.widgetContainer)
        }
    }

    private fun initCommunityPointsUi(delegate: WatchPartyTheatreViewDelegate) {
        // Community points are inflated and bound before their overlay requests are observed.
        liveChannelCommunityPointsPresenter.inflateAndBindCommunityPoints()
        directSubscribe(liveChannelCommunityPointsPresenter.viewEventObserver()) { viewEvent ->
            when (viewEvent) {
                is LiveChannelCommunityPointsPresenter.ViewEvent.ShowCommunityPointsOverlayRequested -> {
                    openChatOverlay(delegate, viewEvent.viewDelegate)
                }
                is LiveChannelCommunityPointsPresenter.ViewEvent.HideCommunityPointsOverlayRequested -> {
                    // Hiding clears the chat overlay flag and, when the event asks for it, also
                    // toggles the community points drawer with the DISMISS back strategy.
                    stateUpdater.pushStateUpdate(UpdateEvent.ChatOverlayVisibilityChanged(false))
                    if (viewEvent.toggleCommunityPointsDrawerVisibility) {
                        chatDrawerRequestUpdater.pushUpdate(
                            ChatDrawerRequest.ToggleCommunityPointsDrawer(
                                CommunityPointsRewardsBackStrategy.DISMISS,
                            ),
                        )
                    }
                }
            }
        }

        // Chat tray visibility is observed from here, so tray state only reaches the reducer once
        // non-critical UI has been bound.
        observeChatTrayVisibility()
    }
    // endregion

    private fun startChat(
        streamModel: StreamModel,
        channel: ChannelModel,
    ) {
        // Update persistent chat view with new channel
        chatViewPresenter.apply {
            // The chat is set to the channel as live video with the current playback session id,
            // then given the broadcast id and community highlights.
            setChannel(channel, playbackSessionIdManager.getPlaybackSessionId(), StreamType.LIVE_VIDEO)
            setBroadcastId(streamModel.id)
            bindCommunityHighlights(channel)
        }

        // Bits purchase requests and bits overlay visibility are only observed after the stream
        // model is bound, since the purchase sheet needs the channel.
        observeBitsPurchaseRequests(channel)
        directSubscribe(bitsChatOverlayVisibilityProvider.dataObserver()) {
            stateUpdater.pushStateUpdate(UpdateEvent.BitsUiVisibilityChanged(it.isVisible))
        }

        // Both pubsub streams are keyed by the channel id as a string; viewer counts are converted
        // with toInt before reaching the overlay.
        streamUpdatesDisposable =
            streamUpdatePubSubClient
                .streamViewerCountUpdates(channel.id.toString())
                .safeSubscribe {
                    watchPartyOverlayPresenter.updateViewerCount(it.toInt())
                }

        broadcastSettingsDisposable =
            broadcastSettingsPubSubClient
                .broadcastSettingsUpdates(channel.id.toString())
                .safeSubscribe { event ->
                    if (event is BroadcastSettingsUpdatePubSubEvent.StreamInfoUpdate) {
                        // Only StreamInfoUpdate events change metadata; other broadcast settings
                        // events are ignored.
                        updateMetadata(event)
                    }
                }
    }

    private fun observePlayerOverlayEvents() {
        // Starts video playback when the overlay reports authentication done. distinctUntilChanged
        // compares only the access and playback tokens and runs before the null filter, so
        // AuthComplete(a, p) twice in a row starts once, while (a, p), then a state missing a
        // token, then (a, p) again starts twice.
        directSubscribe(
            watchPartyOverlayPresenter
                .stateObserver()
                .map { it.overlayState }
                .ofType(WatchPartyOverlayPresenter.OverlayState.AuthComplete::class.java)
                .distinctUntilChanged { previous, current ->
                    previous.accessToken == current.accessToken &&
                        previous.playbackToken == current.playbackToken
                }
                .filter {
                    it.accessToken != null && it.playbackToken != null
                },
            DisposeOn.VIEW_DETACHED,
        ) {
            primeVideoPlayerPresenter.startWatchPartyPlayback(
                it.accessToken,
                it.playbackToken,
                it.playbackInfo,
            )
        }

        // React to various overlay events
        directSubscribe(
            watchPartyOverlayPresenter
                .viewEventObserver()
                .withLatestFrom(
                    watchPartyTwitchPlayerPresenter.stateObserver(),
                    { event, playerState -> playerState to event },
                ),
            DisposeOn.VIEW_DETACHED,
        ) { (state, event) ->
            when (event) {
                is WatchPartyOverlayPresenter.ViewEvent.MinimizePlayerClicked -> {
                    // Overlay events are paired with the latest stream player state through
                    // withLatestFrom, so events sent before that player emits any state are
                    // dropped. A minimize click pushes state directly, without the fragment
                    // notification and keyboard hiding that minimizePlayer performs.
                    stateUpdater.pushStateUpdate(UpdateEvent.MinimizePlayerRequested)
                }
                is WatchPartyOverlayPresenter.ViewEvent.WatchPartyFetchRetryRequested -> {
                    // Called with no argument, so it always issues a new fetch.
                    maybeFetchWatchParty()
                }
                is WatchPartyOverlayPresenter.ViewEvent.WatchPartyPlaybackRetryRequested -> {
                    primeVideoPlayerPresenter.retryPlayback()
                }
                is WatchPartyOverlayPresenter.ViewEvent.LandscapeChatModeChanged -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.LandscapeChatModeChanged(event.landscapeChatMode))
                }
                is WatchPartyOverlayPresenter.ViewEvent.VideoLayoutChanged -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.VideoLayoutChanged(event.isExpanded))
                }
                is WatchPartyOverlayPresenter.ViewEvent.OverlayVisibilityChanged -> {
                    // The exit banner follows the overlay, shown and hidden with it, and the
                    // metadata coordinator is told the same visibility.
                    stateUpdater.pushStateUpdate(
                        UpdateEvent.ExitWatchPartyBannerVisibilityChanged(
                            isVisible = event.isVisible,
                        ),
                    )
                    if (event.isVisible) {
                        metadataCoordinatorPresenter.onShowOverlay()
                    } else {
                        metadataCoordinatorPresenter.onHideOverlay()
                    }
                }
                is WatchPartyOverlayPresenter.ViewEvent.StreamSettingsClicked -> {
                    // Stream settings, with a report model built from the playing stream and
                    // channel, open only while the stream player is in StreamPlaying; otherwise
                    // the click does nothing.
                    if (state is WatchPartyTwitchPlayerPresenter.State.StreamPlaying) {
                        watchPartyOverlayPresenter.showStreamSettings(
                            configurablePlayer =
                                watchPartyTwitchPlayerPresenter.getConfigurablePlayerProvider(
                                    state.manifest,
                                    state.channelForChat,
                                ),
                            userReportModel = UserReportModel(
                                contentType = ReportContentType.LIVESTREAM_REPORT,
                                contentId = state.streamModel.id.toString(),
                                userId = state.channelForChat.id.toString(),
                                userName = state.channelForChat.name,
                                displayName = state.channelForChat.displayName,
                                location = screenName,
                                channelId = state.channelForChat.id,
                            ),
                        )
                    }
                }
                is WatchPartyOverlayPresenter.ViewEvent.ViewCountClicked -> {
                    // The viewer list opens for the playing channel's name only in StreamPlaying.
                    if (state is WatchPartyTwitchPlayerPresenter.State.StreamPlaying) {
                        viewerListPresenter.show(state.channelForChat.name)
                    }
                }
                WatchPartyOverlayPresenter.ViewEvent.ParentalControlsGoBackClicked -> {
                    // Going back from parental controls exits the watch party to the playing
                    // stream when there is one, and leaves the theatre otherwise.
                    if (state is WatchPartyTwitchPlayerPresenter.State.StreamPlaying) {
                        watchPartyRouter.exitWatchParty(state.streamModel)
                    } else {
                        watchPartyRouter.exitTheatre()
                    }
                }
            }
        }
    }

    private fun observePrimeVideoPlayerState() {
        // The video player's watch party state is observed on the main thread: Active shows the
        // playback overlay, any PlaybackError shows the playback error, and Inactive offers
        // continue watching; other states change nothing.
        directSubscribe(primeVideoPlayerPresenter.observeWatchPartyState().mainThread()) { watchPartyState ->
            when {
                watchPartyState == tv.twitch.android.shared.watchpartysdk.WatchPartyState.Active -> {
                    watchPartyOverlayPresenter.showActivePlaybackOverlay()
                }
                watchPartyState is tv.twitch.android.shared.watchpartysdk.WatchPartyState.PlaybackError -> {
                    watchPartyOverlayPresenter.showPlaybackError()
                }
                watchPartyState == tv.twitch.android.shared.watchpartysdk.WatchPartyState.Inactive -> {
                    watchPartyOverlayPresenter.showContinueWatching()
                }
            }
        }
    }

    private fun observeAudioSettingsEvents() {
        // Audio settings fan out to two players: audio track, mute, volume and subtitles for the
        // video go to primeVideoPlayerPresenter, while streamer mute and volume go to
        // watchPartyTwitchPlayerPresenter.
        directSubscribe(
            watchPartyOverlayPresenter.audioSettingsEventObserver(),
            DisposeOn.VIEW_DETACHED,
        ) {
            when (it) {
                is AudioAndSubtitlesSettingsPresenter.AudioSettingsEvent.AudioTrackChanged -> {
                    primeVideoPlayerPresenter.setSelectedAudioTrack(it.audioTrack)
                }
                is AudioAndSubtitlesSettingsPresenter.AudioSettingsEvent.PrimeVideoMuteChanged -> {
                    primeVideoPlayerPresenter.setMuted(it.isMuted)
                }
                is AudioAndSubtitlesSettingsPresenter.AudioSettingsEvent.PrimeVideoVolumeChanged -> {
                    primeVideoPlayerPresenter.setVolume(it.volume)
                }
                is AudioAndSubtitlesSettingsPresenter.AudioSettingsEvent.StreamerMuteChanged -> {
                    watchPartyTwitchPlayerPresenter.setIsMuted(it.isMuted)
                }
                is AudioAndSubtitlesSettingsPresenter.AudioSettingsEvent.StreamerVolumeChanged -> {
                    watchPartyTwitchPlayerPresenter.setAudioLevel(it.volume)
                }
                is AudioAndSubtitlesSettingsPresenter.AudioSettingsEvent.SubtitlesChanged -> {
                    primeVideoPlayerPresenter.setSelectedSubtitleTrack(it.subtitle)
                }
            }
        }
    }

    private fun observePlayerProperties() {
        // Each set of player properties from the video player is mirrored into the overlay's audio
        // and subtitle choices.
        directSubscribe(
            primeVideoPlayerPresenter.playerPropertiesObserver(),
            DisposeOn.VIEW_DETACHED,
        ) {
            watchPartyOverlayPresenter.setPrimeVideoAudioAndSubtitles(it)
        }
    }

    // Starts from model.streamModel on every call and overrides the channel's game and game id and
    // the stream's game and title with the update's values, so each rebind reflects only the
    // latest update on top of the launch values.
    internal fun updateMetadata(update: BroadcastSettingsUpdatePubSubEvent.StreamInfoUpdate) {
        val currentStream = model.streamModel
        val updatedChannel =
            currentStream.channel.copy(
                game = update.game,
                gameId = update.gameId.toLong(),
            )

        metadataCoordinatorPresenter.bindPlayerMetadataPresenter(
            VideoMetadataModel.fromLiveStream(
                currentStream.copy(
                    channel = updatedChannel,
                    game = update.game,
                    title = update.title,
                ),
            ),
            updatedChannel,
        )
    }

    // Mirror of expandPlayer: acts only when an attached view is not minimized, pushes
    // MinimizePlayerRequested, notifies PLAYER_TO_OVERLAY, tells the overlay and hides the
    // keyboard from the view's content. It returns false with no view or when already minimized;
    // back presses reach it through the back press manager.
    private fun minimizePlayer(): Boolean {
        viewDelegate?.takeIf { !it.isMinimized }?.let {
            stateUpdater.pushStateUpdate(UpdateEvent.MinimizePlayerRequested)
            playerVisibilityNotifier.notifyTopFragmentOfPlayer(TwitchFragment.VisibilityTransition.PLAYER_TO_OVERLAY)
            watchPartyOverlayPresenter.onPlayerMinimized()
            keyboardUtil.hideKeyboardImmediate(it.contentView)
            return true
        }

        return false
    }

    // region Bottom Sheets
    private fun observeBitsPurchaseRequests(channel: ChannelModel) {
        // Only ShowBitsPurchaseListRequested is handled, and the channel captured when chat
        // started is used for every later request.
        directSubscribe(chatCommerceRequestProvider.dataObserver()) {
            when (it) {
                is ChatCommerceRequest.ShowBitsPurchaseListRequested -> {
                    // When the device check reports true, the purchase opens the bits purchase URL
                    // in a browser instead of the in-app sheet.
                    if (device.isAmazonDevice) {
                        browserRouter.launchBrowserWithUrl(
                            activity = activity,
                            stringResId = tv.twitch.android.core.strings.R.string.bits_purchase_url,
                        )
                    } else {
                        showBitsPurchaseBottomSheet(channel, it.buttonText, it.sourceScreen)
                    }
                }
            }
        }
    }

    private fun showBitsPurchaseBottomSheet(
        channel: ChannelModel,
        buttonText: StringResource,
        sourceScreen: BitsPurchaseScreen,
    ) {
        // The first call creates the bits purchase presenter; the sheet is shown only if a view
        // with a bottom sheet is attached, but bundles are loaded either way.
        viewDelegate?.bottomSheetViewDelegate?.show(bitsPurchasePresenter.getViewDelegate())
        bitsPurchasePresenter.loadBundles(channel.id, buttonText, sourceScreen)
    }
    // endregion

    // region Util
    private fun openChatOverlay(
        delegate: WatchPartyTheatreViewDelegate,
        viewDelegate: BaseViewDelegate,
    ) {
        // Adds the given view to the chat container and marks the chat overlay visible, which
        // closes chat drawers and, in landscape, forces split mode.
        delegate.apply {
            addViewToChatContainer(viewDelegate)
            stateUpdater.pushStateUpdate(UpdateEvent.ChatOverlayVisibilityChanged(isVisible = true))
        }
    }

    private fun openSubscriptionOverlay(
        delegate: WatchPartyTheatreViewDelegate,
        viewDelegate: BaseViewDelegate,
    ) {
        // Same pattern for the landscape subscription overlay container; the event only sets
        // isSubscriptionOverlayVisible and selects the landscape overlay transition.
        delegate.apply {
            addViewToSubscriptionOverlayContainer(viewDelegate)
            stateUpdater.pushStateUpdate(UpdateEvent.LandscapeOverlayVisibilityChanged(isVisible = true))
        }
    }

    private fun showSubscriptionPresenter(
        delegate: WatchPartyTheatreViewDelegate,
        info: SubscriptionPagerPresenter.SubscriptionViewDelegateInfo,
    ) {
        // The player overlay is hidden first, then the view goes into the subscription overlay
        // when the info asks for full screen in landscape and into the chat container otherwise.
        watchPartyOverlayPresenter.hideOverlay()
        if (info.shouldDisplayFullScreenInLandscapeMode) {
            openSubscriptionOverlay(delegate, info.viewDelegate)
        } else {
            openChatOverlay(delegate, info.viewDelegate)
        }
    }

    private fun hideSubscriptionPresenter(wasFullScreenInLandscapeMode: Boolean) {
        // Clears whichever visibility flag matches where the view was shown.
        if (wasFullScreenInLandscapeMode) {
            stateUpdater.pushStateUpdate(UpdateEvent.LandscapeOverlayVisibilityChanged(isVisible = false))
        } else {
            stateUpdater.pushStateUpdate(UpdateEvent.ChatOverlayVisibilityChanged(isVisible = false))
        }
    }

    private fun repositionSubscriptionPresenter(
        delegate: WatchPartyTheatreViewDelegate,
        info: SubscriptionPagerPresenter.SubscriptionViewDelegateInfo,
    ) {
        // Clears the placement opposite to the new one before showing again; for example when the
        // info now asks for full screen, the chat overlay flag is cleared and the subscription
        // overlay opens.
        hideSubscriptionPresenter(!info.shouldDisplayFullScreenInLandscapeMode)
        return showSubscriptionPresenter(delegate, info)
    }

    private fun startPlaybackPositionUpdates() {
        // While the overlay is visible the position updates at once and then every 500 ms on the
        // main thread scheduler; hiding the overlay switches to a stream that never emits, which
        // ends the ticks. Started from onActive and scoped to DisposeOn.INACTIVE.
        directSubscribe(
            watchPartyOverlayPresenter
                .viewEventObserver()
                .ofType(WatchPartyOverlayPresenter.ViewEvent.OverlayVisibilityChanged::class.java)
                .switchMap {
                    if (it.isVisible) {
                        Flowable.interval(500L, TimeUnit.MILLISECONDS, mainThreadScheduler).startWith(0L)
                    } else {
                        Flowable.never()
                    }
                },
            DisposeOn.INACTIVE,
        ) {
            updatePlaybackPosition()
        }
    }

    private fun updatePlaybackPosition() {
        // Position values are milliseconds truncated to whole seconds, for example 90500 ms
        // becomes 90 s; if the position or either value is null, the position display is hidden
        // instead.
        val current: Long? = primeVideoPlayerPresenter.getPlaybackPosition()?.current
        val end: Long? = primeVideoPlayerPresenter.getPlaybackPosition()?.end
        if (current != null && end != null) {
            watchPartyOverlayPresenter.updatePlaybackPosition(
                TimeUnit.MILLISECONDS.toSeconds(current),
                TimeUnit.MILLISECONDS.toSeconds(end),
            )
        } else {
            watchPartyOverlayPresenter.hidePlaybackPosition()
        }
    }

    private fun notifyPlayerPresenterOnMinimized() {
        // Pushes each change of the minimized flag to the video player, including the first value.
        directSubscribe(
            stateObserver().map { it.viewModel.isPlayerMinimized }.distinctUntilChanged(),
        ) {
            primeVideoPlayerPresenter.setMinimized(it)
        }
    }

    /**
     * Searches for any [ManifestError.UNAUTHORIZED_ENTITLEMENTS] errors encountered
     * during playback, indicating the sub-only error UI needs to be shown.
     */
    private fun listenForSubOnlyLiveErrors() {
        // Only stream errors that carry a manifest error are kept, and of those only
        // UNAUTHORIZED_ENTITLEMENTS marks the free preview as expired.
        manifestDisposable =
            watchPartyTwitchPlayerPresenter
                .stateObserver()
                .ofType(WatchPartyTwitchPlayerPresenter.State.ErrorPlayingStream::class.java)
                .flatMapMaybe { errorState ->
                    errorState.manifestError?.let { Maybe.just(it) } ?: Maybe.empty()
                }
                .subscribe {
                    when (it) {
                        ManifestError.UNAUTHORIZED_ENTITLEMENTS -> {
                            stateUpdater.pushStateUpdate(UpdateEvent.SubOnlyLiveErrorEncountered)
                        }
                        else -> {}
                    }
                }

        // React to the sub-only free preview expiring or being lifted
        subOnlyLiveComponentUpdateDisposable =
            stateObserver()
                .map { it.viewModel.isSubOnlyLiveFreePreviewExpired }
                .distinctUntilChanged()
                .subscribe { subscriptionExpired ->
                    if (subscriptionExpired) {
                        // Marks the launcher's stream model as not watchable, stops the stream and
                        // drops its manifest, then shows the sub-only error UI with the login
                        // status.
                        model.streamModel.canWatch = false

                        // Stop any playing stream
                        watchPartyTwitchPlayerPresenter.stop()
                        watchPartyTwitchPlayerPresenter.invalidateManifest()

                        watchPartyTwitchPlayerPresenter.showSubOnlyErrorUi(accountManager.isLoggedIn)
                    } else {
                        // distinctUntilChanged also passes the first value, so each activation
                        // with an unexpired preview removes the banner and calls play once,
                        // besides the case where the flag returns to false.
                        metadataCoordinatorPresenter.removeSubOnlyStickyBanner()
                        watchPartyTwitchPlayerPresenter.play()
                    }
                }
    }

    private fun tryListenForSubStatusChanges() {
        // Only interested in changes for sub-only channels
        if (!subOnlyChannel) {
            return
        }

        // Each status change from the subscriptions manager becomes UserSubscriptionStatusChanged,
        // which recomputes the free preview expiry.
        directSubscribe(
            userSubscriptionsManager.observeSubscriptionStatusChanges(),
        ) {
            stateUpdater.pushStateUpdate(UpdateEvent.UserSubscriptionStatusChanged(it.isSubscribed))
        }
    }

    private fun showOverlayWhenWatchPartyLoaded() {
        // firstElement completes after the first loaded state, so the overlay is shown only once
        // per presenter, even if a later retry loads the watch party again.
        directSubscribe(
            stateObserver()
                .filter { it.watchPartyState is WatchPartyLoadingState.WatchPartyLoaded }
                .firstElement(),
        ) {
            watchPartyOverlayPresenter.showOverlay()
        }
    }

    private fun observeChatWidgetVisibility() {
        // The drawer visibility stream is switched in on each active and attached emission; with
        // the bottom widget allowed, its values reach chat as
        // KeyboardOrBottomWidgetVisibilityChanged.
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(chatWidgetVisibilityObserver.chatDrawersVisibility(isBottomWidgetAllowed = true)),
            onNext = { visible ->
                chatEventUpdater.pushUpdate(LiveChatEvent.KeyboardOrBottomWidgetVisibilityChanged(isVisible = visible))
            },
        )
    }

    private fun observeChatTrayVisibility() {
        // Tray visibility becomes ChatTrayVisibilityChanged, which selects the tray transition and
        // counts toward split mode and the floating player.
        directSubscribe(
            chatTrayVisibilityProvider.observeChatTrayVisibility(),
            onNext = { visible ->
                stateUpdater.pushStateUpdate(UpdateEvent.ChatTrayVisibilityChanged(isVisible = visible))
            },
        )
    }
    // endregion

    /**
     * The state of the presenter.
     * @param metadataLayoutState The current layout determining visibility and configuration of metadata
     * rendered on the theatre surface.
     * @param watchPartyState The current loading state of the watch party.
     */
    data class State(
        val metadataLayoutState: MetadataLayoutState,
        val watchPartyState: WatchPartyLoadingState,
        val viewModel: ViewModel,
        val transitionEvent: WatchPartyTheatreViewDelegate.TransitionEvent,
    ) : PresenterState

    // Flat UI flags for the theatre layout; the three derived values are computed once when each
    // instance is built from these flags.
    data class ViewModel(
        val isBitsUiVisible: Boolean,
        val isChatOverlayVisible: Boolean,
        val isChatTrayVisible: Boolean,
        val isChatVisible: Boolean,
        val isExitWatchPartyBannerVisible: Boolean,
        val isKeyboardVisible: Boolean,
        val isMessageInputPickerVisible: Boolean,
        val isPlayerMinimized: Boolean,
        val isVideoExpanded: Boolean,
        val isSplitMode: Boolean,
        val isLandscapeSplitModePreferred: Boolean,
        val isSubOnlyLiveFreePreviewExpired: Boolean,
        val isSubscriptionOverlayVisible: Boolean,
    ) {
        /**
         * All three flags feed the portrait player size and split mode.
         */
        val isBitsUiOrKeyboardOrMessagePickerVisible = isBitsUiVisible || isKeyboardVisible || isMessageInputPickerVisible

        /**
         * Adds chat overlay and tray to the three flags above; any of the five forces split mode
         * in landscape, hides the floating player and stops chat swipes from changing the split
         * preference.
         */
        val isBitsUiOrKeyboardOrMessagePickerOrChatOverlayOrTrayVisible =
            isBitsUiOrKeyboardOrMessagePickerVisible || isChatOverlayVisible || isChatTrayVisible

        /**
         * Split mode is shown when forced by visible UI or preferred after a chat swipe; for
         * example in landscape with nothing open and the preference true, showSplitMode is true
         * while isSplitMode is false.
         */
        val showSplitMode = isSplitMode || isLandscapeSplitModePreferred
    }

    // Every input to the reducer; each subtype is named in all four when expressions of
    // updatePresenterState and in observeSideEffects.
    sealed class UpdateEvent : StateUpdateEvent {
        data class BitsUiVisibilityChanged(val isVisible: Boolean) : UpdateEvent()

        data class ChatOverlayVisibilityChanged(val isVisible: Boolean) : UpdateEvent()

        data class ChatTrayVisibilityChanged(val isVisible: Boolean) : UpdateEvent()

        /**
         * Carries no data; the reducer reads landscape mode from experience when it arrives.
         */
        object ConfigurationChanged : UpdateEvent()

        data class ExitWatchPartyBannerVisibilityChanged(val isVisible: Boolean) : UpdateEvent()

        data class KeyboardVisibilityChanged(val isVisible: Boolean) : UpdateEvent()

        data class LandscapeChatModeChanged(val landscapeChatMode: LandscapeChatMode) : UpdateEvent()

        data class LandscapeOverlayVisibilityChanged(val isVisible: Boolean) : UpdateEvent()

        data class MessageInputPickerVisibilityChanged(val isVisible: Boolean) : UpdateEvent()

        object ExpandChatRequested : UpdateEvent()

        object ExpandPlayerRequested : UpdateEvent()

        object MinimizeChatRequested : UpdateEvent()

        object MinimizePlayerRequested : UpdateEvent()

        object PlayerDoubleTapped : UpdateEvent()

        object SubOnlyLiveErrorEncountered : UpdateEvent()

        data class UserSubscriptionStatusChanged(val isSubscribed: Boolean) : UpdateEvent()

        data class VideoLayoutChanged(val isExpanded: Boolean) : UpdateEvent()

        /**
         * Failure with no error code; the reducer turns it into WatchPartyFetchFailed(UNKNOWN).
         */
        object WatchPartyFetchFailed : UpdateEvent()

        /**
         * Holds the fetched result, whose session or error decides between loaded and failed.
         */
        data class WatchPartyLoaded(val watchPartyResult: WatchPartyResult) : UpdateEvent()
    }

    // Loading lasts until a fetch completes; the other two carry the session, or the error code
    // that chooses the error overlay, and a retry can move a failure to loaded.
    sealed class WatchPartyLoadingState {
        object Loading : WatchPartyLoadingState()

        data class WatchPartyFetchFailed(val error: WatchPartyErrorCode) : WatchPartyLoadingState()

        data class WatchPartyLoaded(val watchParty: WatchParty) : WatchPartyLoadingState()
    }

    companion object
}
