/*
 * Drives the leaderboards header shown above chat by folding leaderboard data, follow/subscribe
 * header configuration, orientation, keyboard, community-highlight, extension and chat-header
 * events into one State through a single StateUpdater, which also renders the view delegate. The
 * state stays Disabled until the combined leaderboard data and header configuration give something
 * to show; it then becomes Enabled and the view delegate factory inflates the header, and a return
 * to Disabled detaches it. Each state change is also mapped to a LeaderboardHeaderState and pushed
 * through the injected DataUpdater. Clicks and swipes from the view become tracking calls and
 * LeaderboardsViewEvents exposed by observeHeaderEvents, and attachLeaderboardsHeaderContainer
 * must be called before any header can be inflated.
 */
package tv.twitch.android.shared.leaderboards.header

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.provider.experiments.helpers.LeaderboardsExperiment
import tv.twitch.android.provider.experiments.helpers.SubsCtaLeaderboardExperiment
import tv.twitch.android.shared.chat.pub.events.ChatHeaderEvent
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.extensions.ExtensionsFetcher
import tv.twitch.android.shared.extensions.NetworkState
import tv.twitch.android.shared.leaderboards.LeaderboardsViewEvent
import tv.twitch.android.shared.leaderboards.header.SubsLeaderboardHeaderDataSource.LeaderboardHeaderConfiguration
import tv.twitch.android.shared.leaderboards.model.LeaderboardButtonViewState
import tv.twitch.android.shared.leaderboards.model.LeaderboardHeaderState
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataSource
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataState
import tv.twitch.android.shared.leaderboards.tracking.LeaderboardsTracker
import tv.twitch.android.shared.theatre.data.pub.model.LiveChatEvent
import tv.twitch.android.shared.ui.elements.snackbar.DefaultSnackBarUtil

/**
 * Handles both click handling and presentation of the Leaderboards Header button
 */
class LeaderboardsHeaderPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val leaderboardsTracker: LeaderboardsTracker,
    private val dataSource: LeaderboardsDataSource,
    communityHighlightUpdater: CommunityHighlightUpdater,
    private val experience: Experience,
    private val experiment: LeaderboardsExperiment,
    private val subsCtaLeaderboardExperiment: SubsCtaLeaderboardExperiment,
    private val adapterBinder: LeaderboardsHeaderAdapterBinder,
    private val extensionsFetcher: ExtensionsFetcher,
    private val subsLeaderboardHeaderDataSource: SubsLeaderboardHeaderDataSource,
    private val defaultSnackBarUtil: DefaultSnackBarUtil,
    private val leaderboardHeaderStateUpdater: DataUpdater<LeaderboardHeaderState>,
    liveChatEventsProvider: DataProvider<LiveChatEvent>,
    chatHeaderEventsProvider: DataProvider<ChatHeaderEvent>
) : RxPresenter<LeaderboardsHeaderPresenter.State, LeaderboardsHeaderViewDelegate>() {

    companion object {}

    /**
     * The three abstract flags are shared by both variants so that every transition between
     * Disabled and Enabled carries the chat-header, landscape-history and orientation values
     * across rather than resetting them.
     */
    sealed class State : PresenterState, ViewDelegateState {
        /**
         * Carries everything the header view needs; isVisible is whether the expanded header is
         * shown, and type may be null when only the follow/subscribe header configuration, not the
         * leaderboard data, justified enabling.
         */
        data class Enabled(
            override val isChatHeaderHidden: Boolean,
            override val hasBeenShownInLandscape: Boolean,
            override val isPortrait: Boolean,
            val type: LeaderboardType?,
            val dataState: LeaderboardsDataState,
            val isVisible: Boolean,
            val shouldShowCondensedLayout: Boolean,
            val shouldDisplayExtensionButton: Boolean,
            val leaderboardHeaderConfiguration: LeaderboardHeaderConfiguration
        ) : State()

        /**
         * Holds only the carried-over flags; while in this state most update events leave the
         * state unchanged.
         */
        data class Disabled(
            override val isChatHeaderHidden: Boolean,
            override val hasBeenShownInLandscape: Boolean,
            override val isPortrait: Boolean
        ) : State()

        abstract val isChatHeaderHidden: Boolean
        abstract val hasBeenShownInLandscape: Boolean
        abstract val isPortrait: Boolean
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class DataStateUpdated(val dataState: LeaderboardsDataState, val leaderboardHeaderConfiguration: LeaderboardHeaderConfiguration) :
            UpdateEvent()
        data class ActiveLeaderboardUpdated(val type: LeaderboardType) : UpdateEvent()
        object AnimationFinished : UpdateEvent()
        object ConfigurationUpdated : UpdateEvent()
        object LeaderboardButtonClicked : UpdateEvent()
        data class KeyboardVisibilityUpdated(val isKeyboardVisible: Boolean) : UpdateEvent()
        object ExtensionDataReady : UpdateEvent()
        data class CommunityHighlightVisibilityUpdated(val isHighlightVisible: Boolean) :
            UpdateEvent()

        data class ChatHeaderVisibilityUpdated(val isVisible: Boolean): UpdateEvent()
    }

    private val headerEventDispatcher = EventDispatcher<LeaderboardsViewEvent>()
    private val viewDelegateFactoryDispatcher = EventDispatcher<LeaderboardsHeaderViewDelegateFactory>()

    /**
     * Starts Disabled, with the chat header counted as hidden only when the subs CTA leaderboard
     * experiment is on, and with the orientation read once from the activity at construction.
     */
    private val stateUpdater =
        object : StateUpdater<State, UpdateEvent>(
            State.Disabled(
                isChatHeaderHidden = subsCtaLeaderboardExperiment.isExperimentEnabled(),
                hasBeenShownInLandscape = false,
                isPortrait = experience.isPortraitMode(activity)
            )
        ) {
            override fun processStateUpdate(
                currentState: State,
                updateEvent: UpdateEvent
            ): State {
                return when (updateEvent) {
                    is UpdateEvent.DataStateUpdated -> processLeaderboardDataStateUpdate(
                        currentState,
                        updateEvent
                    )
                    is UpdateEvent.ActiveLeaderboardUpdated -> {
                        // Only an Enabled header tracks the active leaderboard type, so a type
                        // pushed while Disabled is dropped, and the next data update picks the
                        // settings default instead.
                        when (currentState) {
                            is State.Disabled -> currentState
                            is State.Enabled -> currentState.copy(type = updateEvent.type)
                        }
                    }
                    UpdateEvent.AnimationFinished -> {
                        // Ending the animation collapses the header and records that it was shown
                        // in landscape, which the landscape rule on configuration change uses so
                        // that it is not shown there a second time.
                        when (currentState) {
                            is State.Disabled -> currentState
                            is State.Enabled -> refreshEnabledState(
                                enabledState = currentState,
                                visible = false,
                                hasBeenShownInLandscapeMode = true
                            )
                        }
                    }
                    UpdateEvent.ConfigurationUpdated -> {
                        // Re-evaluates visibility after rotation; a Disabled state is rebuilt only
                        // to refresh isPortrait, keeping its other flags.
                        when (currentState) {
                            is State.Disabled -> transitionToDisabledState(currentState)
                            is State.Enabled -> {
                                val isLandscapeMode = experience.isLandscapeMode(activity)

                                // Despite its name, this value is true when the configuration does
                                // NOT ask to hide the header, i.e. it is permission to show.
                                val shouldHideLeaderboardsHeaderFromConfig =
                                    !currentState.leaderboardHeaderConfiguration.shouldHideLeaderboardsHeader

                                // Example: in landscape with hasBeenShownInLandscape = true the
                                // header stays hidden even if the configuration allows it; in
                                // portrait only the configuration decides.
                                val shouldDisplay =
                                    if (isLandscapeMode) {
                                        !currentState.hasBeenShownInLandscape && shouldHideLeaderboardsHeaderFromConfig
                                    } else shouldHideLeaderboardsHeaderFromConfig

                                refreshEnabledState(
                                    enabledState = currentState,
                                    visible = shouldDisplay
                                )
                            }
                        }
                    }
                    UpdateEvent.LeaderboardButtonClicked -> {
                        // The chat header's leaderboard button toggles the expanded header;
                        // nothing happens while Disabled.
                        when (currentState) {
                            is State.Disabled -> currentState
                            is State.Enabled -> refreshEnabledState(
                                enabledState = currentState,
                                visible = !currentState.isVisible
                            )
                        }
                    }

                    // Refreshing with no overrides recomputes the condensed layout and extension
                    // button, because extensionsFetcher.hasExtensions() is read again inside
                    // refreshEnabledState.
                    UpdateEvent.ExtensionDataReady -> {
                        when (currentState) {
                            is State.Disabled -> currentState
                            is State.Enabled -> refreshEnabledState(enabledState = currentState)
                        }
                    }
                    is UpdateEvent.KeyboardVisibilityUpdated -> {
                        // Hides the header whenever the keyboard or bottom widget is visible and
                        // also in landscape, and shows it again only when the configuration
                        // allows.
                        when (currentState) {
                            is State.Disabled -> currentState
                            is State.Enabled -> {
                                val shouldHideLeaderboardsHeaderFromConfig =
                                    !currentState.leaderboardHeaderConfiguration.shouldHideLeaderboardsHeader

                                val shouldDisplay =
                                    !experience.isLandscapeMode(activity) &&
                                            !updateEvent.isKeyboardVisible && shouldHideLeaderboardsHeaderFromConfig

                                refreshEnabledState(
                                    enabledState = currentState,
                                    visible = shouldDisplay
                                )
                            }
                        }
                    }
                    is UpdateEvent.CommunityHighlightVisibilityUpdated -> {
                        when (currentState) {
                            is State.Disabled -> currentState
                            is State.Enabled -> {

                                // Shown only in portrait; a visible community highlight hides the
                                // header unless leaderboards V4 or the subs CTA experiment is
                                // enabled. Unlike the other rules, this one does not consult the
                                // header configuration.
                                val shouldDisplay =
                                    experience.isPortraitMode(activity) &&
                                            (!updateEvent.isHighlightVisible || experiment.isLeaderboardsV4Enabled() || subsCtaLeaderboardExperiment.isExperimentEnabled())
                                refreshEnabledState(
                                    enabledState = currentState,
                                    visible = shouldDisplay
                                )
                            }
                        }
                    }
                    is UpdateEvent.ChatHeaderVisibilityUpdated -> {
                        // The event reports the chat header as visible, so its negation is stored
                        // as isChatHeaderHidden; the argument named isHeaderVisible is assigned to
                        // the hidden flag inside refreshEnabledState.
                        when (currentState) {
                            is State.Disabled -> currentState.copy(isChatHeaderHidden = !updateEvent.isVisible)
                            is State.Enabled -> refreshEnabledState(
                                enabledState = currentState,
                                isHeaderVisible = !updateEvent.isVisible
                            )
                        }
                    }
                }
            }
        }

    init {
        // The subs header data source is registered as a sub-presenter so it follows this
        // presenter's lifecycle and keeps producing the configuration events consumed below.
        registerSubPresentersForLifecycleEvents(subsLeaderboardHeaderDataSource)
        renderViewOnStateChange()
        registerStateUpdater(stateUpdater)
        val headerConfigurationUpdatedEvents =
            subsLeaderboardHeaderDataSource.eventsObserver.ofType(
                SubsLeaderboardHeaderDataSource.SubsLeaderboardHeaderEvents.LeaderboardHeaderConfigurationUpdated::class.java
            )

        // combineLatest emits only after both the leaderboard data and at least one header
        // configuration event have arrived, so the state stays Disabled until the configuration
        // source emits; after that, either side changing re-emits the pair.
        directSubscribe(
            Flowable.combineLatest(
                dataSource.observeLeaderboardsState(),
                headerConfigurationUpdatedEvents,
                { leaderboardEvent, headerConfigurationUpdatedEvent -> leaderboardEvent to headerConfigurationUpdatedEvent }
            )
        ) { (leaderboardsDataState, subsLeaderboardHeaderDataState) ->
            stateUpdater.pushStateUpdate(
                UpdateEvent.DataStateUpdated(
                    leaderboardsDataState,
                    subsLeaderboardHeaderDataState.leaderboardHeaderConfiguration
                )
            )
        }

        // distinctUntilChanged stops repeated identical data states from being tracked more than
        // once in a row.
        directSubscribe(dataSource.observeLeaderboardsState().distinctUntilChanged()) { dataState ->
            trackLoadingDataStateEvents(dataState)
        }

        // The enabled flag is reduced to a Boolean and de-duplicated, so the header is inflated or
        // detached only when the state switches variant and not on every Enabled update; a newly
        // pushed factory receives the latest flag straight away.
        directSubscribe(
            Flowable.combineLatest(
                viewDelegateFactoryDispatcher.eventObserver(),
                stateObserver().map {
                    when (it) {
                        is State.Disabled -> false
                        is State.Enabled -> true
                    }
                }.distinctUntilChanged(),
                { viewDelegateFactory, isLeaderboardHeaderEnabled ->
                    viewDelegateFactory to isLeaderboardHeaderEnabled
                }
            )
        ) { (factory, isLeaderboardHeaderEnabled) ->
            if (isLeaderboardHeaderEnabled) {
                factory.inflate()
            } else {
                factory.detach()
            }
        }

        // Subscribed after the state updater is registered so every state, including the initial
        // Disabled one, is mapped and published.
        publishLeaderboardStateUpdatesOnStateChange()

        directSubscribe(liveChatEventsProvider.dataObserver().ofType(LiveChatEvent.KeyboardOrBottomWidgetVisibilityChanged::class.java)) {
            stateUpdater.pushStateUpdate(UpdateEvent.KeyboardVisibilityUpdated(it.isVisible))
        }

        directSubscribe(communityHighlightUpdater.highlightVisibilityObservable().distinctUntilChanged()) {
            stateUpdater.pushStateUpdate(UpdateEvent.CommunityHighlightVisibilityUpdated(it))
        }

        // Only DataReady matters here; other network states leave the header unchanged.
        extensionsFetcher.observe {
            if (it is NetworkState.DataReady) {
                stateUpdater.pushStateUpdate(UpdateEvent.ExtensionDataReady)
            }
        }

        // Only the two chat header events that matter are turned into state updates; any other
        // event is ignored.
        directSubscribe(chatHeaderEventsProvider.dataObserver(), { event ->
            if (event is ChatHeaderEvent.LeaderboardButtonClicked) {
                stateUpdater.pushStateUpdate(UpdateEvent.LeaderboardButtonClicked)
            } else if (event is ChatHeaderEvent.ChatHeaderVisibilityUpdated) {
                stateUpdater.pushStateUpdate(UpdateEvent.ChatHeaderVisibilityUpdated(isVisible = event.isVisible))
            }
        })
    }

    /**
     * Both event subscriptions and the snackbar subscription are disposed on view detach, so they
     * are re-created on every attach.
     */
    override fun attach(viewDelegate: LeaderboardsHeaderViewDelegate) {
        super.attach(viewDelegate)

        // withLatestFrom drops view events that arrive before any Loaded leaderboard state has
        // been seen, and pairs later ones with the most recent Loaded state, whose channel and
        // settings the tracking calls need.
        directSubscribe(viewDelegate.eventObserver()
            .withLatestFrom(dataSource.observeLeaderboardsState().ofType(LeaderboardsDataState.Loaded::class.java), { event, dataState ->
                event to dataState
            }),
            disposeOn = DisposeOn.VIEW_DETACHED
        ) { (event, dataState) ->
            when (event) {
                is LeaderboardsHeaderViewDelegate.Event.RankingsClicked -> {
                    leaderboardsTracker.trackHeaderClick(
                        event.type,
                        dataState.channelId,
                        dataState.leaderboardsSettings,
                        dataState.channelLeaderboards
                    )
                    headerEventDispatcher.pushEvent(LeaderboardsViewEvent.DetailedRankingsRequested(event.type))
                }
                is LeaderboardsHeaderViewDelegate.Event.ContributionSuggestionClicked -> {
                    leaderboardsTracker.trackContributionButtonClick(
                        event.type,
                        LeaderboardsTracker.ContributionSource.LEADERBOARD_HEADER
                    )

                    // Contribution clicks open the purchase flow only if the user is eligible for
                    // that leaderboard type; otherwise they fall back to the detailed rankings for
                    // the same type.
                    val viewEvent = if (dataState.purchaseEligibility.isEligibleForLeaderboardType(event.type)) {
                        LeaderboardsViewEvent.MakeContributionClicked(
                            event.type,
                            event.suggestionText
                        )
                    } else {
                        LeaderboardsViewEvent.DetailedRankingsRequested(event.type)
                    }
                    headerEventDispatcher.pushEvent(viewEvent)
                }
                LeaderboardsHeaderViewDelegate.Event.AnimationFinished -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.AnimationFinished)
                }
                is LeaderboardsHeaderViewDelegate.Event.HeaderSwiped -> {
                    // The swipe positions are used as direct indices into enabledLeaderboardTypes,
                    // so the view's pages must line up one-to-one with that list, and an
                    // out-of-range position fails the lookup.
                    val previousLeaderboardType = dataState.enabledLeaderboardTypes[event.previousPosition]
                    val currentLeaderboardType = dataState.enabledLeaderboardTypes[event.currentPosition]
                    leaderboardsTracker.trackLeaderboardsHeaderSwipe(previousLeaderboardType, currentLeaderboardType, dataState.channelId, dataState.leaderboardsSettings, dataState.channelLeaderboards)
                    // The new type is only published as a view event; the presenter's own state
                    // changes when a listener calls updateActiveLeaderboard.
                    headerEventDispatcher.pushEvent(LeaderboardsViewEvent.ActiveLeaderboardUpdated(currentLeaderboardType))
                }
                else -> Unit
            }
        }

        // A second subscription so that follow, subscribe and avatar clicks reach the data source
        // even before leaderboard data has loaded, which the withLatestFrom above would otherwise
        // block.
        directSubscribe(viewDelegate.eventObserver(), disposeOn = DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is LeaderboardsHeaderViewDelegate.Event.SubscribeButtonClicked -> {
                    subsLeaderboardHeaderDataSource.notifySubscribeButtonClicked(event.subscribeButtonTrackingMetadata)
                }
                is LeaderboardsHeaderViewDelegate.Event.FollowButtonClicked -> {
                    subsLeaderboardHeaderDataSource.notifyFollowButtonClicked()
                }
                is LeaderboardsHeaderViewDelegate.Event.AvatarClicked -> {
                    subsLeaderboardHeaderDataSource.notifyAvatarClicked()
                }
                else -> Unit
            }
        }

        // Follow confirmations from the data source are shown as a snackbar on the current view;
        // since the subscription ends on detach, a message requested while detached is not shown.
        directSubscribe(
            subsLeaderboardHeaderDataSource.eventsObserver
                .ofType(SubsLeaderboardHeaderDataSource.SubsLeaderboardHeaderEvents.DisplayFollowedMessageRequested::class.java),
            disposeOn = DisposeOn.VIEW_DETACHED
        ) { event ->
            defaultSnackBarUtil.showDefaultSnackBar(
                viewDelegate.contentView,
                StringResource.fromString(event.message),
                durationMs = 2750
            )
        }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()

        // Pushed after the superclass handles the change, so the ConfigurationUpdated rule reads
        // the new orientation from the activity.
        stateUpdater.pushStateUpdate(UpdateEvent.ConfigurationUpdated)
    }

    /**
     * Call when the view hosting this presenter is created to attach the container
     */
    fun attachLeaderboardsHeaderContainer(container: ViewGroup) {
        // The order matters: the container is set before the factory is registered, and the
        // factory is pushed last so the inflate/detach subscription pairs it with the current
        // enabled flag and inflates at once if already Enabled.
        val factory = LeaderboardsHeaderViewDelegateFactory(container, adapterBinder)

        setViewDelegateContainer(ViewDelegateContainer(container))
        registerWithContainer(factory)
        viewDelegateFactoryDispatcher.pushEvent(factory)
    }

    fun observeHeaderEvents(): Flowable<LeaderboardsViewEvent> = headerEventDispatcher.eventObserver()

    /**
     * Ignored while Disabled, because only Enabled holds a type.
     */
    fun updateActiveLeaderboard(type: LeaderboardType) {
        stateUpdater.pushStateUpdate(UpdateEvent.ActiveLeaderboardUpdated(type))
    }

    private fun publishLeaderboardStateUpdatesOnStateChange() {
        // Consecutive equal header states are dropped so the DataUpdater is pushed only when the
        // published value changes.
        directSubscribe(stateObserver()
            .map { mapStateToLeaderboardHeaderState(it) }
            .distinctUntilChanged()
        ) {
            leaderboardHeaderStateUpdater.pushUpdate(it)
        }
    }

    private fun mapStateToLeaderboardHeaderState(state: State) = when (state) {
        is State.Disabled -> {
            // A Disabled header never shows the leaderboard button or the header; only extension
            // availability is still reported.
            val leaderboardButtonState = LeaderboardButtonViewState(
                isVisible = false,
                isHighlighted = false
            )
            val isInPodAndHasExtensions = extensionsFetcher.hasExtensions()

            LeaderboardHeaderState(
                leaderboardButtonViewState = leaderboardButtonState,
                areLeaderboardsAvailable = false,
                isVisible = false,
                isExtensionButtonEnabled = false,
                areExtensionsAvailable = isInPodAndHasExtensions
            )
        }
        is State.Enabled -> {
            // The chat leaderboard button is shown only in landscape and is highlighted while the
            // expanded header is visible.
            val leaderboardButtonState = LeaderboardButtonViewState(
                isVisible = experience.isLandscapeMode(activity),
                isHighlighted = state.isVisible
            )
            val hasLeaderboardData = state.dataState is LeaderboardsDataState.Loaded
            val isLeaderboardViewVisible = state.isVisible
            // The extension button needs three things: the state's own flag, a configuration that
            // does not hide the header, and a follow/subscribe model whose
            // shouldHideExtensionButton is not true. A missing model (null) counts as not hiding,
            // so with shouldDisplayExtensionButton = true, shouldHideLeaderboardsHeader = false
            // and no model, the button is enabled.
            val shouldDisplayExtension = state.shouldDisplayExtensionButton && !state.leaderboardHeaderConfiguration.shouldHideLeaderboardsHeader
            val shouldHideExtensionButton = state.leaderboardHeaderConfiguration.followSubscribeHeaderPageUiModel?.shouldHideExtensionButton
            val shouldDisplayExtensionButton = shouldDisplayExtension && shouldHideExtensionButton != true
            val isInPodAndHasExtensions = extensionsFetcher.hasExtensions()
            LeaderboardHeaderState(
                leaderboardButtonViewState = leaderboardButtonState,
                areLeaderboardsAvailable = hasLeaderboardData,
                isExtensionButtonEnabled = shouldDisplayExtensionButton,
                isVisible = isLeaderboardViewVisible,
                areExtensionsAvailable = isInPodAndHasExtensions
            )
        }
    }

    /**
     * Chooses between Enabled and Disabled from the data state and the header configuration; a
     * present follow/subscribe model is enough to enable the header even without leaderboard data.
     */
    private fun processLeaderboardDataStateUpdate(
        currentState: State,
        updateEvent: UpdateEvent.DataStateUpdated
    ) = when (updateEvent.dataState) {
        is LeaderboardsDataState.Init -> {
            if (updateEvent.leaderboardHeaderConfiguration.followSubscribeHeaderPageUiModel != null) {
                transitionToEnabledState(
                    currentState = currentState,
                    dataState = updateEvent.dataState,
                    type = null,
                    leaderboardHeaderConfiguration = updateEvent.leaderboardHeaderConfiguration
                )
            } else {
                transitionToDisabledState(currentState)
            }
        }
        is LeaderboardsDataState.Loaded -> {
            // With leaderboards enabled, an existing Enabled type is kept across data refreshes so
            // the user's selection survives; only a Disabled predecessor falls back to the
            // settings' default leaderboard.
            if (updateEvent.dataState.leaderboardsSettings.isLeaderboardEnabled) {
                val enabledState = currentState as? State.Enabled
                val type = enabledState?.type ?: updateEvent.dataState.leaderboardsSettings.defaultLeaderboard
                transitionToEnabledState(
                    currentState = currentState,
                    dataState = updateEvent.dataState,
                    type = type,
                    leaderboardHeaderConfiguration = updateEvent.leaderboardHeaderConfiguration
                )
            } else {
                // Leaderboards off but a follow/subscribe model present: the header is enabled for
                // that model alone, with a null type.
                if (updateEvent.leaderboardHeaderConfiguration.followSubscribeHeaderPageUiModel != null) {
                    transitionToEnabledState(
                        currentState = currentState,
                        dataState = updateEvent.dataState,
                        type = null,
                        leaderboardHeaderConfiguration = updateEvent.leaderboardHeaderConfiguration
                    )
                } else {
                    transitionToDisabledState(currentState)
                }
            }
        }
        is LeaderboardsDataState.Loading,
        is LeaderboardsDataState.Error -> {
            if (updateEvent.leaderboardHeaderConfiguration.followSubscribeHeaderPageUiModel != null) {
                transitionToEnabledState(
                    currentState = currentState,
                    dataState = updateEvent.dataState,
                    type = null,
                    leaderboardHeaderConfiguration = updateEvent.leaderboardHeaderConfiguration
                )
            } else {
                transitionToDisabledState(currentState)
            }
        }
    }

    /**
     * Load timing is reported with the wall-clock time at which each state is observed; a Loaded
     * state with leaderboards turned off is reported as an empty load, and Init is not tracked.
     */
    private fun trackLoadingDataStateEvents(dataState: LeaderboardsDataState) {
        when (dataState) {
            is LeaderboardsDataState.Loading -> {
                leaderboardsTracker.trackLeaderboardLoadStart(dataState.channelId, System.currentTimeMillis())
            }
            is LeaderboardsDataState.Loaded -> {
                leaderboardsTracker.trackLeaderboardLoadSuccess(dataState.channelId, System.currentTimeMillis(), isEmpty = !dataState.leaderboardsSettings.isLeaderboardEnabled)
            }
            is LeaderboardsDataState.Error -> {
                leaderboardsTracker.trackLeaderboardLoadError(dataState.channelId, System.currentTimeMillis(), dataState.throwable.message)
            }
            else -> Unit
        }
    }

    /**
     * Builds a fresh Enabled state; isPortrait is read again and the shared flags are copied from
     * whichever variant is current.
     */
    private fun transitionToEnabledState(
        currentState: State,
        dataState: LeaderboardsDataState,
        type: LeaderboardType?,
        leaderboardHeaderConfiguration: LeaderboardHeaderConfiguration
    ): State.Enabled {
        // If we are in portrait we use this condition, if in landscape we use the one on the else
        val isHeaderVisible =
            if (experience.isPortraitMode(activity)) {
                !leaderboardHeaderConfiguration.shouldHideLeaderboardsHeader
            } else {
                (currentState as? State.Enabled)?.let {
                    // In landscape the header stays visible only if it was already Enabled and
                    // visible, is allowed by the configuration and has not finished its landscape
                    // showing yet; coming from Disabled in landscape therefore always yields
                    // hidden.
                    it.isVisible && !leaderboardHeaderConfiguration.shouldHideLeaderboardsHeader && !it.hasBeenShownInLandscape
                } == true
            }

        // Condensed layout and extension button are recalculated here because the extension data
        // can change between transitions.
        val shouldShowCondensedLayout = shouldShowHeaderCondensedLayout(currentState.isChatHeaderHidden, extensionsFetcher.hasExtensions())

        return State.Enabled(
            isChatHeaderHidden = currentState.isChatHeaderHidden,
            hasBeenShownInLandscape = currentState.hasBeenShownInLandscape,
            isPortrait = experience.isPortraitMode(activity),
            type = type,
            dataState = dataState,
            isVisible = isHeaderVisible,
            shouldShowCondensedLayout = shouldShowCondensedLayout,
            shouldDisplayExtensionButton = shouldDisplayExtensionButton(
                shouldShowCondensedLayout,
                isHeaderVisible
            ),
            leaderboardHeaderConfiguration = leaderboardHeaderConfiguration
        )
    }

    /**
     * Keeps the chat-header and landscape-history flags and refreshes only the orientation.
     */
    private fun transitionToDisabledState(currentState: State) =
        State.Disabled(currentState.isChatHeaderHidden, currentState.hasBeenShownInLandscape, experience.isPortraitMode(activity))

    /**
     * Applies optional overrides to an Enabled state; each null argument keeps the current value.
     * Orientation, condensed layout and extension button are always recomputed from the resulting
     * values.
     */
    private fun refreshEnabledState(
        enabledState: State.Enabled,
        visible: Boolean? = null,
        hasBeenShownInLandscapeMode: Boolean? = null,
        isHeaderVisible: Boolean? = null,
    ): State.Enabled {

        val isHeaderHidden = isHeaderVisible ?: enabledState.isChatHeaderHidden
        val isLeaderboardVisible = visible ?: enabledState.isVisible
        val shouldShowCondensedLayout = shouldShowHeaderCondensedLayout(isHeaderHidden, extensionsFetcher.hasExtensions())
        val isPortrait = experience.isPortraitMode(activity)

        return enabledState.copy(
            isChatHeaderHidden = isHeaderHidden,
            hasBeenShownInLandscape = hasBeenShownInLandscapeMode ?: enabledState.hasBeenShownInLandscape,
            isPortrait = isPortrait,
            isVisible = isLeaderboardVisible,
            shouldShowCondensedLayout = shouldShowCondensedLayout,
            shouldDisplayExtensionButton = shouldDisplayExtensionButton(
                shouldShowCondensedLayout,
                isLeaderboardVisible
            )
        )
    }

    /**
     * Example: with the chat header hidden and extensions present, the layout is condensed, but
     * the extension button appears only if the leaderboard header is visible too; either flag
     * false hides it.
     */
    private fun shouldDisplayExtensionButton(shouldShowCondensedLayout: Boolean, isLeaderboardVisible: Boolean) =
        isLeaderboardVisible && shouldShowCondensedLayout

    /**
     * The condensed layout is used only when the chat header is hidden and extensions are present
     * at the same time.
     */
    private fun shouldShowHeaderCondensedLayout(isHeaderHidden: Boolean, hasExtensions: Boolean) =
        isHeaderHidden && hasExtensions
}
