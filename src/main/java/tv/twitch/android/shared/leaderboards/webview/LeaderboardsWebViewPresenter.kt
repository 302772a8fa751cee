/*
 * Runs the leaderboard web view in the chat header as a state machine that turns channel, web view
 * and visibility events into a new state plus side-effect actions. The chat broadcaster stream is
 * filtered to partner or affiliate channels and pushes ChannelReceived, which builds the
 * leaderboard URL and enters Loading. Web view events then move the state to Loaded, Hidden or
 * Error. Each action is paired with the current view delegate and run by processActions, which
 * calls the tracker, the visibility coordinator, the pager display, the back press manager and the
 * outbound event dispatcher. attachLeaderboardsHeaderContainer must be called before the view is
 * inflated or visibility is observed.
 */
package tv.twitch.android.shared.leaderboards.webview

import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.provider.experiments.helpers.LeaderboardsWebViewSourceExperiment
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.events.ChatHeaderEvent
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.extensions.ExtensionsFetcher
import tv.twitch.android.shared.extensions.NetworkState
import tv.twitch.android.shared.leaderboards.ILeaderboardsPresenter
import tv.twitch.android.shared.leaderboards.model.LeaderboardButtonViewState
import tv.twitch.android.shared.leaderboards.model.LeaderboardHeaderState
import tv.twitch.android.shared.leaderboards.model.LeaderboardsChatViewContainers
import tv.twitch.android.shared.leaderboards.pager.LeaderboardsPagerDisplay
import tv.twitch.android.shared.leaderboards.tracking.LeaderboardsTracker
import tv.twitch.android.shared.leaderboards.webview.LeaderboardsWebViewVisibilityCoordinator.LeaderboardHeaderVisibility
import tv.twitch.android.shared.theatre.data.pub.model.LiveChatEvent
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri
import tv.twitch.android.shared.webview.mobileweb.TwitchMobileWebUri.TwitchDomain

/**
 * chatPropertiesProvider is used only in init, so it is a plain constructor parameter rather than
 * a property.
 */
class LeaderboardsWebViewPresenter @Inject constructor(
    chatPropertiesProvider: IChatPropertiesProvider,
    private val activity: FragmentActivity,
    private val mobileWebUri: TwitchMobileWebUri,
    private val visibilityCoordinator: LeaderboardsWebViewVisibilityCoordinator,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val viewDelegateFactory: LeaderboardsWebViewDelegateFactory,
    private val leaderboardsTracker: LeaderboardsTracker,
    private val chatHeaderEventsProvider: DataProvider<ChatHeaderEvent>,
    private val leaderboardHeaderStateUpdater: DataUpdater<LeaderboardHeaderState>,
    private val liveChatEventProvider: DataProvider<LiveChatEvent>,
    private val extensionsFetcher: ExtensionsFetcher,
    private val leaderboardsWebViewExperiment: LeaderboardsWebViewSourceExperiment,
    private val backPressManager: BackPressManager
) : RxPresenter<LeaderboardsWebViewPresenter.State, LeaderboardsWebViewDelegate>(), ILeaderboardsPresenter {

    /**
     * Events fed into the state machine; ViewEvent subtypes come from the view delegate's
     * eventObserver in attach, the rest are pushed by this presenter.
     */
    sealed class Event : StateUpdateEvent {
        data class ChannelReceived(val channelInfo: ChannelInfo) : Event()
        data class VisibilityUpdated(val visibility: LeaderboardHeaderVisibility) : Event()
        object CollapseRequested : Event()

        sealed class ViewEvent : Event(), ViewDelegateEvent {
            object WebViewAppBooted : ViewEvent()
            object WebViewPageStartedLoading : ViewEvent()
            /**
             * This timestamp comes from the web view and is forwarded unchanged, unlike the host
             * times the processor takes with System.currentTimeMillis.
             */
            data class WebViewNavigationStart(val webViewEpochTimeMillis: Long) : ViewEvent()
            object WebViewPageFinishedLoading : ViewEvent()
            data class WebViewLoadSuccessTime(val webViewEpochTimeMillis: Long) : ViewEvent()
            data class WebContentLoadingSuccess(val isContentEmpty: Boolean) : ViewEvent()
            data class WebViewError(
                private val errorCode: Int?,
                val errorMessage: String?,
                private val webViewErrorType: WebViewErrorType
            ) : ViewEvent()

            object ContainerClicked : ViewEvent()
            data class ContentCollapseStateUpdated(val isCollapsed: Boolean) : ViewEvent()
            data class OnUserClicked(val login: String) : ViewEvent()
            data class OnGiftButtonClicked(val giftButtonText: String) : ViewEvent()

            enum class WebViewErrorType {
                Client,
                Content
            }
        }
    }

    /**
     * States rendered to the view; Loading and Loaded carry the channel login, id and URL so later
     * events can be tracked against the channel.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Uninitialized : State()
        data class Preloading(val url: Uri, val source: TwitchDomain) : State()
        data class Loading(
            val channelLogin: String,
            val channelId: String,
            val url: Uri,
            val source: TwitchDomain
        ) : State()
        /**
         * isCollapsed follows container clicks and collapse updates from the web content;
         * isVisible mirrors the last visibility pushed by the coordinator.
         */
        data class Loaded(
            val channelLogin: String,
            val channelId: String,
            val url: Uri,
            val isCollapsed: Boolean,
            val isVisible: Boolean
        ) : State()

        object Hidden : State()
        /**
         * channelId is null when the error arrives before any channel is known, as from
         * Uninitialized, Preloading or Hidden.
         */
        data class Error(val channelId: String?) : State()
    }

    /**
     * Side effects emitted alongside state changes and run by processActions once a view delegate
     * is available.
     */
    sealed class Action : PresenterAction {
        object ExpandContainer : Action()
        object CollapseContainer : Action()
        object RequestCollapseContent : Action()
        data class LaunchUserCard(val login: String) : Action()
        data class LaunchGiftFlow(val giftButtonText: String) : Action()
        data class TrackWebViewNavigationStartTime(val channelId: String, val webViewEpochTimeMillis: Long) : Action()
        data class TrackWebViewLoadSuccessTime(val channelId: String, val webViewEpochTimeMillis: Long) : Action()
        data class NotifyLoadedState(val channelId: String, val hostEpochTimeMillis: Long) : Action()
        data class NotifyEmptyState(val channelId: String, val hostEpochTimeMillis: Long) : Action()
        data class NotifyErrorState(
            val channelId: String?,
            val errorReason: String?,
            val hostEpochTimeMillis: Long
        ) : Action()
        data class NotifyVisibilityState(val visibility: LeaderboardHeaderVisibility) : Action()
        data class TrackLoadStart(val channelId: String, val hostEpochTimeMillis: Long) : Action()
        data class TrackWebViewAppBooted(val channelId: String, val hostEpochTimeMillis: Long) : Action()
    }

    /**
     * Outbound events for observers of observeLeaderboardEvents, such as user card and gift flow
     * requests.
     */
    private val leaderboardsEventDispatcher = EventDispatcher<ILeaderboardsPresenter.Event>()
    /**
     * Set in attachLeaderboardsHeaderContainer; while null, CollapseContainer does nothing and the
     * combined header view is not shown or hidden.
     */
    private var headerContainers: LeaderboardsChatViewContainers? = null
    /**
     * Set in attachLeaderboardPagerDisplayer; while null, ExpandContainer shows nothing, though it
     * still registers the back press handler.
     */
    private var pagerDisplay: LeaderboardsPagerDisplay? = null
    /**
     * Starts Uninitialized; the processor returns the next state combined with zero or more
     * actions through plus or noAction.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        State.Uninitialized,
        processor = { state, event ->
            when (event) {
                is Event.ChannelReceived -> State.Loading(
                    event.channelInfo.name,
                    event.channelInfo.id.toString(),
                    buildLeaderboardUrl(event.channelInfo.name, true),
                    if (leaderboardsWebViewExperiment.isTachyon) TwitchDomain.TACHYON else TwitchDomain.TWILIGHT
                ) + Action.TrackLoadStart(event.channelInfo.id.toString(), System.currentTimeMillis())
                is Event.ViewEvent.WebViewAppBooted ->
                    when (state) {
                        is State.Uninitialized -> state.noAction()
                        is State.Error -> state.noAction()
                        is State.Hidden -> state.noAction()
                        is State.Preloading -> state.noAction()
                        is State.Loading -> state + Action.TrackWebViewAppBooted(state.channelId, System.currentTimeMillis())
                        is State.Loaded -> state + Action.TrackWebViewAppBooted(state.channelId, System.currentTimeMillis())
                    }
                is Event.ViewEvent.WebViewNavigationStart ->
                    when (state) {
                        is State.Uninitialized -> state.noAction()
                        is State.Error -> state.noAction()
                        is State.Hidden -> state.noAction()
                        is State.Preloading -> state.noAction()
                        is State.Loading -> state + Action.TrackWebViewNavigationStartTime(state.channelId, event.webViewEpochTimeMillis)
                        is State.Loaded -> state + Action.TrackWebViewNavigationStartTime(state.channelId, event.webViewEpochTimeMillis)
                    }
                is Event.ViewEvent.WebViewLoadSuccessTime ->
                    when (state) {
                        is State.Uninitialized -> state.noAction()
                        is State.Error -> state.noAction()
                        is State.Hidden -> state.noAction()
                        is State.Preloading -> state.noAction()
                        is State.Loading -> state + Action.TrackWebViewLoadSuccessTime(state.channelId, event.webViewEpochTimeMillis)
                        is State.Loaded -> state + Action.TrackWebViewLoadSuccessTime(state.channelId, event.webViewEpochTimeMillis)
                    }
                is Event.ViewEvent.WebContentLoadingSuccess ->
                    when (state) {
                        is State.Loading -> {
                            // Empty content hides the leaderboard and reports success with the
                            // empty flag set, without informing the coordinator.
                            if (event.isContentEmpty) {
                                State.Hidden + Action.NotifyEmptyState(state.channelId, System.currentTimeMillis())
                            } else {
                                // Non-empty content enters Loaded collapsed and visible, then
                                // tells the tracker and the coordinator.
                                State.Loaded(state.channelLogin, state.channelId, state.url, true, true) + Action.NotifyLoadedState(state.channelId, System.currentTimeMillis())
                            }
                        }
                        else -> state.noAction()
                    }
                is Event.ViewEvent.WebViewError -> {
                    // Any state can move to Error; the channel id is kept from Loaded, Loading or
                    // a previous Error, so a repeated error still reports the same channel.
                    val newState = when (state) {
                        is State.Loaded -> State.Error(state.channelId)
                        is State.Loading -> State.Error(state.channelId)
                        is State.Preloading -> State.Error(null)
                        is State.Error -> State.Error(state.channelId)
                        is State.Hidden -> State.Error(null)
                        is State.Uninitialized -> State.Error(null)
                    }
                    // The reported channel id is read from the new Error state, which may be null.
                    newState + Action.NotifyErrorState(newState.channelId, event.errorMessage, System.currentTimeMillis())
                }
                is Event.ViewEvent.ContainerClicked ->
                    when (state) {
                        is State.Loaded -> state.copy(isCollapsed = !state.isCollapsed) + (if (!state.isCollapsed) Action.CollapseContainer else Action.ExpandContainer)
                        else -> state.noAction()
                    }
                is Event.ViewEvent.ContentCollapseStateUpdated ->
                    when (state) {
                        is State.Loaded -> state.copy(isCollapsed = event.isCollapsed) + (if (event.isCollapsed) Action.CollapseContainer else Action.ExpandContainer)
                        else -> state.noAction()
                    }
                is Event.ViewEvent.OnUserClicked -> state + Action.LaunchUserCard(event.login)
                is Event.CollapseRequested ->
                    if (state is State.Loaded && state.isCollapsed.not()) {
                        // RequestCollapseContent only calls collapseWebContent; the container
                        // itself moves only when a later collapse update or click arrives. Outside
                        // an expanded Loaded state the request is ignored.
                        state + Action.RequestCollapseContent
                    } else {
                        state.noAction()
                    }
                is Event.VisibilityUpdated ->
                    if (state is State.Loaded) {
                        // Only Loaded stores the visibility, but the notify action runs in every
                        // state so the header state stays current even before loading ends.
                        state.copy(isVisible = event.visibility.isVisible) + Action.NotifyVisibilityState(event.visibility)
                    } else {
                        // Other states keep no visibility field, so they pass through unchanged
                        // while the header state is still updated.
                        state + Action.NotifyVisibilityState(event.visibility)
                    }
                is Event.ViewEvent.OnGiftButtonClicked ->
                    state + Action.RequestCollapseContent + Action.LaunchGiftFlow(event.giftButtonText)
                is Event.ViewEvent.WebViewPageFinishedLoading -> state.noAction()
                is Event.ViewEvent.WebViewPageStartedLoading -> state.noAction()
            }
        }
    )

    /**
     * The broadcaster subscription starts at construction, so ChannelReceived can arrive before
     * any view is attached; its actions are paired with a view in
     * observeStateMachineActionsWithView.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        registerWithContainer(viewDelegateFactory)
        observeStateMachineActionsWithView()
        // Only partner or affiliate channels reach ChannelReceived; other broadcasters leave the
        // machine Uninitialized.
        chatPropertiesProvider.chatBroadcaster()
            .filter(::shouldFetchLeaderboards)
            .directSubscribe { stateMachine.pushEvent(Event.ChannelReceived(it.channelInfo)) }

        observeChatHeaderLeaderboardButtonClickEvents()
        observeKeyboardOrBottomWidgetVisibilityChangeEvents()
    }

    /**
     * Runs one action against the view delegate it was paired with.
     */
    private fun processActions(action: Action, viewDelegate: LeaderboardsWebViewDelegate) {
        when (action) {
            // Collapsing moves the view back into the header container, hides the pager if it is
            // showing and stops handling back presses for this presenter.
            Action.CollapseContainer -> {
                headerContainers?.leaderboardsHeaderContainer?.let {
                    if (pagerDisplay?.isPagerDisplayed() == true) {
                        pagerDisplay?.hide()
                    }
                    viewDelegate.addToContainer(it.toContainer())
                    backPressManager.disableBackPressFor(this)
                }
            }
            // Expanding shows the view in the pager and claims the back press, so back collapses
            // the leaderboard through CollapseRequested instead of leaving the screen.
            Action.ExpandContainer -> {
                pagerDisplay?.show(viewDelegate)
                backPressManager.enableBackPressFor(this) { stateMachine.pushEvent(Event.CollapseRequested) }
            }
            is Action.LaunchUserCard -> leaderboardsEventDispatcher.pushEvent(
                ILeaderboardsPresenter.Event.UsernameClicked(action.login)
            )
            // Asks the web content to collapse; state changes wait for the content's collapse
            // update.
            Action.RequestCollapseContent -> {
                viewDelegate.collapseWebContent()
            }
            is Action.LaunchGiftFlow -> leaderboardsEventDispatcher.pushEvent(
                ILeaderboardsPresenter.Event.GiftSubFlowRequested(StringResource.fromString(action.giftButtonText))
            )

            is Action.TrackWebViewAppBooted -> leaderboardsTracker.trackLeaderboardAppBooted(
                action.channelId,
                action.hostEpochTimeMillis
            )

            is Action.TrackWebViewNavigationStartTime -> leaderboardsTracker.trackLeaderboardWebViewNavigationStartTime(
                    action.channelId,
                    action.webViewEpochTimeMillis
            )
            is Action.TrackWebViewLoadSuccessTime -> leaderboardsTracker.trackLeaderboardWebViewLoadSuccessTime(
                    action.channelId,
                    action.webViewEpochTimeMillis
            )
            is Action.TrackLoadStart -> leaderboardsTracker.trackLeaderboardLoadStart(
                action.channelId,
                action.hostEpochTimeMillis
            )
            is Action.NotifyErrorState -> {
                // Errors are tracked with their reason before the coordinator is told, so
                // visibility can react to the failure.
                leaderboardsTracker.trackLeaderboardLoadError(
                    action.channelId,
                    action.hostEpochTimeMillis,
                    action.errorReason
                )
                visibilityCoordinator.onLeaderboardsError()
            }
            is Action.NotifyLoadedState -> {
                // The false flag marks non-empty content; the empty path below passes true and
                // does not call the coordinator.
                leaderboardsTracker.trackLeaderboardLoadSuccess(
                    action.channelId,
                    action.hostEpochTimeMillis,
                    false
                )
                visibilityCoordinator.onLeaderboardsLoaded()
            }
            is Action.NotifyEmptyState -> leaderboardsTracker.trackLeaderboardLoadSuccess(
                action.channelId,
                action.hostEpochTimeMillis,
                true
            )
            is Action.NotifyVisibilityState -> {
                // Turns the coordinator's visibility into a header state for other observers:
                // button visibility and highlight, availability, and the extension entry.
                leaderboardHeaderStateUpdater.pushUpdate(
                    LeaderboardHeaderState(
                        leaderboardButtonViewState = LeaderboardButtonViewState(
                            isVisible = action.visibility.buttonViewState.isVisible,
                            isHighlighted = action.visibility.buttonViewState.isHighlighted
                        ),
                        areLeaderboardsAvailable = action.visibility.isLeaderboardAvailable,
                        isVisible = action.visibility.isVisible,
                        isExtensionButtonEnabled = action.visibility.shouldShowLeaderboardsExtensionsEntry,
                        areExtensionsAvailable = action.visibility.areExtensionsAvailable
                    )
                )
                // Shows or hides the combined header view, if containers are attached, to match
                // the same visibility.
                headerContainers?.leaderboardsWithExtensionsHeader?.visibilityForBoolean(action.visibility.isVisible)
            }
        }
    }

    /**
     * Builds the URL with no channel login passed to the builder; isCollapsed defaults to true and
     * goes into the fragment as is-collapsed.
     */
    private fun buildLeaderboardUrl(login: String, isCollapsed: Boolean = true): Uri = buildLeaderboardUrlWithFragment(null, login, isCollapsed)

    private fun buildLeaderboardUrlWithFragment(
        channelLogin: String?,
        login: String,
        isCollapsed: Boolean
    ): Uri {
        // The domain is chosen by the same experiment check used for the Loading state's source,
        // so both stay in step.
        return mobileWebUri.createBuilder(
            activity,
            THEATRE_CHAT_HEADER_PATH,
            channelLogin,
            if (leaderboardsWebViewExperiment.isTachyon) TwitchDomain.TACHYON else TwitchDomain.TWILIGHT
        )
            .appendPath(PORTAL_LEADERBOARD_PATH)
            .appendQueryParameter("is-collapsed", isCollapsed.toString())
            .appendQueryParameter("leaderboard-session-id", leaderboardsTracker.leaderboardSessionId)
            .build()
            .let {
                // The query parameters are moved into the fragment, after the login
                val fragment = "login=$login&${it.query}"
                // With the query is-collapsed=true&leaderboard-session-id=S and login alice, the
                // query is removed and the fragment becomes
                // login=alice&is-collapsed=true&leaderboard-session-id=S. encodedFragment takes
                // the text as already encoded, so the login is not escaped again.
                it.buildUpon()
                    .clearQuery()
                    .encodedFragment(fragment)
                    .build()
            }
    }

    /**
     * Internal and visible for testing so the channel filter can be checked directly.
     */
    @VisibleForTesting
    internal fun shouldFetchLeaderboards(chatBroadcaster: ChatBroadcaster): Boolean {
        // Partner status comes from any ChannelInfo; affiliate status only from a ChannelModel, so
        // other ChannelInfo types count only if they are partners.
        val isAffiliateOrPartner = chatBroadcaster.channelInfo.isPartner ||
            (chatBroadcaster.channelInfo as? ChannelModel)?.isAffiliate == true
        return isAffiliateOrPartner
    }

    /**
     * View events are observed on the main thread, pushed into the state machine and disposed when
     * the view detaches.
     */
    override fun attach(viewDelegate: LeaderboardsWebViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.eventObserver()
            .observeOn(AndroidSchedulers.mainThread())
            .directSubscribe(event = DisposeOn.VIEW_DETACHED) { stateMachine.pushEvent(it) }
    }

    /**
     * Order matters: containers are stored and set as the view container before inflating, then
     * the visibility subscriptions start. Those subscriptions are disposed on view detach, so
     * calling this again subscribes anew.
     */
    override fun attachLeaderboardsHeaderContainer(containers: LeaderboardsChatViewContainers) {
        headerContainers = containers
        setViewDelegateContainer(containers.leaderboardsHeaderContainer.toContainer())
        viewDelegateFactory.inflate()
        observeVisibilityUpdates()
    }

    /**
     * Kept for expand and collapse actions; the pager is shown or hidden only through
     * processActions.
     */
    override fun attachLeaderboardPagerDisplayer(pagerDisplay: LeaderboardsPagerDisplay) {
        this.pagerDisplay = pagerDisplay
    }

    /**
     * Exposes user card and gift flow requests to the host.
     */
    override fun observeLeaderboardEvents(): Flowable<ILeaderboardsPresenter.Event> {
        return leaderboardsEventDispatcher.eventObserver()
    }

    /**
     * Entering picture in picture only requests a collapse, which takes effect only when the
     * leaderboard is Loaded and expanded.
     */
    override fun onPictureInPictureModeRequested() {
        stateMachine.pushEvent(Event.CollapseRequested)
    }

    /**
     * Hiding uses the same collapse request as picture in picture rather than a separate state.
     */
    override fun hide() {
        stateMachine.pushEvent(Event.CollapseRequested)
    }

    /**
     * switchMap drops the pairing for an earlier action when a new one arrives; for the current
     * action, each present view delegate emitted by viewObserver triggers processActions.
     */
    private fun observeStateMachineActionsWithView() {
        stateMachine.observeActions()
            .switchMap { action ->
                viewObserver()
                    .flatMapMaybe { OptionalToMaybeFunction(it) }
                    .map { action to it }
            }
            .directSubscribe { (action, viewDelegate) -> processActions(action, viewDelegate) }
    }

    /**
     * Feeds coordinator visibility into the state machine and forwards highlight, configuration
     * and extension changes to the coordinator; all of these are tied to the attached view.
     */
    private fun observeVisibilityUpdates() {
        visibilityCoordinator.observeVisibility()
            .directSubscribe(event = DisposeOn.VIEW_DETACHED) { visibility ->
                stateMachine.pushEvent(Event.VisibilityUpdated(visibility = visibility))
            }
        // distinctUntilChanged forwards only actual changes in community highlight visibility.
        communityHighlightUpdater.highlightVisibilityObservable()
            .distinctUntilChanged()
            .directSubscribe(event = DisposeOn.VIEW_DETACHED) { visibilityCoordinator.onCommunityHighlightVisibilityUpdated(it) }
        // Lets the coordinator recompute visibility after configuration changes.
        configurationChangedObserver.directSubscribe(event = DisposeOn.VIEW_DETACHED) { visibilityCoordinator.onConfigurationUpdated() }
        // Only DataReady is used; a non-empty extension list marks extensions as available, and
        // other network states are ignored.
        extensionsFetcher.observer().directSubscribe(event = DisposeOn.VIEW_DETACHED) {
            when(it) {
                is NetworkState.DataReady -> {
                    visibilityCoordinator.onExtensionsDataReady(it.data.isNotEmpty())
                }
                else -> {}
            }
        }
    }

    /**
     * Header button clicks only toggle the coordinator; the result comes back as a
     * VisibilityUpdated event through observeVisibility.
     */
    private fun observeChatHeaderLeaderboardButtonClickEvents() {
        chatHeaderEventsProvider.dataObserver()
            .directSubscribe {
                when (it) {
                    is ChatHeaderEvent.LeaderboardButtonClicked -> {
                        visibilityCoordinator.onToggleLeaderboardRequested()
                    }
                    else -> {}
                }
            }
    }

    /**
     * Keyboard or bottom widget visibility changes are forwarded so the coordinator can adjust
     * leaderboard visibility.
     */
    private fun observeKeyboardOrBottomWidgetVisibilityChangeEvents() {
        liveChatEventProvider.dataObserver()
            .ofType(LiveChatEvent.KeyboardOrBottomWidgetVisibilityChanged::class.java)
            .directSubscribe {
                visibilityCoordinator.onKeyboardVisibilityUpdated(it.isVisible)
            }
    }

    /**
     * Path segments appended to the mobile web URL, the chat header path first and then the
     * leaderboard path.
     */
    companion object {
        private const val THEATRE_CHAT_HEADER_PATH = "theatre_chat_header"
        private const val PORTAL_LEADERBOARD_PATH = "portal-leaderboard"
    }
}
