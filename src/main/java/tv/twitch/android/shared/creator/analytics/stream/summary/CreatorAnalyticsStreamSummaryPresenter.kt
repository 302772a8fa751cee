/*
 * Drives the creator stream-summary analytics screen through a state machine: each event is
 * reduced to a new State plus one Action, and the action handler runs the side effects (API
 * fetches, adapter binding, date-switcher visibility, navigation, tracking). Fetch callbacks push
 * their results back in as events, so every network result goes through the same reducer as user
 * input. Startup pushes Initialized, which loads the recent stream sessions and hands them to the
 * menu and date switcher. Selecting a stream then fetches its summary stats, and only after those
 * arrive are the time-series and referral stats requested for the same stream window. View,
 * adapter, date-switcher and menu events are all translated into Event.View values before reaching
 * the machine.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary

import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.creator.analytics.pub.CreatorAnalyticsApi
import tv.twitch.android.shared.creator.analytics.pub.models.StreamReferrals
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSessions
import tv.twitch.android.shared.creator.analytics.pub.models.StreamStats
import tv.twitch.android.shared.creator.analytics.pub.models.TimeSeriesStats
import tv.twitch.android.shared.creator.analytics.stream.summary.dateswitcher.CreatorAnalyticsStreamSummaryDateSwitcherPresenter
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryStatsDisplayWrapper
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryTimeSeriesDisplayModel
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamTime
import tv.twitch.android.shared.creator.analytics.stream.summary.summarydefinitions.SummaryDefinitionsPresenter
import tv.twitch.android.shared.creator.analytics.stream.summary.tracker.CreatorAnalyticsStreamSummaryImpressionTrackerProvider
import tv.twitch.android.shared.creator.analytics.stream.summary.tracker.CreatorAnalyticsStreamSummaryTracker
import tv.twitch.android.shared.preferences.CreatorModePreferences
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.util.NullableUtils

/**
 * Holds no mutable fields of its own; all screen data lives in the state machine's State, and
 * collaborators are only called from the action handler or event subscriptions.
 */
class CreatorAnalyticsStreamSummaryPresenter @Inject constructor(
    private val creatorAnalyticsApi: CreatorAnalyticsApi,
    private val twitchAccountManager: TwitchAccountManager,
    private val streamSummaryStatsAdapterBinder: StreamSummaryAdapterBinder,
    private val menuPresenter: CreatorAnalyticsStreamSummaryMenuPresenter,
    private val summaryDefinitionsPresenter: SummaryDefinitionsPresenter,
    private val creatorModePreferences: CreatorModePreferences,
    private val dateSwitcherPresenter: CreatorAnalyticsStreamSummaryDateSwitcherPresenter,
    private val tracker: CreatorAnalyticsStreamSummaryTracker,
    private val impressionTrackerProvider: CreatorAnalyticsStreamSummaryImpressionTrackerProvider,
    private val analyticsRouter: InternalCreatorAnalyticsStreamSummaryRouter,
    initialTargetStreamTime: StreamTime
) : RxPresenter<CreatorAnalyticsStreamSummaryPresenter.State, CreatorAnalyticsStreamSummaryViewDelegate>() {

    /**
     * Besides being rendered, the status decides date-switcher visibility in handleQueryStatus:
     * Loading and Loaded show it, Empty and Error hide it.
     */
    enum class QueryStatus {
        Loading,
        Loaded,
        Empty,
        Error
    }

    /**
     * targetStreamTime is the stream whose summary is being shown; it is null when the initial
     * time fails validation. The time-series and referral fields are private, so they take part in
     * equality and copying but are not read from outside.
     */
    data class State constructor(
        val targetStreamTime: StreamTime? = null,
        val recentStreamSessions: StreamSessions? = null,
        val streamSummaryStats: StreamSummaryStatsDisplayWrapper? = null,
        private val timeSeriesStats: TimeSeriesStats? = null,
        private val streamReferrals: StreamReferrals? = null,
        val queryStatus: QueryStatus = QueryStatus.Loading
    ) : PresenterState, ViewDelegateState

    /**
     * Events are the only input to the reducer; View events come from the UI, the menu or
     * adjacent-stream navigation, while the rest are pushed by fetch callbacks.
     */
    sealed class Event : StateUpdateEvent {

        /**
         * Implements ViewDelegateEvent so the base presenter's view event stream can feed these
         * straight into the state machine.
         */
        sealed class View : Event(), ViewDelegateEvent {
            data class GraphBarClicked(val trackingString: String?) : View()
            object PreviousStreamSelected : View()
            object NextStreamSelected : View()
            data class TopClipClicked(val clipModel: ClipModel) : View()
            data class VodClicked(val vodModel: VodModel) : View()
            object ShowStreamSummaryDefinitionsClick : View()
            object HideStreamSummaryDefinitionsClick : View()
            object DismissStreamSummaryDefinitionsItemClick : View()
            object ReFetchStreamSummary : View()

            data class StreamSelected(val streamTime: StreamTime) : View()
        }

        /**
         * Pushed once at the end of init to start loading the recent sessions.
         */
        object Initialized : Event()

        /**
         * Pushed only by the error callback of the summary fetch; the other fetches register no
         * error handler.
         */
        object QueryError : Event()
        data class StreamStatsFetched(val streamStats: StreamStats?) : Event()
        data class TimeSeriesStatsFetched(val timeSeriesStats: TimeSeriesStats?) :
            Event()

        data class RecentStreamsFetched(val recentStreams: StreamSessions?) : Event()
        data class StreamReferralsFetched(val streamReferrals: StreamReferrals?) : Event()
    }

    /**
     * Each action is executed by the handler built in init; the reducer never performs side
     * effects itself.
     */
    sealed class Action : PresenterAction {
        data class UpdateStreamTime constructor(val streamTime: StreamTime?) : Action()
        data class UpdateStreamsList constructor(val recentStreamSessions: StreamSessions?) : Action()
        object FetchRecentStreams : Action()
        data class FetchStreamStats constructor(val streamTime: StreamTime?) : Action()
        data class FetchTargetStream constructor(val streamTime: StreamTime?) : Action()
        class FetchSecondaryStatsForStream protected constructor() : Action() {
            val streamTime: StreamTime? = null

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FetchSecondaryStatsForStream) return false
                return streamTime == other.streamTime
            }

            override fun hashCode(): Int {
                return streamTime?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "FetchSecondaryStatsForStream(streamTime=$streamTime)"
            }
        }

        data class HandleStreamStatsFetched constructor(val streamTime: StreamTime?, val streamStats: StreamSummaryStatsDisplayWrapper?) : Action()
        data class HandleTimeSeriesStatsFetched constructor(val timeSeriesStats: TimeSeriesStats?) : Action()
        data class HandleReferralsFetched constructor(val referrals: StreamReferrals?) : Action()
        data class ShowPreviousStreamSummary constructor(val currentSelection: StreamTime?, val recentStreamSessions: StreamSessions?) : Action()
        data class ShowNextStreamSummary constructor(val currentSelection: StreamTime?, val recentStreamSessions: StreamSessions?) : Action()
        object ShowSummaryDefinitions : Action()
        object HideSummaryDefinitions : Action()
        data class DismissSummaryDefinitionsItem constructor(val streamStats: StreamSummaryStatsDisplayWrapper?) : Action()
        data class HandleQueryStatusChange constructor(val queryStatus: QueryStatus) : Action()
        data class ShowTopClip(val clipModel: ClipModel) : Action()

        data class ShowVod(val vodModel: VodModel) : Action()
        data class TrackGraphBarClick(val trackingString: String?) : Action()
    }

    companion object {

        /**
         * Truncates toward zero, so a stream lasting 5,400,000 ms gives 90 minutes and one lasting
         * 119,999 ms gives 1.
         */
        private fun durationInMinutes(streamTime: StreamTime): Long {
            return TimeUnit.MILLISECONDS.toMinutes(streamTime.endTime.time - streamTime.startTime.time)
        }

        /**
         * Both start and end must be positive epoch milliseconds; if either is zero or negative
         * the whole time is dropped and the state starts with no target stream.
         */
        private fun validate(streamTime: StreamTime): StreamTime? {
            return if (streamTime.startTime.time > 0 && streamTime.endTime.time > 0) streamTime else null
        }

        /**
         * Pure reducer: returns the next state and the single action to run, and never touches
         * collaborators.
         */
        private fun Event.toStateAndAction(state: State): StateAndAction<State, Action> {
            return when (this) {
                is Event.View -> toStateAndAction(state)
                Event.Initialized -> StateAndAction(state, Action.FetchRecentStreams)
                is Event.RecentStreamsFetched -> StateAndAction(
                    state.copy(recentStreamSessions = recentStreams),
                    Action.UpdateStreamsList(recentStreams)
                )
                is Event.StreamStatsFetched -> {
                    // Null stats from the API become null display stats, which the next line turns
                    // into Empty rather than an error.
                    val displayStats = streamStats?.let { StreamSummaryStatsDisplayWrapper.fromStreamStats(it) }
                    // The action carries state.targetStreamTime so the handler can request
                    // secondary stats for the same stream; the copy does not change that field, so
                    // old and new state agree on it.
                    StateAndAction(
                        state.copy(
                            streamSummaryStats = displayStats,
                            queryStatus = if (displayStats != null) QueryStatus.Loaded else QueryStatus.Empty
                        ),
                        Action.HandleStreamStatsFetched(state.targetStreamTime, displayStats)
                    )
                }
                is Event.TimeSeriesStatsFetched -> StateAndAction(
                    state.copy(timeSeriesStats = timeSeriesStats),
                    Action.HandleTimeSeriesStatsFetched(timeSeriesStats)
                )
                is Event.StreamReferralsFetched -> StateAndAction(
                    state.copy(streamReferrals = streamReferrals),
                    Action.HandleReferralsFetched(streamReferrals)
                )
                // Error only changes status, which hides the date switcher; the stats already in
                // state are kept.
                Event.QueryError -> StateAndAction(
                    state.copy(queryStatus = QueryStatus.Error),
                    Action.HandleQueryStatusChange(QueryStatus.Error)
                )
            }
        }

        /**
         * Navigation events pass the current selection and session list into the action, so the
         * handler works from this state snapshot rather than reading the machine again.
         */
        private fun Event.View.toStateAndAction(state: State): StateAndAction<State, Action> {
            return when (this) {
                Event.View.NextStreamSelected -> StateAndAction(state, Action.ShowNextStreamSummary(state.targetStreamTime, state.recentStreamSessions))
                Event.View.PreviousStreamSelected -> StateAndAction(state, Action.ShowPreviousStreamSummary(state.targetStreamTime, state.recentStreamSessions))
                Event.View.ShowStreamSummaryDefinitionsClick -> StateAndAction(state, Action.ShowSummaryDefinitions)
                Event.View.HideStreamSummaryDefinitionsClick -> StateAndAction(state, Action.HideSummaryDefinitions)
                // Passes the current stats so the dismissal is ignored when nothing has loaded
                // yet.
                Event.View.DismissStreamSummaryDefinitionsItemClick -> StateAndAction(state, Action.DismissSummaryDefinitionsItem(state.streamSummaryStats))
                is Event.View.StreamSelected -> StateAndAction(
                    state.copy(targetStreamTime = streamTime, queryStatus = QueryStatus.Loading),
                    Action.FetchStreamStats(streamTime)
                )
                is Event.View.TopClipClicked -> StateAndAction(state, Action.ShowTopClip(clipModel))
                is Event.View.VodClicked -> StateAndAction(state, Action.ShowVod(vodModel))
                // A refetch restarts from the session list rather than refetching the current
                // stream's stats.
                Event.View.ReFetchStreamSummary -> StateAndAction(state, Action.FetchRecentStreams)
                is Event.View.GraphBarClicked -> StateAndAction(state, Action.TrackGraphBarClick(trackingString))
            }
        }
    }

    /**
     * Assigned in init before any event is pushed; the view, menu and fetch callbacks all push
     * into this one machine.
     */
    internal val stateMachine: StateMachine<State, Event, Action>

    /**
     * Order matters here: the machine must exist and be registered before Initialized is pushed,
     * and view events are subscribed before the first action can run.
     */
    init {
        // An invalid initial time leaves targetStreamTime null; status still starts as Loading.
        val state = State(validate(initialTargetStreamTime))
        stateMachine = StateMachine<State, Event, Action>(
            initialState = state,
            actionHandler = { action ->
                when (action) {
                    is Action.FetchRecentStreams ->
                        fetchRecentStreams()
                    is Action.FetchStreamStats -> {
                        // Showing the switcher before the request keeps it visible while the new
                        // stream loads; the result later moves status to Loaded, Empty or Error.
                        handleQueryStatus(QueryStatus.Loading)
                        fetchStreamStats(action.streamTime?.startTime)
                    }
                    is Action.FetchTargetStream ->
                        fetchStreamStats(action.streamTime?.startTime)
                    is Action.FetchSecondaryStatsForStream ->
                        fetchSecondaryStatsForStream(action.streamTime)
                    is Action.HandleStreamStatsFetched -> {
                        // Mirrors the status the reducer already put in state, so switcher
                        // visibility matches the rendered status.
                        handleQueryStatus(if (action.streamStats != null) QueryStatus.Loaded else QueryStatus.Empty)
                        action.streamStats?.let {
                            // The second argument is true until the user has dismissed the
                            // definitions item, so that item keeps appearing on every bind until
                            // dismissal is saved.
                            streamSummaryStatsAdapterBinder.bindStreamStats(it, !creatorModePreferences.hasDismissedSummaryDefinitionsItem)
                        }
                        // Runs even when stats came back null, as long as a target stream is set.
                        fetchSecondaryStatsForStream(action.streamTime)
                    }
                    is Action.HandleReferralsFetched ->
                        streamSummaryStatsAdapterBinder.bindReferralStats(action.referrals)
                    is Action.HandleTimeSeriesStatsFetched ->
                        streamSummaryStatsAdapterBinder.bindTimeSeriesStats(action.timeSeriesStats)
                    is Action.UpdateStreamsList -> {
                        // The menu and the date switcher both receive the same session list, so
                        // their views of the available streams stay in step.
                        menuPresenter.updateStreamSessions(action.recentStreamSessions)
                        dateSwitcherPresenter.updateStreamSessions(action.recentStreamSessions)
                    }
                    is Action.UpdateStreamTime ->
                        dateSwitcherPresenter.updateStreamDate(action.streamTime)
                    is Action.DismissSummaryDefinitionsItem ->
                        dismissSummaryDefinitionItem(action.streamStats)
                    is Action.ShowSummaryDefinitions ->
                        showSummaryDefinitions()
                    is Action.HideSummaryDefinitions ->
                        hideSummaryDefinitions()
                    is Action.ShowNextStreamSummary ->
                        showAdjacentStreamSummary(
                            action.currentSelection,
                            action.recentStreamSessions,
                            -1
                        )
                    is Action.ShowPreviousStreamSummary ->
                        showAdjacentStreamSummary(
                            action.currentSelection,
                            action.recentStreamSessions,
                            1
                        )
                    is Action.HandleQueryStatusChange ->
                        handleQueryStatus(action.queryStatus)
                    is Action.ShowVod ->
                        analyticsRouter.openVodInTheatre(action.vodModel)
                    is Action.ShowTopClip ->
                        analyticsRouter.openClipInTheatre(action.clipModel)
                    is Action.TrackGraphBarClick ->
                        tracker.trackGraphClick(action.trackingString)
                }
            },
            processor = { currentState, event -> event.toStateAndAction(currentState) }
        )

        // Forwards this presenter's lifecycle callbacks to the definitions and date-switcher
        // presenters.
        registerSubPresentersForLifecycleEvents(summaryDefinitionsPresenter, dateSwitcherPresenter)
        registerStateMachine(stateMachine)
        // Re-renders the attached view whenever the state machine emits a new State.
        renderViewOnStateChange()
        viewEventObserver().directSubscribe(onNext = stateMachine::pushEvent)
        // Triggers FetchRecentStreams, which is what first populates the menu and switcher.
        stateMachine.pushEvent(Event.Initialized)
        registerForMenuEvents()
    }

    /**
     * Fires the page view on every activation, not only on the first.
     */
    override fun onActive() {
        super.onActive()
        tracker.trackInsightsPageView()
    }

    override fun attach(viewDelegate: CreatorAnalyticsStreamSummaryViewDelegate) {
        super.attach(viewDelegate)
        // The impression tracker is handed to the view together with the adapter so rows can
        // report impressions.
        viewDelegate.setAdapter(streamSummaryStatsAdapterBinder, impressionTrackerProvider.impressionTracker)
        // Subscriptions here are scoped to VIEW_DETACHED, so each attach creates a fresh set
        // instead of stacking onto earlier ones.
        streamSummaryStatsAdapterBinder.listEventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
                when (event) {
                    is StreamSummaryAdapterBinder.Event.ShowSummaryDefinitionsClicked -> {
                        // Tracking happens here, at the adapter level, before the event is
                        // converted; the reducer itself does no tracking.
                        tracker.trackDefinitionsItemShow()
                        Event.View.ShowStreamSummaryDefinitionsClick
                    }
                    is StreamSummaryAdapterBinder.Event.DismissSummaryDefinitionsItemClicked -> {
                        tracker.trackDefinitionsItemDismissed()
                        Event.View.DismissStreamSummaryDefinitionsItemClick
                    }
                    is StreamSummaryAdapterBinder.Event.TopClipClicked -> Event.View.TopClipClicked(
                        event.clipModel
                    )
                    is StreamSummaryAdapterBinder.Event.GraphBarClicked -> Event.View.GraphBarClicked(
                        event.trackingString
                    )
                    is StreamSummaryAdapterBinder.Event.VodClicked -> Event.View.VodClicked(event.vodModel)
                }.let(stateMachine::pushEvent)
            }
        // The bottom sheet comes from the view, so the definitions presenter can only show or hide
        // it after attach.
        summaryDefinitionsPresenter.registerBottomSheet(viewDelegate.bottomSheetBehaviorViewDelegate)
        dateSwitcherPresenter.setViewDelegateContainer(viewDelegate.getSwitcherViewContainer())
        dateSwitcherPresenter.dateSwitcherViewEventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { event ->
                when (event) {
                    // Next and previous buttons produce the same events as swipes, so both routes
                    // share showAdjacentStreamSummary.
                    CreatorAnalyticsStreamSummaryDateSwitcherPresenter.Event.View.NextButtonClicked -> Event.View.NextStreamSelected
                    CreatorAnalyticsStreamSummaryDateSwitcherPresenter.Event.View.PreviousButtonClicked -> Event.View.PreviousStreamSelected
                }.let(stateMachine::pushEvent)
            }
        viewDelegate.contentListEventObserver().directSubscribe(DisposeOn.VIEW_DETACHED) {
            val action = when (it) {
                // A left swipe maps to the next stream and a right swipe to the previous one.
                ContentListViewDelegate.ListViewEvent.SwipedLeft -> Event.View.NextStreamSelected
                ContentListViewDelegate.ListViewEvent.SwipedRight -> Event.View.PreviousStreamSelected
                // Refresh and scroll events give null and are dropped, so the swipe tracking below
                // only counts real stream changes.
                ContentListViewDelegate.ListViewEvent.PullToRefresh,
                ContentListViewDelegate.ListViewEvent.ScrolledToBottom,
                ContentListViewDelegate.ListViewEvent.ScrolledToTop -> null
            }
            action?.let {
                tracker.trackChangeStreamSwipe()
                stateMachine.pushEvent(it)
            }
        }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        streamSummaryStatsAdapterBinder.onConfigurationChanged()
    }

    /**
     * Subscribed once in init, not per attach, so menu events reach the machine even while no view
     * is attached.
     */
    private fun registerForMenuEvents() {
        menuPresenter.eventObserver()
            .directSubscribe { event ->
                when (event) {
                    // Menu events are tracked selectively, but every one of them, tracked or not,
                    // is pushed into the machine below.
                    Event.View.ReFetchStreamSummary -> {
                        // no-op
                    }
                    Event.View.ShowStreamSummaryDefinitionsClick -> tracker.trackInfoButtonShow()
                    is Event.View.StreamSelected -> tracker.trackCalendarDateSelected()
                    Event.View.DismissStreamSummaryDefinitionsItemClick,
                    Event.View.HideStreamSummaryDefinitionsClick,
                    Event.View.NextStreamSelected,
                    Event.View.PreviousStreamSelected,
                    is Event.View.TopClipClicked,
                    is Event.View.VodClicked,
                    is Event.View.GraphBarClicked -> {
                        // no-op
                    }
                }
                stateMachine.pushEvent(event)
            }
    }

    private fun fetchRecentStreams() {
        // Success pushes the sessions as an event; no error callback is registered, so a failure
        // leaves the session list as it was.
        creatorAnalyticsApi.fetchRecentStreams(twitchAccountManager.getUserId())
            .asyncSubscribe { stateMachine.pushEvent(Event.RecentStreamsFetched(it.get())) }
    }

    private fun fetchStreamStats(date: Date?) {
        // Clearing first removes the previous stream's rows before the new result arrives.
        streamSummaryStatsAdapterBinder.clear()
        // Only the start time is sent as the date; a null date is passed through unchanged.
        creatorAnalyticsApi.fetchStreamSummaries(twitchAccountManager.getUserId(), date = date)
            .asyncSubscribe({ stateMachine.pushEvent(Event.StreamStatsFetched(it.get())) },
                { stateMachine.pushEvent(Event.QueryError) })
    }

    /**
     * Does nothing when streamTime is null; otherwise it starts two independent requests whose
     * results arrive as separate events and bind separately.
     */
    private fun fetchSecondaryStatsForStream(streamTime: StreamTime?) {
        streamTime?.let {
            // Granularity is chosen from the stream length in whole minutes, for example 90 for a
            // 90-minute stream.
            val granularity = StreamSummaryTimeSeriesDisplayModel.granularityForDurationInMinutes(durationInMinutes(it))
            // Uses the device's default time zone, so the buckets follow local time.
            creatorAnalyticsApi.fetchTimeSeriesStats(twitchAccountManager.getUserId(), it.startTime, it.endTime, TimeZone.getDefault(), granularity)
                .asyncSubscribe { stateMachine.pushEvent(Event.TimeSeriesStatsFetched(it.get())) }
            // Passes a fixed count of 10 along with the same start and end bounds as the
            // time-series request.
            creatorAnalyticsApi.fetchStreamReferrals(
                twitchAccountManager.getUserId(),
                it.startTime,
                it.endTime,
                10
            ).asyncSubscribe { stateMachine.pushEvent(Event.StreamReferralsFetched(it.get())) }
        }
    }

    /**
     * Ignored when no stats are loaded; otherwise the dismissal is saved so later binds pass false
     * for the definitions item.
     */
    private fun dismissSummaryDefinitionItem(streamStats: StreamSummaryStatsDisplayWrapper?) {
        streamStats?.let {
            creatorModePreferences.hasDismissedSummaryDefinitionsItem = true
            streamSummaryStatsAdapterBinder.dismissDefinitionsItem()
        }
    }

    private fun showSummaryDefinitions() {
        summaryDefinitionsPresenter.show()
    }

    private fun hideSummaryDefinitions() {
        summaryDefinitionsPresenter.hide()
    }

    /**
     * direction is an index offset into the session list: next uses -1 and previous uses +1.
     */
    private fun showAdjacentStreamSummary(currentStreamSelection: StreamTime?, recentStreamSessions: StreamSessions?, direction: Int) {
        // Runs only when both a current selection and a session list exist.
        NullableUtils.ifNotNull(currentStreamSelection, recentStreamSessions) { streamTime, streamSessions ->
            val sessions = streamSessions.sessions
            // The current stream is matched by exact start time; if none matches, the index is -1
            // and nothing happens.
            val currentIndex = sessions.indexOfFirst { it.startedAt == streamTime.startTime }
            if (currentIndex >= 0) {
                // getOrNull stops navigation at either end, for example next from index 0 looks up
                // -1 and does nothing. A hit pushes StreamSelected, which sets the new target and
                // fetches its stats like a menu selection.
                sessions.getOrNull(currentIndex + direction)?.let { session ->
                    stateMachine.pushEvent(Event.View.StreamSelected(StreamTime(session.startedAt, session.endedAt)))
                }
            }
        }
    }

    /**
     * Empty and Error hide the switcher, so after a failed or empty load the user cannot step to
     * adjacent streams.
     */
    private fun handleQueryStatus(queryStatus: QueryStatus) {
        if (queryStatus == QueryStatus.Loading || queryStatus == QueryStatus.Loaded) {
            dateSwitcherPresenter.show()
        } else {
            dateSwitcherPresenter.hide()
        }
    }
}
