/*
 * Shows and hides a paged view of channel leaderboards and relays what happens inside it. A
 * showPager request is paired with the latest data-source state and turned into a Displayed or
 * Hidden presenter state. The view-and-state subscription then builds the page adapter, shows or
 * hides the display and toggles back-press handling. View clicks and per-page username clicks feed
 * two dispatchers. One carries public events for callers, and the other carries tracking events
 * that are sent only once a Loaded data state exists.
 */
package tv.twitch.android.shared.leaderboards.pager

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.shared.leaderboards.LeaderboardsViewEvent
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataSource
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataState
import tv.twitch.android.shared.leaderboards.repository.eligibility.ChannelPurchaseEligibility
import tv.twitch.android.shared.leaderboards.tracking.LeaderboardsTracker

class LeaderboardsPagerPresenter @Inject constructor(
    private val pagerAdapterFactory: LeaderboardsPagerAdapterFactory,
    viewDelegateFactory: LeaderboardsPagerViewDelegateFactory,
    private val dataSource: LeaderboardsDataSource,
    private val leaderboardsTracker: LeaderboardsTracker,
    private val backPressManager: BackPressManager,
) : RxPresenter<LeaderboardsPagerPresenter.State, LeaderboardsPagerViewDelegate>() {

    /**
     * Set from outside through attachLeaderboardsPagerDisplayer; while it is null, the show, hide
     * and isPagerDisplayed calls are skipped.
     */
    private var pagerDisplay: LeaderboardsPagerDisplay? = null
    /**
     * Replaced on every Displayed render and read by the hidden-tracking branch to find the page
     * in view.
     */
    private var pagerAdapter: PresenterPagerAdapter? = null
    /**
     * Carries the tab requested by showPager until it is paired with a data state.
     */
    private val pagerDisplayRequestSubject = StateObserver<LeaderboardType>()
    /**
     * Internal tracking events; observeTrackingEvents only forwards them after a Loaded data state
     * has been seen.
     */
    private val trackedEventsDispatcher = EventDispatcher<TrackedEvent>()
    /**
     * Public stream handed out by observePagerEvents.
     */
    private val pagerEventDispatcher = EventDispatcher<LeaderboardsViewEvent>()

    init {
        registerViewFactory(viewDelegateFactory)
        // withLatestFrom only emits after the data source has emitted at least once, so an earlier
        // showPager request is dropped rather than queued.
        directSubscribe(
            pagerDisplayRequestSubject
                .stateObserver()
                .withLatestFrom(
                    dataSource.observeLeaderboardsState(),
                    { selectedType, dataState -> selectedType to dataState }
                )
        ) { (selectedType, dataState) ->
            when (dataState) {
                is LeaderboardsDataState.Init,
                is LeaderboardsDataState.Loading,
                is LeaderboardsDataState.Error -> { pushState(State.Hidden) }
                is LeaderboardsDataState.Loaded -> {
                    // For example, showPager while the state is Loading pushes Hidden, while a
                    // Loaded state with two enabled types pushes Displayed with those two page
                    // types.
                    pushState(
                        State.Displayed(
                            selectedType = selectedType,
                            pageTypes = dataState.enabledLeaderboardTypes,
                            purchaseEligibility = dataState.purchaseEligibility,
                        )
                    )
                    // Called only after the Displayed state has been pushed.
                    viewDelegateFactory.inflate()
                }
            }
        }

        // Runs for every view and state pair, so a repeated Hidden state repeats the hide, detach
        // and tracking steps.
        directSubscribe(viewAndStateObserver()) { (view, state) ->
            if (state == State.Hidden) {
                pagerDisplay?.hide()
                viewDelegateFactory.detach()
                backPressManager.disableBackPressFor(this)
                // Drives the hidden-tracking branch, which needs pagerAdapter and a current
                // LeaderboardsDetailedPresenter.
                trackedEventsDispatcher.pushEvent(TrackedEvent.DetailedLeaderboardHidden)
            } else if (state is State.Displayed) {
                // A new adapter and new username-click subscription are built on each Displayed
                // state.
                initializeAdapter(state.pageTypes, view)
                pagerDisplay?.show(view)
                // A back press pushes Hidden, which re-enters this subscription through the Hidden
                // branch.
                backPressManager.enableBackPressFor(this) { pushState(State.Hidden) }
            }
            view.render(state)
        }
        observeTrackingEvents()
    }

    /**
     * View clicks are handled only while the view is attached, because the subscription ends on
     * VIEW_DETACHED.
     */
    override fun attach(viewDelegate: LeaderboardsPagerViewDelegate) {
        super.attach(viewDelegate)

        directSubscribe(
            viewDelegate.eventObserver(),
            DisposeOn.VIEW_DETACHED
        ) { event ->
            when (event) {
                LeaderboardsPagerViewDelegate.Event.DismissClicked -> pushState(State.Hidden)
                is LeaderboardsPagerViewDelegate.Event.MakeContributionClicked -> {
                    // The pager is hidden before the contribution event goes out, so callers
                    // receive it with the pager already closing.
                    pushState(State.Hidden)
                    pagerEventDispatcher.pushEvent(
                        LeaderboardsViewEvent.MakeContributionClicked(
                            event.type,
                            event.buttonText,
                        )
                    )
                    trackedEventsDispatcher.pushEvent(TrackedEvent.ContributionButtonClicked(event.type))
                }
                is LeaderboardsPagerViewDelegate.Event.TabChanged -> {
                    // One tab switch yields two events: the tracked previous and current tab pair,
                    // and a public update that carries only the new tab.
                    trackedEventsDispatcher.pushEvent(
                        TrackedEvent.LeaderboardTabChanged(
                            previousTab = event.previousTabType,
                            currentTab = event.currentTabType,
                        )
                    )
                    pagerEventDispatcher.pushEvent(
                        LeaderboardsViewEvent.ActiveLeaderboardUpdated(event.currentTabType)
                    )
                }
            }
        }
    }

    /**
     * Must be called before show or hide can reach a display.
     */
    fun attachLeaderboardsPagerDisplayer(pagerDisplay: LeaderboardsPagerDisplay) {
        this.pagerDisplay = pagerDisplay
    }

    fun observePagerEvents(): Flowable<LeaderboardsViewEvent> {
        return pagerEventDispatcher.eventObserver()
    }

    fun showPager(selectedType: LeaderboardType) {
        pagerDisplayRequestSubject.pushState(selectedType)
    }

    fun hidePager() {
        // The Hidden state is pushed only when the display reports the pager as shown, so a closed
        // pager is not hidden or tracked twice.
        if (pagerDisplay?.isPagerDisplayed() == true) {
            pushState(State.Hidden)
        }
    }

    /**
     * Precondition: every presenter the factory puts in the adapter must be a
     * LeaderboardsDetailedPresenter, because the cast below fails for any other presenter.
     */
    private fun initializeAdapter(pageTypes: List<LeaderboardType>, viewDelegate: LeaderboardsPagerViewDelegate) {
        val pagerAdapter = pagerAdapterFactory.createPagerAdapter(pageTypes).also {
            registerInternalObjectForLifecycleEvents(it)
        }
        viewDelegate.setAdapter(pagerAdapter)

        // Forward username clicks from every page as tracked events
        val internalPresenterEventObservers = pagerAdapter.presenters.map { basePresenter ->
            val detailedPresenter = basePresenter as LeaderboardsDetailedPresenter
            // Each page gets its own stream of UsernameClicked events, tagged with that page's
            // leaderboard type. For example, two page types give two streams.
            detailedPresenter
                .observeLeaderboardDetailEvents()
                .ofType(LeaderboardsDetailedAdapterBinder.Event.UsernameClicked::class.java)
                .map { usernameClickedEvent ->
                    TrackedEvent.UsernameClicked(
                        userId = usernameClickedEvent.userId,
                        username = usernameClickedEvent.username,
                        type = basePresenter.leaderboardType
                    )
                }
        }

        // The per-page streams are merged so that one subscription handles clicks from all pages.
        // Each click is both tracked and forwarded as a public event carrying the username.
        directSubscribe(Flowable.merge(internalPresenterEventObservers)) { event ->
            trackedEventsDispatcher.pushEvent(event)
            pagerEventDispatcher.pushEvent(
                LeaderboardsViewEvent.UsernameClicked(event.username)
            )
        }
        // Stored last, after the adapter has been set on the view and its clicks are wired.
        this.pagerAdapter = pagerAdapter
    }

    /**
     * Tracking events that arrive before any Loaded state are dropped. This includes the
     * contribution click, even though it does not use the data state.
     */
    private fun observeTrackingEvents() {
        directSubscribe(
            trackedEventsDispatcher.eventObserver()
                .withLatestFrom(
                    dataSource
                        .observeLeaderboardsState()
                        .ofType(LeaderboardsDataState.Loaded::class.java),
                    { event, dataState ->
                        event to dataState
                    }
                )
        ) { (event, dataState) ->
            when (event) {
                TrackedEvent.DetailedLeaderboardHidden -> {
                    // With no adapter, the pager was never displayed, so there is no page to
                    // report.
                    val pagerAdapter = pagerAdapter ?: return@directSubscribe
                    pagerAdapter.currentPresenter.let { presenter ->
                        if (presenter is LeaderboardsDetailedPresenter) {
                            // Tracked only when the current page is a detailed presenter with a
                            // non-null leaderboard type.
                            presenter.leaderboardType?.let { type ->
                                leaderboardsTracker.trackDetailedLeaderboardHidden(
                                    currentType = type,
                                    channelId = dataState.channelId,
                                    leaderboardsSettings = dataState.leaderboardsSettings,
                                    leaderboards = dataState.channelLeaderboards
                                )
                            }
                        }
                    }
                }
                is TrackedEvent.LeaderboardTabChanged -> {
                    leaderboardsTracker.trackLeaderboardsTabSwitch(
                        previousType = event.previousTab,
                        newType = event.currentTab,
                        channelId = dataState.channelId,
                        leaderboardsSettings = dataState.leaderboardsSettings,
                        leaderboards = dataState.channelLeaderboards
                    )
                }
                is TrackedEvent.ContributionButtonClicked -> {
                    leaderboardsTracker.trackContributionButtonClick(
                        currentType = event.type,
                        contributionSource = LeaderboardsTracker.ContributionSource.LEADERBOARD_DETAIL
                    )
                }
                is TrackedEvent.UsernameClicked -> {
                    leaderboardsTracker.trackLeaderboardUsernameClick(
                        channelId = dataState.channelId,
                        userId = event.userId,
                        currentType = event.type,
                        leaderboardsSettings = dataState.leaderboardsSettings,
                        leaderboards = dataState.channelLeaderboards
                    )
                }
            }
        }
    }

    /**
     * Serves as both the presenter state and the state rendered by the view delegate.
     */
    sealed class State : PresenterState, ViewDelegateState {
        /**
         * Holds the tab to open, the tabs to build as pages, and the purchase eligibility from the
         * Loaded data state.
         */
        data class Displayed(
            val selectedType: LeaderboardType,
            val pageTypes: List<LeaderboardType>,
            val purchaseEligibility: ChannelPurchaseEligibility,
        ) : State()
        object Hidden : State()
    }

    /**
     * Kept private; these events only reach LeaderboardsTracker through observeTrackingEvents.
     */
    private sealed class TrackedEvent {
        object DetailedLeaderboardHidden : TrackedEvent()
        data class LeaderboardTabChanged(
            val previousTab: LeaderboardType,
            val currentTab: LeaderboardType
        ) : TrackedEvent()

        /**
         * Carries the page's type so the tracker can tell which leaderboard the click came from.
         */
        data class UsernameClicked(
            val userId: String,
            val username: String,
            val type: LeaderboardType
        ) : TrackedEvent()

        data class ContributionButtonClicked(val type: LeaderboardType) : TrackedEvent()
    }
}
