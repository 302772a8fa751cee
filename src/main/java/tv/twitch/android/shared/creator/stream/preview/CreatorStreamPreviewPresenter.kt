/*
 * Drives the creator's own stream preview card from one state machine. Hosting and live status
 * come from the data provider, and playback progress comes from the player sub-presenter. Each
 * resulting state selects the overlay to show and whether the player shows this account's stream,
 * a hosted channel or nothing. Offline states can trigger an offline-banner fetch, and the first
 * settled state is logged once. View events become update events that leave the state unchanged
 * but return navigation actions, which the state machine passes to performAction.
 */
package tv.twitch.android.shared.creator.stream.preview

import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.StreamManagerRouter
import tv.twitch.android.shared.creator.stream.info.StreamInfoRouter
import tv.twitch.android.shared.creator.stream.preview.CreatorStreamPreviewDataProvider.HostingState
import tv.twitch.android.shared.creator.stream.preview.CreatorStreamPreviewDataProvider.HostingState.Hosting
import tv.twitch.android.shared.creator.stream.preview.network.CreatorStreamPreviewOfflineBannerApi
import tv.twitch.android.shared.creator.stream.preview.network.OfflineBannerErrorType
import tv.twitch.android.shared.creator.stream.preview.network.OfflineBannerResponse
import tv.twitch.android.util.async
import tv.twitch.android.util.safeSubscribe

/**
 * The overlay and player presenters are sub-presenters. This class attaches them to child views
 * and feeds their state streams back into its own state machine.
 */
class CreatorStreamPreviewPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val creatorStreamPreviewOfflineBannerApi: CreatorStreamPreviewOfflineBannerApi,
    private val viewDelegateFactory: CreatorStreamPreviewViewDelegateFactory,
    private val creatorStreamPreviewDataProvider: CreatorStreamPreviewDataProvider,
    private val creatorStreamPreviewTracker: CreatorStreamPreviewTracker,
    private val streamManagerRouter: StreamManagerRouter,
    @Named("screenName") private val screenName: String,
    private val streamInfoRouter: StreamInfoRouter,
    private val streamOverlayPresenter: CreatorStreamPreviewOverlayPresenter,
    private val streamPlayerPresenter: CreatorStreamPreviewPlayerPresenter
) : RxPresenter<CreatorStreamPreviewPresenter.State, CreatorStreamPreviewViewDelegate>() {

    sealed class Action : PresenterAction {
        object NavigateToStreamManager : Action()
        object NavigateToEditStreamInfo : Action()
    }

    /**
     * Online live status maps to StreamLoading, not Live. Live is reached only after the player
     * reports a loaded stream that is playing, and StreamError only after the player reports an
     * error.
     */
    enum class StreamPreviewState {
        Unknown,
        Offline,
        StreamLoading,
        Live,
        StreamError
    }

    sealed class UpdateEvent : StateUpdateEvent {

        object StreamManagerRequested : UpdateEvent()
        object EditStreamInfoRequested : UpdateEvent()
        data class HostModeAndLiveStatusUpdated(
            val hosting: HostingState,
            val liveStatus: LiveStatus
        ) : UpdateEvent()

        data class LiveStatusUpdated(val liveStatus: LiveStatus) : UpdateEvent()
        object StreamLoadingStarted : UpdateEvent()
        object StreamPlaybackStarted : UpdateEvent()
        object StreamLoadingFailed : UpdateEvent()
        data class OfflineBannerUrlUpdated(val offlineBannerResponse: OfflineBannerResponse) :
            UpdateEvent()

        object PreviewStateTracked : UpdateEvent()
    }

    /**
     * previewStateTracked starts false and is set to true only by PreviewStateTracked. No event
     * sets it back, so once that event is processed, later states are not logged again.
     */
    data class State(
        val streamPreviewState: StreamPreviewState,
        val hosting: HostingState,
        val offlineBannerResponse: OfflineBannerResponse?,
        val previewStateTracked: Boolean = false,
    ) : PresenterState, ViewDelegateState

    /**
     * Starts as Unknown with unknown hosting and no banner. The renderers below treat that as
     * offline: they show the offline overlay and hide the player.
     */
    private val stateMachine =
        StateMachine(
            State(
                StreamPreviewState.Unknown,
                HostingState.Unknown,
                null
            ),
            actionHandler = this::performAction,
            processor = this::processStateUpdate
        )
    /**
     * Disposed automatically on destroy, and also disposed before each new fetch, so only the
     * latest banner request can push a response.
     */
    private var offlineBannerRequestDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)

    /**
     * Every observer below reads stateObserver() or pushes into stateMachine, so the state machine
     * is registered before them.
     */
    init {
        registerWithContainer(viewDelegateFactory)
        registerSubPresentersForLifecycleEvents(streamOverlayPresenter, streamPlayerPresenter)
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        renderOverlayFromPreviewState()
        showOrHidePlayerPresenter()
        trackStreamPreviewState()
        observeLiveStatusUpdates()
        observeStreamPreviewPlayerState()
        observeStreamOverlayState()
        fetchOfflineBannerWhenPreviewIsOffline()
    }

    /**
     * The overlay presenter is attached to its child view. The player only receives a container
     * through setViewDelegateContainer and is not attached here.
     */
    override fun attach(viewDelegate: CreatorStreamPreviewViewDelegate) {
        super.attach(viewDelegate)
        streamOverlayPresenter.attach(viewDelegate.streamPreviewOverlay)
        streamPlayerPresenter.setViewDelegateContainer(viewDelegate.streamPreviewContainer)
        directSubscribe(viewDelegate.eventObserver()) { event ->
            stateMachine.pushEvent(
                when (event) {
                    // Both view events leave the state unchanged. processStateUpdate turns them
                    // into navigation actions.
                    CreatorStreamPreviewViewDelegate.Event.OpenStreamManager -> UpdateEvent.StreamManagerRequested
                    CreatorStreamPreviewViewDelegate.Event.OpenEditStreamInfo -> UpdateEvent.EditStreamInfoRequested
                }
            )
        }
    }

    /**
     * The data provider is torn down after the base class has run its own destroy handling.
     */
    override fun onDestroy() {
        super.onDestroy()
        creatorStreamPreviewDataProvider.tearDown()
    }

    /**
     * The factory was registered as this presenter's container in init, so inflating it leads to
     * attach with the new view delegate.
     */
    fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * Used as the state machine's actionHandler, so it receives exactly the actions that
     * processStateUpdate returns alongside a new state.
     */
    fun performAction(action: Action) {
        when (action) {
            Action.NavigateToStreamManager -> {
                navigateToStreamManager()
            }
            Action.NavigateToEditStreamInfo -> {
                navigateToEditStreamInfo()
            }
        }
    }

    /**
     * Filtered on the (streamPreviewState, hosting) pair, so changes to the banner or the tracked
     * flag do not re-show the overlay. For example, Live with Hosting shows the hosting overlay,
     * and Live without hosting shows the live overlay.
     */
    private fun renderOverlayFromPreviewState() {
        directSubscribe(
            stateObserver()
                .distinctUntilChanged { (streamPreviewState, hosting) ->
                    streamPreviewState to hosting
                }
        ) {
            when (it.streamPreviewState) {
                StreamPreviewState.Live -> {
                    when (it.hosting) {
                        is Hosting -> {
                            streamOverlayPresenter.showHostingOverlay()
                        }
                        else -> {
                            streamOverlayPresenter.showLiveOverlay()
                        }
                    }
                }
                StreamPreviewState.StreamLoading -> {
                    streamOverlayPresenter.showLoadingOverlay()
                }
                // A failed load of the creator's own stream shows the offline overlay. Any
                // non-live state while hosting shows the hosting overlay.
                StreamPreviewState.Offline,
                StreamPreviewState.StreamError,
                StreamPreviewState.Unknown -> {
                    when (it.hosting) {
                        is Hosting -> {
                            streamOverlayPresenter.showHostingOverlay()
                        }
                        else -> {
                            streamOverlayPresenter.showOfflineOverlay()
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Uses the same pair filter as the overlay renderer. The player stays visible on StreamError,
     * so an error does not hide it. In Offline or Unknown, the player shows only a hosted channel
     * and is otherwise hidden.
     */
    private fun showOrHidePlayerPresenter() {
        directSubscribe(
            stateObserver()
                .distinctUntilChanged { (streamPreviewState, hosting) ->
                    streamPreviewState to hosting
                }
        ) {
            when (it.streamPreviewState) {
                StreamPreviewState.Live,
                StreamPreviewState.StreamLoading,
                StreamPreviewState.StreamError -> {
                    when (val hostingState = it.hosting) {
                        is Hosting -> {
                            streamPlayerPresenter.show(
                                hostingState.userId,
                                hostingState.username
                            )
                        }
                        else -> {
                            // Not hosting, so the player shows the signed-in account's own
                            // channel. Its numeric id is converted to a string for show.
                            streamPlayerPresenter.show(
                                accountManager.userId.toString(),
                                accountManager.username
                            )
                        }
                    }
                }

                StreamPreviewState.Offline,
                StreamPreviewState.Unknown -> {
                    when (val hostingState = it.hosting) {
                        is Hosting -> {
                            streamPlayerPresenter.show(
                                hostingState.userId,
                                hostingState.username
                            )
                        }
                        else -> {
                            streamPlayerPresenter.hide()
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Runs on every state emission. Logging happens only while the flag is false and the state is
     * one that tryLogStreamPreviewState maps to a tracker value.
     */
    private fun trackStreamPreviewState() {
        directSubscribe(stateObserver()) { (streamPreviewState, hosting, _, previewStateTracked ) ->
            if (!previewStateTracked) {
                tryLogStreamPreviewState(streamPreviewState, hosting)
            }
        }
    }

    /**
     * Reducer for the state machine: it copies the state with one change per event and has no side
     * effects. Example: HostModeAndLiveStatusUpdated(Hosting, Online) gives StreamLoading with
     * Hosting. A later StreamPlaybackStarted moves that to Live, and the hosting value is kept.
     */
    fun processStateUpdate(
        state: State,
        event: UpdateEvent
    ): StateAndAction<State, Action> {

        val updatedState = when (event) {
            is UpdateEvent.HostModeAndLiveStatusUpdated -> {
                state.copy(
                    streamPreviewState = when (event.liveStatus) {
                        is LiveStatus.Unknown -> StreamPreviewState.Unknown
                        is LiveStatus.Offline -> StreamPreviewState.Offline
                        is LiveStatus.Online -> StreamPreviewState.StreamLoading
                    },
                    hosting = event.hosting
                )
            }
            is UpdateEvent.LiveStatusUpdated -> {
                // Unlike the combined event, this one keeps the current hosting value and replaces
                // only the preview state.
                state.copy(
                    streamPreviewState = when (event.liveStatus) {
                        is LiveStatus.Unknown -> StreamPreviewState.Unknown
                        is LiveStatus.Offline -> StreamPreviewState.Offline
                        is LiveStatus.Online -> StreamPreviewState.StreamLoading
                    }
                )
            }
            is UpdateEvent.OfflineBannerUrlUpdated -> {
                state.copy(offlineBannerResponse = event.offlineBannerResponse)
            }
            UpdateEvent.StreamLoadingStarted -> {
                state.copy(streamPreviewState = StreamPreviewState.StreamLoading)
            }
            UpdateEvent.StreamPlaybackStarted -> {
                state.copy(streamPreviewState = StreamPreviewState.Live)
            }
            UpdateEvent.StreamLoadingFailed -> {
                state.copy(streamPreviewState = StreamPreviewState.StreamError)
            }
            UpdateEvent.EditStreamInfoRequested -> {
                state
            }
            UpdateEvent.StreamManagerRequested -> {
                state
            }
            UpdateEvent.PreviewStateTracked -> {
                state.copy(previewStateTracked = true)
            }
        }

        // Pairs the new state with a navigation action for the two request events, or with null
        // for every other event.
        return updatedState + when (event) {
            UpdateEvent.EditStreamInfoRequested -> {
                Action.NavigateToEditStreamInfo
            }
            UpdateEvent.StreamManagerRequested -> {
                Action.NavigateToStreamManager
            }
            else -> null
        }
    }

    /**
     * Mute changes are forwarded to the player only while the overlay is in its Hosting or Live
     * state. In other overlay states the player's mute setting is left as it is.
     */
    private fun observeStreamOverlayState() {
        val overlayState = streamOverlayPresenter.stateObserver().distinctUntilChanged()

        directSubscribe(overlayState) {
            when(it.overlayState) {
                CreatorStreamPreviewOverlayPresenter.StreamPreviewOverlayState.Hosting,
                CreatorStreamPreviewOverlayPresenter.StreamPreviewOverlayState.Live -> {
                    streamPlayerPresenter.setIsMuted(it.isMuted)
                }
                else -> Unit
            }
        }
    }

    /**
     * Translates player states into update events. Uninitialized, Unloaded, and a loaded stream
     * that is not playing push nothing. In the last case the preview stays in StreamLoading until
     * playback begins.
     */
    private fun observeStreamPreviewPlayerState() {
        val playerState = streamPlayerPresenter.stateObserver().distinctUntilChanged()

        directSubscribe(playerState) {
            when (it) {
                CreatorStreamPreviewPlayerPresenter.State.Uninitialized -> {
                }
                is CreatorStreamPreviewPlayerPresenter.State.Offline -> {
                    // The player reporting offline overrides live status through
                    // LiveStatusUpdated. The current hosting value is kept.
                    stateMachine.pushEvent(UpdateEvent.LiveStatusUpdated(LiveStatus.Offline))
                }
                is CreatorStreamPreviewPlayerPresenter.State.Live -> {
                    when (val streamPreviewPlayerState = it.streamPreviewState) {
                        CreatorStreamPreviewPlayerPresenter.StreamPreviewPlayerState.Unloaded -> {
                        }
                        is CreatorStreamPreviewPlayerPresenter.StreamPreviewPlayerState.StreamLoading -> {
                            stateMachine.pushEvent(UpdateEvent.StreamLoadingStarted)
                        }
                        is CreatorStreamPreviewPlayerPresenter.StreamPreviewPlayerState.StreamError -> {
                            stateMachine.pushEvent(UpdateEvent.StreamLoadingFailed)
                        }
                        is CreatorStreamPreviewPlayerPresenter.StreamPreviewPlayerState.StreamLoaded -> {
                            if (streamPreviewPlayerState.isPlaying) {
                                stateMachine.pushEvent(UpdateEvent.StreamPlaybackStarted)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The provider's state stream is subscribed through switchMapFlowable on
     * onActiveAndAttachedObservable. Each emission replaces both the hosting value and the
     * live-status-derived preview state.
     */
    private fun observeLiveStatusUpdates() {
        directSubscribe(
            onActiveAndAttachedObservable()
                .switchMapFlowable(creatorStreamPreviewDataProvider.stateObserver)
        ) {
            stateMachine.pushEvent(UpdateEvent.HostModeAndLiveStatusUpdated(it.hosting, it.liveStatus))
        }
    }

    /**
     * Filtered on streamPreviewState alone, so a banner response arriving while Offline does not
     * trigger a new check. A failed fetch is retried only after the state leaves Offline and
     * returns to it.
     */
    private fun fetchOfflineBannerWhenPreviewIsOffline() {
        directSubscribe(
            stateObserver()
                .distinctUntilChanged { it.streamPreviewState }
        ) {
            if (shouldFetchOfflineBanner(it)) {
                fetchOfflineBannerUrl(streamPreviewState = it.streamPreviewState)
            }
        }
    }

    private fun fetchOfflineBannerUrl(streamPreviewState: StreamPreviewState) {
        // Cancels any request still in flight, so a response from an older request cannot
        // overwrite a newer one.
        offlineBannerRequestDisposable?.dispose()
        if (streamPreviewState == StreamPreviewState.Offline) {
            // Network errors are turned into Error(Unknown), so the subscriber always receives a
            // response. shouldFetchOfflineBanner treats that error as retryable.
            offlineBannerRequestDisposable = creatorStreamPreviewOfflineBannerApi
                .getOfflineBannerUrlForUser(accountManager.userId.toString())
                .onErrorReturn { OfflineBannerResponse.Error(OfflineBannerErrorType.Unknown) }
                .async()
                .safeSubscribe { response ->
                    stateMachine.pushEvent(UpdateEvent.OfflineBannerUrlUpdated(response))
                }
        }
    }

    private fun navigateToEditStreamInfo() {
        streamInfoRouter.showStreamInfo(activity, accountManager.userModel,
            screenName)
    }

    private fun navigateToStreamManager() {
        streamManagerRouter.showStreamManager(activity, accountManager.userModel,
            screenName)
    }

    /**
     * Returns true only when the state is Offline and there is no banner response yet or the last
     * response was an Unknown error. A Success or BannerNotAvailable response stops further
     * fetches.
     */
    private fun shouldFetchOfflineBanner(state: State): Boolean {
        return when (state.streamPreviewState) {
            StreamPreviewState.Offline -> {
                when (val bannerResponse = state.offlineBannerResponse) {
                    is OfflineBannerResponse.Success -> {
                        false
                    }
                    is OfflineBannerResponse.Error -> {
                        when (bannerResponse.error) {
                            OfflineBannerErrorType.BannerNotAvailable -> false
                            OfflineBannerErrorType.Unknown -> true
                        }
                    }
                    null -> {
                        true
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * Offline and Live are logged as Hosting while a channel is hosted. StreamError logs
     * FailedToLoad whatever the hosting value. Unknown and StreamLoading log nothing, so the flag
     * stays false: Unknown, then StreamLoading, then Live without hosting logs Live once.
     */
    private fun tryLogStreamPreviewState(
        streamPreviewState: StreamPreviewState,
        hosting: HostingState
    ) {
        when (streamPreviewState) {
            StreamPreviewState.Offline -> {
                val previewState = when (hosting) {
                    is Hosting -> {
                        CreatorStreamPreviewTracker.PreviewState.Hosting
                    }
                    else -> {
                        CreatorStreamPreviewTracker.PreviewState.Offline
                    }
                }
                logStreamPreviewState(previewState)
            }
            StreamPreviewState.Live -> {
                val previewState = when (hosting) {
                    is Hosting -> {
                        CreatorStreamPreviewTracker.PreviewState.Hosting
                    }
                    else -> {
                        CreatorStreamPreviewTracker.PreviewState.Live
                    }
                }
                logStreamPreviewState(previewState)
            }
            StreamPreviewState.StreamError -> {
                logStreamPreviewState(CreatorStreamPreviewTracker.PreviewState.FailedToLoad)
            }
            else -> Unit
        }
    }

    /**
     * Marking the state as tracked right after the tracker call stops trackStreamPreviewState from
     * logging again on later emissions.
     */
    private fun logStreamPreviewState(previewState: CreatorStreamPreviewTracker.PreviewState) {
        creatorStreamPreviewTracker.trackPreviewLoad(previewState)
        stateMachine.pushEvent(UpdateEvent.PreviewStateTracked)
    }
}
