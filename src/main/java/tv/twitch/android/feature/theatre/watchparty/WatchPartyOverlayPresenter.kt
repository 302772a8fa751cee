/*
 * Runs the watch-party player overlay as one state machine. Inputs from the host screen, the auth
 * overlays, parental controls, the mature-content dialog and the error and continue-watching
 * overlays become UpdateEvents, and the pure updatePresenterState function folds each one into a
 * new State. onStateChanged then draws each State by hiding every center overlay and gate and
 * showing only what that state needs. The host must call attachViewDelegates to place the child
 * overlays and share the bottom sheet, then setWatchPartyOverlayInfo to give every child the
 * channel and start authentication. Funnel impressions are logged once per distinct overlay state,
 * and selected child events are passed back out through viewEventObserver.
 */
package tv.twitch.android.feature.theatre.watchparty

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.addToContainerOnAttach
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.theatre.common.StreamSettingsPresenter
import tv.twitch.android.feature.theatre.watchparty.audio.AudioAndSubtitlesSettingsPresenter
import tv.twitch.android.feature.theatre.watchparty.auth.TwitchAuthOverlayPresenter
import tv.twitch.android.feature.theatre.watchparty.auth.WatchPartyAuthGatePresenter
import tv.twitch.android.feature.theatre.watchparty.auth.WatchPartyAuthOverlayPresenter
import tv.twitch.android.feature.theatre.watchparty.auth.WatchPartyPrimeErrorPresenter
import tv.twitch.android.feature.theatre.watchparty.continuewatching.ContinueWatchingOverlayPresenter
import tv.twitch.android.feature.theatre.watchparty.error.PlaybackErrorOverlayPresenter
import tv.twitch.android.feature.theatre.watchparty.error.RegionBlockedErrorGatePresenter
import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningEvent
import tv.twitch.android.feature.theatre.watchparty.mature.MatureContentWarningEventConsumer
import tv.twitch.android.feature.theatre.watchparty.metadata.PrimeVideoDetailsPresenter
import tv.twitch.android.feature.theatre.watchparty.metadata.PrimeVideoMetadataOverlayPresenter
import tv.twitch.android.feature.theatre.watchparty.parentalcontrols.ParentalControlsOverlayController
import tv.twitch.android.feature.theatre.watchparty.tracking.WatchPartyFunnelTracker
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.LandscapeChatMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.watchparties.PrimeVideoContentMetadataModel
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.models.watchparties.WatchPartyPlaybackInfo
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.shared.player.overlay.BottomPlayerOverlayStats
import tv.twitch.android.shared.player.overlay.BottomPlayerOverlayViewModel
import tv.twitch.android.shared.player.overlay.PlayerOverlayHeaderViewModel
import tv.twitch.android.shared.player.overlay.PlayerOverlayViewModel
import tv.twitch.android.shared.player.overlay.RxPlayerOverlayPresenter
import tv.twitch.android.shared.player.overlay.RxPlayerOverlayViewDelegate
import tv.twitch.android.shared.report.pub.UserReportModel
import tv.twitch.android.shared.share.panel.SharePanelLiveChannelPresenter
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

/**
 * Coordinates the child presenters in its constructor and decides which child overlay or gate is
 * visible for the current State. It has no view logic of its own beyond that choice.
 */
class WatchPartyOverlayPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val audioSettingsPresenter: AudioAndSubtitlesSettingsPresenter,
    private val categoryRouter: CategoryRouter,
    private val continueWatchingOverlayPresenter: ContinueWatchingOverlayPresenter,
    private val matureContentWarningEventConsumer: MatureContentWarningEventConsumer,
    private val parentalControlsOverlayController: ParentalControlsOverlayController,
    private val playbackErrorOverlayPresenter: PlaybackErrorOverlayPresenter,
    private val playerOverlayPresenter: RxPlayerOverlayPresenter,
    private val primeVideoDetailsPresenter: PrimeVideoDetailsPresenter,
    private val primeVideoMetadataOverlayPresenter: PrimeVideoMetadataOverlayPresenter,
    private val regionBlockedErrorGatePresenter: RegionBlockedErrorGatePresenter,
    private val sharePanelLiveChannelPresenter: SharePanelLiveChannelPresenter,
    private val streamSettingsPresenter: StreamSettingsPresenter,
    private val twitchAuthOverlayPresenter: TwitchAuthOverlayPresenter,
    private val watchPartyAuthGatePresenter: WatchPartyAuthGatePresenter,
    private val watchPartyAuthOverlayPresenter: WatchPartyAuthOverlayPresenter,
    private val watchPartyPrimeErrorPresenter: WatchPartyPrimeErrorPresenter,
    private val watchPartyRouter: WatchPartyRouter,
    private val watchPartyFunnelTracker: WatchPartyFunnelTracker,
) :
    RxPresenter<WatchPartyOverlayPresenter.State, RxPlayerOverlayViewDelegate>() {

    // isPlayerHidden is true while the player is in miniplayer mode, and only PlayerModeChanged
    // changes it. onStateChanged uses it to hold back the bottom-sheet gates, and it never alters
    // overlayState.
    data class State(
        val isPlayerHidden: Boolean,
        val overlayState: OverlayState,
    ) : PresenterState

    // Events sent out to the host by viewEventObserver. They are outputs only and are never fed
    // back into the state updater.
    sealed class ViewEvent {
        data class VideoLayoutChanged(val isExpanded: Boolean) : ViewEvent()
        data class OverlayVisibilityChanged(val isVisible: Boolean) : ViewEvent()
        data class LandscapeChatModeChanged(val landscapeChatMode: LandscapeChatMode) : ViewEvent()
        object ViewCountClicked : ViewEvent()
        object StreamSettingsClicked : ViewEvent()
        object MinimizePlayerClicked : ViewEvent()
        object WatchPartyFetchRetryRequested : ViewEvent()
        object WatchPartyPlaybackRetryRequested : ViewEvent()
        object ParentalControlsGoBackClicked : ViewEvent()
    }

    // Inputs to updatePresenterState. Several are pushed by the public show and on methods, and
    // the rest come from the child-presenter subscriptions set up in init.
    sealed class UpdateEvent : StateUpdateEvent {
        object TwitchLoginRequested : UpdateEvent()
        object LoginWithAmazonRequested : UpdateEvent()
        /**
         * isMatureGateCompleted and isParentalControlsCompleted choose the first
         * AuthCompleteState. observeAuthEvents sets them from the content metadata, so when both
         * are true the state goes straight to loading.
         */
        data class WatchPartyAuthCompleted(
            val metadata: PrimeVideoContentMetadataModel,
            val accessToken: String,
            val playbackToken: String,
            val playbackInfo: WatchPartyPlaybackInfo,
            val isMatureGateCompleted: Boolean,
            val isParentalControlsCompleted: Boolean,
        ) : UpdateEvent()
        object WatchPartyFetchFailed : UpdateEvent()
        object WatchPartyPlaybackStarted : UpdateEvent()
        object WatchPartyPlaybackFailed : UpdateEvent()
        object RetryButtonClicked : UpdateEvent()
        object WatchPartyEnded : UpdateEvent()
        data class WatchPartyAuthFailed(val errorOverlay: WatchPartyErrorOverlay) : UpdateEvent()
        object ParentalControlsCompleted : UpdateEvent()
        object ParentalControlsDismissed : UpdateEvent()
        object MatureGateCompleted : UpdateEvent()
        data class PlayerModeChanged(val isMiniplayerMode: Boolean) : UpdateEvent()
    }

    // Starts in WatchPartyLoading with the player shown. Every pushed event goes through
    // updatePresenterState, which returns a new State with no side effects, so drawing and
    // tracking happen only in the observers set up in init.
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(
        State(
            isPlayerHidden = false,
            overlayState = OverlayState.WatchPartyLoading
        )
    ) {
        override fun processStateUpdate(
            currentState: State,
            updateEvent: UpdateEvent,
        ): State {
            return updatePresenterState(currentState, updateEvent)
        }
    }

    init {
        registerStateUpdater(stateUpdater)
        // Children listed here receive this presenter's lifecycle events. streamSettingsPresenter
        // is not in the list and is used only through registerBottomSheet and showStreamSettings.
        registerSubPresentersForLifecycleEvents(
            audioSettingsPresenter,
            continueWatchingOverlayPresenter,
            parentalControlsOverlayController,
            playbackErrorOverlayPresenter,
            playerOverlayPresenter,
            primeVideoDetailsPresenter,
            primeVideoMetadataOverlayPresenter,
            regionBlockedErrorGatePresenter,
            sharePanelLiveChannelPresenter,
            twitchAuthOverlayPresenter,
            watchPartyAuthGatePresenter,
            watchPartyAuthOverlayPresenter,
            watchPartyPrimeErrorPresenter,
            watchPartyFunnelTracker,
        )
        // Draws on every State emission, including ones that only flip isPlayerHidden. Minimizing
        // or expanding therefore re-runs the hide-then-show pass and can add or remove the
        // bottom-sheet gates.
        viewAndStateObserver().directSubscribe { (_, state) ->
            onStateChanged(state)
        }
        // distinctUntilChanged compares overlayState by data-class equality. A PlayerModeChanged
        // that leaves the overlay state as it was logs no second impression, while moving from
        // AuthRequired(true, false) to WatchPartyError(NoPrime) logs one no-Prime impression.
        viewAndStateObserver()
            .map { (_, state) -> state.overlayState }
            .distinctUntilChanged()
            .directSubscribe {
                trackWatchPartyFunnel(it)
            }
        // The remaining calls subscribe once, at construction, to child-presenter streams and turn
        // their events into state updates or funnel tracking.
        trackFirstWatchPartyPlayback()
        observeAuthEvents()
        observePlayerOverlayEvents()
        observeMatureContentWarningEvents()
        observePlayerErrorEvents()
        observeContinueWatchingEvents()
    }

    // Must be called before any child overlay can appear. It attaches this presenter and the
    // shared player overlay to the same view delegate, then asks each overlay child to add its
    // view to a container once attached.
    fun attachViewDelegates(
        viewDelegate: RxPlayerOverlayViewDelegate,
        bottomSheet: BottomSheetBehaviorViewDelegate
    ) {
        // This presenter is attached first, then the player overlay, and both use the delegate
        // whose containers hold the child overlays.
        super.attach(viewDelegate)
        playerOverlayPresenter.attach(viewDelegate)
        addToContainerOnAttach(
            twitchAuthOverlayPresenter.viewDelegateFactory,
            viewDelegate.embeddedPersistentOverlayContainer
        )
        addToContainerOnAttach(
            watchPartyAuthOverlayPresenter.viewDelegateFactory,
            viewDelegate.embeddedPersistentOverlayContainer
        )
        // Only the metadata overlay goes into the collapsible container. The Twitch auth, Prime
        // Video auth, continue-watching and both error overlays go into the persistent one.
        addToContainerOnAttach(
            primeVideoMetadataOverlayPresenter.viewDelegateFactory,
            viewDelegate.embeddedCollapsibleOverlayContainer
        )
        addToContainerOnAttach(
            continueWatchingOverlayPresenter.viewDelegateFactory,
            viewDelegate.embeddedPersistentOverlayContainer
        )
        addToContainerOnAttach(
            playbackErrorOverlayPresenter.viewDelegateFactory,
            viewDelegate.embeddedPersistentOverlayContainer
        )
        addToContainerOnAttach(
            watchPartyPrimeErrorPresenter.viewDelegateFactory,
            viewDelegate.embeddedPersistentOverlayContainer
        )

        // All four sheet-based panels share the one bottom sheet supplied by the host.
        audioSettingsPresenter.registerBottomSheet(bottomSheet)
        primeVideoDetailsPresenter.registerBottomSheet(bottomSheet)
        sharePanelLiveChannelPresenter.registerBottomSheet(bottomSheet)
        streamSettingsPresenter.registerBottomSheet(bottomSheet)
    }

    // Merges three sources into the host-facing stream: retry side effects from the state updater,
    // a subset of player-overlay events, and the parental-controls dismiss click. Audio, info and
    // share clicks are not passed on here because observePlayerOverlayEvents handles them.
    fun viewEventObserver(): Flowable<ViewEvent> {
        return Flowable.merge(
            stateUpdater.sideEffectObserver.flatMapMaybe { (state, updateEvent) ->
                when {
                    // A retry from AuthComplete stays in AuthComplete, with the sub-state set to
                    // PrimeVideoLoading, and a retry from any other state never enters it. The
                    // overlay state paired with the side effect therefore tells a playback retry
                    // apart from a fetch retry.
                    updateEvent is UpdateEvent.RetryButtonClicked &&
                        state.overlayState is OverlayState.AuthComplete ->
                        Maybe.just<ViewEvent>(ViewEvent.WatchPartyPlaybackRetryRequested)
                    // Any other retry, for example from WatchPartyError(WatchPartyLoadFailed),
                    // asks the host to fetch the watch party again. Every side effect that is not
                    // a retry emits nothing.
                    updateEvent is UpdateEvent.RetryButtonClicked ->
                        Maybe.just<ViewEvent>(ViewEvent.WatchPartyFetchRetryRequested)
                    else -> Maybe.empty<ViewEvent>()
                }
            },
            playerOverlayPresenter.viewEventObserver().flatMapMaybe { event ->
                when (event) {
                    is RxPlayerOverlayEvent.VideoLayoutChanged ->
                        Maybe.just<ViewEvent>(ViewEvent.VideoLayoutChanged(event.isExpanded))
                    is RxPlayerOverlayEvent.OverlayVisibilityChanged ->
                        Maybe.just<ViewEvent>(ViewEvent.OverlayVisibilityChanged(event.isVisible))
                    is RxPlayerOverlayEvent.LandscapeChatModeChanged ->
                        Maybe.just<ViewEvent>(ViewEvent.LandscapeChatModeChanged(event.landscapeChatMode))
                    is RxPlayerOverlayEvent.ViewCountClicked ->
                        Maybe.just<ViewEvent>(ViewEvent.ViewCountClicked)
                    is RxPlayerOverlayEvent.StreamSettingsClicked ->
                        Maybe.just<ViewEvent>(ViewEvent.StreamSettingsClicked)
                    is RxPlayerOverlayEvent.MinimizePlayerClicked ->
                        Maybe.just<ViewEvent>(ViewEvent.MinimizePlayerClicked)
                    else -> Maybe.empty<ViewEvent>()
                }
            },
            parentalControlsOverlayController.viewEventObserver()
                .flatMap { event ->
                    if (event == ParentalControlsOverlayController.ViewEvent.DismissClicked) {
                        // The same dismiss click is also handled in observeAuthEvents, which
                        // pushes ParentalControlsDismissed. The log-out click is handled only
                        // there and is not passed on.
                        Flowable.just<ViewEvent>(ViewEvent.ParentalControlsGoBackClicked)
                    } else {
                        Flowable.empty<ViewEvent>()
                    }
                }
        )
    }

    // Passes the audio child's event stream through unchanged, so the host can subscribe without
    // holding that presenter.
    fun audioSettingsEventObserver() = audioSettingsPresenter.audioSettingsEventObserver()

    fun toggleOverlay() {
        playerOverlayPresenter.toggleOverlay()
    }

    fun showOverlay() {
        playerOverlayPresenter.showOverlay()
    }

    fun hideOverlay() {
        playerOverlayPresenter.hideOverlay()
    }

    fun showStreamSettings(
        configurablePlayer: ConfigurableWatchPartyPlayerProvider,
        userReportModel: UserReportModel,
    ) {
        streamSettingsPresenter.showStreamSettings(configurablePlayer, userReportModel)
    }

    // Gives the channel, watch party and stream to every child that needs them. It also seeds the
    // player overlay with a metadata-only header and a live indicator showing the stream's viewer
    // count. The header is replaced with option buttons once playback starts.
    fun setWatchPartyOverlayInfo(
        channel: ChannelInfo,
        watchParty: WatchParty,
        stream: StreamModel,
    ) {
        watchPartyFunnelTracker.bind(channel, watchParty)
        audioSettingsPresenter.setChannel(channel)
        continueWatchingOverlayPresenter.setWatchPartyInfo(watchParty, stream)
        playerOverlayPresenter.updateViewModel(
            PlayerOverlayViewModel(
                PlayerOverlayHeaderViewModel.ContentMetadataOnly(
                    contentMetadataTitle = watchParty.getContentMetadataTitle(),
                    contentMetadataDetails = watchParty.getContentMetadataDetails(activity)
                ),
                BottomPlayerOverlayViewModel(
                    BottomPlayerOverlayStats.LiveIndicator(
                        R.drawable.live_indicator, null
                    ),
                    stream.viewerCount
                ),
                false
            )
        )
        primeVideoMetadataOverlayPresenter.setChannel(channel)
        regionBlockedErrorGatePresenter.setChannel(channel)
        sharePanelLiveChannelPresenter.setSharePanelInfo(
            SharePanelLiveChannelPresenter.LiveShareType.WATCH_PARTY,
            channel
        )
        twitchAuthOverlayPresenter.setChannel(channel)
        watchPartyAuthGatePresenter.setWatchPartyInfo(channel, watchParty)
        // Called last, after every other child has the channel and watch party. It starts the flow
        // whose AuthEvents observeAuthEvents turns into state updates.
        watchPartyAuthOverlayPresenter.startAuthFlow(channel)
    }

    fun setStreamerVolume(volume: Float) {
        audioSettingsPresenter.setStreamerVolume(volume)
    }

    fun setPrimeVideoAudioAndSubtitles(playerProperties: PrimeVideoPlayerPropertiesModel) {
        audioSettingsPresenter.setPrimeContentVolumeAndSubtitles(playerProperties)
    }

    fun updateViewerCount(viewerCount: Int) {
        playerOverlayPresenter.updateViewerCount(viewerCount)
    }

    fun updatePlaybackPosition(position: Long, duration: Long) {
        playerOverlayPresenter.updatePlaybackPosition(position, duration)
    }

    fun hidePlaybackPosition() {
        playerOverlayPresenter.hidePlaybackPosition()
    }

    // Moves any state to ContinueWatching. No later event leaves that state; only isPlayerHidden
    // can still change.
    fun showContinueWatching() {
        stateUpdater.pushStateUpdate(UpdateEvent.WatchPartyEnded)
    }

    // Changes state only inside AuthComplete when the sub-state is PrimeVideoLoading,
    // PrimeVideoPlayback or PlaybackError, and there it becomes PrimeVideoPlayback. In every other
    // state it is ignored.
    fun showActivePlaybackOverlay() {
        stateUpdater.pushStateUpdate(UpdateEvent.WatchPartyPlaybackStarted)
    }

    // Like playback start, this works only in those three AuthComplete sub-states. There it
    // becomes PlaybackError, which shows the playback error overlay.
    fun showPlaybackError() {
        stateUpdater.pushStateUpdate(UpdateEvent.WatchPartyPlaybackFailed)
    }

    // From WatchPartyLoading, AuthRequired or WatchPartyError this becomes
    // WatchPartyError(WatchPartyLoadFailed). In AuthComplete or ContinueWatching it is ignored.
    fun showWatchPartyError() {
        stateUpdater.pushStateUpdate(UpdateEvent.WatchPartyFetchFailed)
    }

    // Follows the same path as an auth failure reported by the auth overlay, so it takes effect
    // only before AuthComplete.
    fun showRegionBlockError() {
        stateUpdater.pushStateUpdate(
            UpdateEvent.WatchPartyAuthFailed(
                WatchPartyErrorOverlay.RegionBlocked
            )
        )
    }

    // Passes the host's chat mode to the player overlay. Changes made from the overlay itself come
    // back out as ViewEvent.LandscapeChatModeChanged.
    fun setLandscapeChatMode(chatMode: LandscapeChatMode) {
        playerOverlayPresenter.setLandscapeChatMode(chatMode)
    }

    // Sets isPlayerHidden, which keeps the auth and region-block gates from appearing while
    // minimized. overlayState is unchanged.
    fun onPlayerMinimized() {
        stateUpdater.pushStateUpdate(UpdateEvent.PlayerModeChanged(true))
    }

    fun onPlayerExpanded() {
        stateUpdater.pushStateUpdate(UpdateEvent.PlayerModeChanged(false))
    }

    // Logs one impression per distinct overlay state. AuthRequired logs only when Twitch login is
    // done but Prime Video login is not.
    private fun trackWatchPartyFunnel(overlayState: OverlayState) {
        when (overlayState) {
            is OverlayState.AuthRequired -> {
                if (overlayState.userAuthenticated && !overlayState.primeVideoAuthenticated) {
                    watchPartyFunnelTracker.trackAmazonAuthImpression()
                }
            }
            is OverlayState.WatchPartyError -> when (overlayState.error) {
                WatchPartyErrorOverlay.NoPrime -> watchPartyFunnelTracker.trackNoPrimeImpression()
                // A failed fetch logs the same player-error impression as a playback error inside
                // AuthComplete.
                WatchPartyErrorOverlay.WatchPartyLoadFailed -> watchPartyFunnelTracker.trackPlayerErrorImpression()
                WatchPartyErrorOverlay.RegionBlocked -> watchPartyFunnelTracker.trackRegionBlockImpression()
            }
            is OverlayState.AuthComplete -> when (overlayState.authCompleteState) {
                is AuthCompleteState.ParentalControlsRequired -> watchPartyFunnelTracker.trackParentalControlErrorImpression()
                is AuthCompleteState.MatureGateRequired -> watchPartyFunnelTracker.trackMatureWarningImpression()
                // Loading and active playback log no impression here. trackFirstWatchPartyPlayback
                // logs the start of playback separately, once.
                AuthCompleteState.PrimeVideoPlayback -> Unit
                AuthCompleteState.PrimeVideoLoading -> Unit
                AuthCompleteState.PlaybackError -> watchPartyFunnelTracker.trackPlayerErrorImpression()
            }
            is OverlayState.ContinueWatching -> watchPartyFunnelTracker.trackContinueWatchingImpression()
            OverlayState.WatchPartyLoading -> Unit
        }
    }

    // Each branch first hides all center overlays and gates, then shows the one view the state
    // needs, so nothing shown for an earlier state stays up. The parental controls overlay is
    // outside that reset and is hidden only on ContinueWatching or after its PIN check passes.
    private fun onStateChanged(state: State) {
        when (val overlayState = state.overlayState) {
            is OverlayState.WatchPartyLoading -> {
                // Only the loading indicator stays visible while the watch party is fetched or a
                // fetch retry runs.
                hideCenterOverlays(showLoadingIndicator = true)
                hideGates()
            }
            is OverlayState.AuthRequired -> {
                hideCenterOverlays()
                hideGates()
                // Twitch login is checked first. With AuthRequired(false, false) only the Twitch
                // login overlay shows, and the Prime Video overlay and gate wait until the user is
                // signed in.
                if (!overlayState.userAuthenticated) {
                    twitchAuthOverlayPresenter.show()
                } else if (!overlayState.primeVideoAuthenticated) {
                    watchPartyAuthOverlayPresenter.show()
                    // The bottom-sheet gate is skipped while the player is hidden. Expanding
                    // pushes PlayerModeChanged(false), draws the state again and offers the gate
                    // once more.
                    if (!state.isPlayerHidden) {
                        watchPartyAuthGatePresenter.maybeShowBottomSheet()
                    }
                }
            }
            is OverlayState.WatchPartyError -> {
                hideCenterOverlays()
                hideGates()
                when (overlayState.error) {
                    WatchPartyErrorOverlay.WatchPartyLoadFailed -> {
                        hideCenterOverlays()
                        playbackErrorOverlayPresenter.show()
                    }
                    // No Prime shows only the in-player error overlay, with no bottom-sheet gate.
                    WatchPartyErrorOverlay.NoPrime -> {
                        watchPartyPrimeErrorPresenter.show()
                    }
                    // A region block shows the Prime Video auth overlay in the player. It also
                    // shows a gate that, like the auth gate, appears only while the player is not
                    // hidden.
                    WatchPartyErrorOverlay.RegionBlocked -> {
                        watchPartyAuthOverlayPresenter.show()
                        if (!state.isPlayerHidden) {
                            regionBlockedErrorGatePresenter.show()
                        }
                    }
                }
            }
            is OverlayState.AuthComplete -> {
                // The loading indicator stays on only for PrimeVideoLoading; the gate sub-states
                // and the playback sub-states turn it off.
                hideCenterOverlays(showLoadingIndicator = overlayState.authCompleteState is AuthCompleteState.PrimeVideoLoading)
                hideGates()
                when (overlayState.authCompleteState) {
                    is AuthCompleteState.ParentalControlsRequired -> {
                        // The parental controls overlay needs the device proxy base URL and the
                        // access token from the auth result held in AuthComplete, so configure
                        // runs before show.
                        parentalControlsOverlayController.configure(
                            overlayState.playbackInfo.deviceProxyBaseUrl,
                            overlayState.accessToken
                        )
                        parentalControlsOverlayController.show()
                    }
                    is AuthCompleteState.MatureGateRequired -> {
                        // The dialog's answer comes back through
                        // matureContentWarningEventConsumer: acknowledging pushes
                        // MatureGateCompleted, and cancelling exits the theatre. This call runs on
                        // each State emitted while in this sub-state, including changes that only
                        // affect isPlayerHidden.
                        watchPartyRouter.showMatureContentWarningDialog(
                            overlayState.primeVideoMetadata.contentAgeRating,
                        )
                    }
                    // The loader turned on by hideCenterOverlays is all this sub-state shows. The
                    // host reports the outcome through showActivePlaybackOverlay or
                    // showPlaybackError.
                    AuthCompleteState.PrimeVideoLoading -> Unit
                    AuthCompleteState.PrimeVideoPlayback -> {
                        // Both metadata users are refreshed on each PrimeVideoPlayback draw,
                        // before the collapsible metadata overlay is shown.
                        primeVideoDetailsPresenter.setWatchPartyMetadata(overlayState.primeVideoMetadata)
                        primeVideoMetadataOverlayPresenter.setWatchPartyMetadata(
                            overlayState.primeVideoMetadata
                        )
                        // The header change below repeats on each PrimeVideoPlayback draw. It
                        // replaces the metadata-only header set in setWatchPartyOverlayInfo.
                        primeVideoMetadataOverlayPresenter.show()
                        // Share is turned off, and the info and audio options are turned on, for
                        // Prime Video playback.
                        playerOverlayPresenter.updateHeaderViewModel(
                            PlayerOverlayHeaderViewModel.PlayerOverlayOptions(
                                isInfoOptionVisible = true,
                                infoOptionContentDescription = activity.getString(
                                    tv.twitch.android.core.strings.R.string.watch_party_info_content_description,
                                    overlayState.primeVideoMetadata.title
                                ),
                                isShareOptionVisible = false,
                                isClipsOptionVisible = false,
                                isStreamSettingsVisible = false,
                                isAudioOptionVisible = true,
                                isCastOptionVisible = false,
                            )
                        )
                    }
                    // Retry from this overlay reaches observePlayerErrorEvents, which pushes
                    // RetryButtonClicked and returns the sub-state to PrimeVideoLoading.
                    AuthCompleteState.PlaybackError -> {
                        playbackErrorOverlayPresenter.show()
                    }
                }
            }
            is OverlayState.ContinueWatching -> {
                hideCenterOverlays()
                hideGates()
                // Hidden explicitly here because hideCenterOverlays leaves the parental controls
                // overlay alone.
                parentalControlsOverlayController.hide()
                continueWatchingOverlayPresenter.show()
            }
        }
    }

    // Sets the shared loader first, then hides the six overlays that sit over the player. The
    // gates and the parental controls overlay are handled separately.
    private fun hideCenterOverlays(showLoadingIndicator: Boolean = false) {
        playerOverlayPresenter.setLoadingState(showLoadingIndicator)
        continueWatchingOverlayPresenter.hide()
        playbackErrorOverlayPresenter.hide()
        primeVideoMetadataOverlayPresenter.hide()
        twitchAuthOverlayPresenter.hide()
        watchPartyPrimeErrorPresenter.hide()
        watchPartyAuthOverlayPresenter.hide()
    }

    // Gates are the bottom-sheet prompts. onStateChanged shows them again only when the player is
    // not hidden.
    private fun hideGates() {
        watchPartyAuthGatePresenter.hide()
        regionBlockedErrorGatePresenter.hide()
    }

    // Pure transition function. isPlayerHidden follows only PlayerModeChanged, while overlayState
    // is chosen from the current overlay state and the event. ContinueWatching ignores every
    // event.
    private fun updatePresenterState(
        state: State,
        updateEvent: UpdateEvent,
    ): State {
        val isPlayerHidden = if (updateEvent is UpdateEvent.PlayerModeChanged) {
            updateEvent.isMiniplayerMode
        } else {
            state.isPlayerHidden
        }
        val overlayState = when (val overlayState = state.overlayState) {
            is OverlayState.WatchPartyLoading,
            is OverlayState.AuthRequired,
            is OverlayState.WatchPartyError -> when (updateEvent) {
                // A Twitch login request keeps the Prime Video flag of an existing AuthRequired
                // and resets it otherwise. AuthRequired(true, true) would become
                // AuthRequired(false, true), while WatchPartyLoading becomes AuthRequired(false,
                // false).
                UpdateEvent.TwitchLoginRequested -> {
                    if (overlayState is OverlayState.AuthRequired) {
                        overlayState.copy(
                            userAuthenticated = false,
                        )
                    } else {
                        OverlayState.AuthRequired(
                            userAuthenticated = false,
                            primeVideoAuthenticated = false
                        )
                    }
                }
                is UpdateEvent.RetryButtonClicked ->
                    OverlayState.WatchPartyLoading
                is UpdateEvent.WatchPartyFetchFailed ->
                    OverlayState.WatchPartyError(WatchPartyErrorOverlay.WatchPartyLoadFailed)
                is UpdateEvent.ParentalControlsDismissed ->
                    OverlayState.AuthRequired(userAuthenticated = true, primeVideoAuthenticated = false)
                // Both a parental-controls go-back and an Amazon login request land on the Prime
                // Video login prompt, with Twitch already signed in.
                UpdateEvent.LoginWithAmazonRequested ->
                    OverlayState.AuthRequired(userAuthenticated = true, primeVideoAuthenticated = false)
                is UpdateEvent.WatchPartyAuthCompleted -> {
                    // Parental controls come first. Neither done gives
                    // ParentalControlsRequired(false), and only parental done gives
                    // MatureGateRequired. Both done gives PrimeVideoLoading, and only mature done
                    // gives ParentalControlsRequired(true), so the mature gate is skipped after
                    // the PIN passes.
                    val authCompleteState = when {
                        updateEvent.isParentalControlsCompleted && updateEvent.isMatureGateCompleted ->
                            AuthCompleteState.PrimeVideoLoading
                        updateEvent.isParentalControlsCompleted -> AuthCompleteState.MatureGateRequired
                        else -> {
                            AuthCompleteState.ParentalControlsRequired(updateEvent.isMatureGateCompleted)
                        }
                    }
                    // The metadata, tokens and playback info are stored in the state, so every
                    // later AuthComplete sub-state keeps them without another auth round.
                    OverlayState.AuthComplete(
                        authCompleteState = authCompleteState,
                        primeVideoMetadata = updateEvent.metadata,
                        accessToken = updateEvent.accessToken,
                        playbackToken = updateEvent.playbackToken,
                        playbackInfo = updateEvent.playbackInfo,
                    )
                }
                is UpdateEvent.WatchPartyAuthFailed ->
                    OverlayState.WatchPartyError(updateEvent.errorOverlay)
                is UpdateEvent.ParentalControlsCompleted,
                is UpdateEvent.MatureGateCompleted,
                is UpdateEvent.PlayerModeChanged,
                is UpdateEvent.WatchPartyPlaybackStarted,
                is UpdateEvent.WatchPartyPlaybackFailed ->
                    overlayState
                is UpdateEvent.WatchPartyEnded -> OverlayState.ContinueWatching
            }
            is OverlayState.AuthComplete -> when (updateEvent) {
                is UpdateEvent.LoginWithAmazonRequested,
                is UpdateEvent.ParentalControlsDismissed ->
                    OverlayState.AuthRequired(
                        userAuthenticated = true,
                        primeVideoAuthenticated = false,
                    )
                // Only these three events leave AuthComplete. Everything else, including a Twitch
                // login request, a fetch failure or an auth failure, keeps AuthComplete and its
                // tokens and can only move the sub-state forward.
                UpdateEvent.WatchPartyEnded -> OverlayState.ContinueWatching
                else -> {
                    // Rebuilds AuthComplete with the same metadata and tokens, changing only the
                    // sub-state.
                    OverlayState.AuthComplete(
                        authCompleteState = updateAuthCompleteState(overlayState, updateEvent),
                        primeVideoMetadata = overlayState.primeVideoMetadata,
                        accessToken = overlayState.accessToken,
                        playbackToken = overlayState.playbackToken,
                        playbackInfo = overlayState.playbackInfo,
                    )
                }
            }
            is OverlayState.ContinueWatching -> overlayState
        }

        return State(isPlayerHidden, overlayState)
    }

    // Moves the sub-state forward in the order parental controls, mature gate, loading, then
    // playback or error. An event that does not fit the current sub-state returns it unchanged.
    private fun updateAuthCompleteState(
        overlayState: OverlayState.AuthComplete,
        updateEvent: UpdateEvent
    ): AuthCompleteState {
        // Starts from the current sub-state, so a branch whose event does not match falls through
        // and returns that value.
        var authCompleteState = overlayState.authCompleteState
        when (authCompleteState) {
            is AuthCompleteState.ParentalControlsRequired -> {
                // Because ParentalControlsRequired carries isMatureGateCompleted, a passed PIN
                // skips the mature gate when the content is not mature.
                if (updateEvent is UpdateEvent.ParentalControlsCompleted) {
                    authCompleteState = if (authCompleteState.isMatureGateCompleted) {
                        AuthCompleteState.PrimeVideoLoading
                    } else {
                        AuthCompleteState.MatureGateRequired
                    }
                }
            }
            is AuthCompleteState.MatureGateRequired -> {
                // A MatureGateCompleted that arrives while parental controls are still required is
                // ignored, so the gates are passed strictly in order.
                if (updateEvent is UpdateEvent.MatureGateCompleted) {
                    authCompleteState = AuthCompleteState.PrimeVideoLoading
                }
            }
            is AuthCompleteState.PrimeVideoLoading,
            is AuthCompleteState.PrimeVideoPlayback,
            is AuthCompleteState.PlaybackError -> when (updateEvent) {
                is UpdateEvent.RetryButtonClicked -> authCompleteState =
                    AuthCompleteState.PrimeVideoLoading
                is UpdateEvent.WatchPartyPlaybackStarted -> authCompleteState =
                    AuthCompleteState.PrimeVideoPlayback
                is UpdateEvent.WatchPartyPlaybackFailed -> authCompleteState =
                    AuthCompleteState.PlaybackError
                else -> Unit
            }
        }
        // In the three playback sub-states a retry goes back to loading, and the host's start or
        // failure report then picks playback or error. The error overlay can therefore cycle
        // through retries without leaving AuthComplete.
        return authCompleteState
    }

    // Logs playback start once per presenter. take(1) completes after the first State whose
    // sub-state is PrimeVideoPlayback, so playback that resumes after a retry is not logged again.
    private fun trackFirstWatchPartyPlayback() {
        stateObserver()
            .map { it.overlayState }
            .ofType(OverlayState.AuthComplete::class.java)
            .filter { it.authCompleteState is AuthCompleteState.PrimeVideoPlayback }
            .take(1)
            .directSubscribe {
                watchPartyFunnelTracker.trackPlaybackStarted()
            }
    }

    // Handles the player-overlay buttons that open panels. viewEventObserver passes a different
    // subset of the same stream to the host.
    private fun observePlayerOverlayEvents() {
        playerOverlayPresenter.viewEventObserver()
            .directSubscribe { event ->
                when (event) {
                    is RxPlayerOverlayEvent.AudioSettingsClicked -> {
                        // These three presenters received the host's bottom sheet in
                        // attachViewDelegates.
                        audioSettingsPresenter.showAudioAndSubtitlesSettings()
                    }
                    is RxPlayerOverlayEvent.InfoButtonClicked -> {
                        primeVideoDetailsPresenter.showPrimeVideoDetails()
                    }
                    is RxPlayerOverlayEvent.ShareButtonClicked -> {
                        sharePanelLiveChannelPresenter.showShareSheet()
                    }
                    else -> Unit
                }
            }
    }

    // combineLatest waits until both the Twitch auth state and an Amazon auth event have arrived.
    // After that it runs again on each new value from either side, paired with the latest value
    // from the other. distinctUntilChanged stops repeated equal Twitch states from sending the
    // last auth event again.
    private fun observeAuthEvents() {
        Flowable.combineLatest(
            twitchAuthOverlayPresenter.stateObserver()
                .distinctUntilChanged(),
            watchPartyAuthOverlayPresenter.authEventObserver(),
            ::Pair
        ).directSubscribe { (twitchAuthState, authEvent) ->
            if (!twitchAuthState.authComplete) {
                // Until Twitch login is complete the Amazon auth event is ignored and only
                // TwitchLoginRequested is pushed.
                stateUpdater.pushStateUpdate(UpdateEvent.TwitchLoginRequested)
            } else {
                // Each auth event either maps to an UpdateEvent or triggers an action here and
                // yields null, in which case nothing is pushed.
                val updateEvent = when (authEvent) {
                    is WatchPartyAuthOverlayPresenter.AuthEvent.AmazonAuthSucceeded -> {
                        // Mature content starts with the mature gate still pending. Only an
                        // explicit false for isParentalControlRestricted counts as parental
                        // controls done, so true or null leads to ParentalControlsRequired.
                        UpdateEvent.WatchPartyAuthCompleted(
                            authEvent.metadata,
                            authEvent.accessToken,
                            authEvent.playbackToken,
                            authEvent.playbackInfo,
                            !authEvent.metadata.isMature,
                            authEvent.metadata.isParentalControlRestricted == false
                        )
                    }
                    is WatchPartyAuthOverlayPresenter.AuthEvent.ShowRegionBlockUpsell ->
                        UpdateEvent.WatchPartyAuthFailed(WatchPartyErrorOverlay.RegionBlocked)
                    is WatchPartyAuthOverlayPresenter.AuthEvent.ShowNoPrime ->
                        UpdateEvent.WatchPartyAuthFailed(WatchPartyErrorOverlay.NoPrime)
                    is WatchPartyAuthOverlayPresenter.AuthEvent.AmazonLoginRequested ->
                        UpdateEvent.LoginWithAmazonRequested
                    is WatchPartyAuthOverlayPresenter.AuthEvent.LoginOrSignUpClicked -> {
                        watchPartyFunnelTracker.trackAmazonAuthLoginInteraction()
                        null
                    }
                    is WatchPartyAuthOverlayPresenter.AuthEvent.BrowseOtherWatchPartiesClicked -> {
                        // Leaves the theatre for the category screen, so no state update is
                        // needed.
                        onBrowseOtherWatchPartiesClicked()
                        null
                    }
                }
                if (updateEvent != null) {
                    stateUpdater.pushStateUpdate(updateEvent)
                }
            }
        }

        // Launch the Amazon login flow from the auth gate
        watchPartyAuthGatePresenter.viewEventObserver()
            .ofType(WatchPartyAuthGatePresenter.ViewEvent.LoginOrSignUpClicked::class.java)
            .directSubscribe {
                // The gate's login button logs the interaction and then starts Amazon login
                // directly on the auth overlay presenter.
                watchPartyFunnelTracker.trackAmazonAuthLoginInteraction()
                watchPartyAuthOverlayPresenter.launchAmazonLogin()
            }

        // Handle region block screen actions
        regionBlockedErrorGatePresenter.viewEventObserver().directSubscribe { event ->
            when (event) {
                is RegionBlockedErrorGatePresenter.ViewEvent.BrowseOtherWatchPartiesClicked ->
                    onBrowseOtherWatchPartiesClicked()
                is RegionBlockedErrorGatePresenter.ViewEvent.LogoutOfAmazonClicked -> {
                    // The region-block, no-Prime and parental-controls log-out buttons all sign
                    // out through watchPartyAuthOverlayPresenter, each with its own funnel
                    // interaction.
                    watchPartyFunnelTracker.trackRegionBlockLogoutInteraction()
                    watchPartyAuthOverlayPresenter.signOut()
                }
            }
        }

        // Handle no Prime screen actions
        watchPartyPrimeErrorPresenter.viewEventObserver()
            .ofType(WatchPartyPrimeErrorPresenter.ViewEvent.LogoutOfAmazonClicked::class.java)
            .directSubscribe {
                watchPartyFunnelTracker.trackNoPrimeLogoutInteraction()
                watchPartyAuthOverlayPresenter.signOut()
            }

        // Handle parental controls presenter events
        parentalControlsOverlayController.viewEventObserver()
            .directSubscribe {
                when (it) {
                    ParentalControlsOverlayController.ViewEvent.DismissClicked -> {
                        // Going back from parental controls returns to the Prime Video login
                        // prompt through ParentalControlsDismissed.
                        watchPartyFunnelTracker.trackParentalControlGoBackInteraction()
                        stateUpdater.pushStateUpdate(UpdateEvent.ParentalControlsDismissed)
                    }
                    ParentalControlsOverlayController.ViewEvent.LogOutClicked -> {
                        watchPartyFunnelTracker.trackParentalControlLogOutInteraction()
                        watchPartyAuthOverlayPresenter.signOut()
                    }
                }
            }

        // Hide infinite loading state when PIN information is loaded
        parentalControlsOverlayController.stateObserver().directSubscribe { state ->
            when (state) {
                is ParentalControlsOverlayController.State.PinInformationRequired -> {
                    // Only the loading phase of PinInformationRequired shows the loader. These
                    // calls go to hideCenterOverlays directly, not through State, so
                    // onStateChanged does not see them.
                    if (state.pinInformationLoading) {
                        hideCenterOverlays(showLoadingIndicator = true)
                    }
                }
                is ParentalControlsOverlayController.State.ParentalControlsPinEntryDisplayed,
                is ParentalControlsOverlayController.State.ParentalControlsNoticeDisplayed -> {
                    // Turns the loader off once the PIN entry screen or the notice is on screen.
                    hideCenterOverlays()
                }
                is ParentalControlsOverlayController.State.PinValidationPassed -> {
                    // The controller is hidden before ParentalControlsCompleted is pushed, because
                    // onStateChanged never hides it for AuthComplete sub-states.
                    parentalControlsOverlayController.hide()
                    stateUpdater.pushStateUpdate(UpdateEvent.ParentalControlsCompleted)
                }
                else -> Unit
            }
        }
    }

    // Receives the answer to the dialog opened for MatureGateRequired. Acknowledging moves to
    // PrimeVideoLoading, and cancelling leaves the theatre without a state update.
    private fun observeMatureContentWarningEvents() {
        matureContentWarningEventConsumer.observer()
            .directSubscribe { event ->
                when (event) {
                    is MatureContentWarningEvent.MatureContentWarningAcknowledged -> {
                        watchPartyFunnelTracker.trackMatureWarningAcknowledgedInteraction()
                        stateUpdater.pushStateUpdate(UpdateEvent.MatureGateCompleted)
                    }
                    is MatureContentWarningEvent.MatureContentWarningCancelled -> {
                        watchPartyFunnelTracker.trackMatureWarningDismissedInteraction()
                        exitWatchPartyTheatre()
                    }
                }
            }
    }

    private fun observePlayerErrorEvents() {
        // Every event from the error overlay counts as a retry. The resulting state and the host's
        // retry request depend on whether the overlay state is AuthComplete.
        playbackErrorOverlayPresenter.observeEvents().directSubscribe {
            watchPartyFunnelTracker.trackRetryButtonInteraction()
            stateUpdater.pushStateUpdate(UpdateEvent.RetryButtonClicked)
        }
    }

    // Only logs the click. No state update follows, and ContinueWatching stays as it is.
    private fun observeContinueWatchingEvents() {
        continueWatchingOverlayPresenter.viewEventObserver()
            .ofType(ContinueWatchingOverlayPresenter.ViewEvent.ContinueWatchingClicked::class.java)
            .directSubscribe {
                watchPartyFunnelTracker.trackContinueWatchingButtonInteraction()
            }
    }

    // Used when the mature warning is cancelled.
    private fun exitWatchPartyTheatre() {
        watchPartyRouter.exitTheatre()
    }

    // Reached from both the Prime Video auth overlay and the region-block gate, and both log the
    // region-block browse interaction. It exits the theatre, then opens the category screen with
    // the fixed identifier shown, in watch-party theatre mode.
    private fun onBrowseOtherWatchPartiesClicked() {
        watchPartyFunnelTracker.trackRegionBlockBrowseInteraction()
        watchPartyRouter.exitTheatre()
        categoryRouter.showCategory(
            activity,
            null,
            "515467",
            Theatre.WatchParty
        )
    }

    // Top-level overlay states: loading, a login still pending, an error shown until a retry or
    // another auth result, authenticated with a sub-state, or the end-of-party screen that no
    // event leaves.
    sealed class OverlayState {
        object WatchPartyLoading : OverlayState()
        /**
         * onStateChanged checks the flags in order: Twitch login first, then Prime Video.
         * AuthRequired(false, false) is the Twitch prompt and AuthRequired(true, false) is the
         * Prime Video prompt.
         */
        data class AuthRequired(
            val userAuthenticated: Boolean,
            val primeVideoAuthenticated: Boolean,
        ) : OverlayState()

        data class WatchPartyError(val error: WatchPartyErrorOverlay) : OverlayState()
        /**
         * Holds the auth result. accessToken and playbackInfo configure the parental controls
         * overlay, and primeVideoMetadata feeds the details, metadata overlay and mature dialog.
         */
        data class AuthComplete(
            val authCompleteState: AuthCompleteState,
            val primeVideoMetadata: PrimeVideoContentMetadataModel,
            val accessToken: String,
            val playbackToken: String,
            val playbackInfo: WatchPartyPlaybackInfo,
        ) : OverlayState()

        object ContinueWatching : OverlayState()
    }

    // Sub-states after authentication. updatePresenterState sets the first one when auth
    // completes, and after that only updateAuthCompleteState moves it forward.
    sealed class AuthCompleteState {
        data class ParentalControlsRequired(val isMatureGateCompleted: Boolean) :
            AuthCompleteState()

        object MatureGateRequired : AuthCompleteState()
        object PrimeVideoLoading : AuthCompleteState()
        object PrimeVideoPlayback : AuthCompleteState()
        object PlaybackError : AuthCompleteState()
    }

    // Chooses which error screen WatchPartyError shows. WatchPartyLoadFailed comes from a fetch
    // failure, and the other two come from auth results or showRegionBlockError.
    enum class WatchPartyErrorOverlay {
        WatchPartyLoadFailed,
        NoPrime,
        RegionBlocked
    }
}
