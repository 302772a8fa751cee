/*
 * Reduces each presenter event and the current state to a new state plus the actions the presenter
 * should run. Fetching recent streams picks a target stream, and that triggers a stats fetch.
 * Stats results then set the query status. View events either change the target stream or ask for
 * navigation, definitions, clips, VODs or tracking. After every event, a change in query status
 * adds one more action that reports the new status.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary

import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryStatsDisplayWrapper
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamTime
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryPresenter.Action
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryPresenter.Event
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryPresenter.QueryStatus
import tv.twitch.android.shared.creator.analytics.stream.summary.CreatorAnalyticsStreamSummaryPresenter.State

internal object CreatorAnalyticsStreamSummaryStateMachine : (State, Event) -> StateAndAction<State, Action> {
    override fun invoke(state: State, event: Event) =
        when (event) {
            // Initialization leaves the state as it is and asks for recent streams.
            // UpdateStreamTime gets the target time as it stands, which may still be null.
            Event.Initialized ->
                state + Action.FetchRecentStreams + Action.UpdateStreamTime(state.targetStreamTime)
            is Event.RecentStreamsFetched -> {
                // Only a non-empty session list counts here. A preset target stream is kept;
                // otherwise the first session becomes the target, and its stats are fetched. A
                // null or empty list marks the query Empty with no action.
                event.recentStreams?.sessions?.firstOrNull()?.let { initialStream ->
                    val targetStreamTime = state.targetStreamTime ?: StreamTime(
                        startTime = initialStream.startedAt,
                        endTime = initialStream.endedAt
                    )
                    state.copy(
                        targetStreamTime = targetStreamTime,
                        recentStreamSessions = event.recentStreams
                    ) + Action.UpdateStreamsList(event.recentStreams) + Action.UpdateStreamTime(
                        targetStreamTime
                    ) +
                            Action.FetchStreamStats(targetStreamTime)
                } ?: state.copy(queryStatus = QueryStatus.Empty).noAction()
            }
            is Event.StreamStatsFetched ->
                event.streamStats?.let { stats ->
                    val summaryStatsDisplayWrapper = StreamSummaryStatsDisplayWrapper.fromStreamStats(stats)
                    // Any non-null stats mark the query Loaded, but the handling action is built
                    // only when there are stream summaries; otherwise null is added in its place.
                    // Null stats mark an Error.
                    state.copy(
                        streamSummaryStats = summaryStatsDisplayWrapper,
                        queryStatus = QueryStatus.Loaded
                    ) + if (stats.streamSummaries.isNotEmpty()) {
                        Action.HandleStreamStatsFetched(state.targetStreamTime, summaryStatsDisplayWrapper)
                    } else {
                        null
                    }
                } ?: state.copy(queryStatus = QueryStatus.Error).noAction()
            is Event.TimeSeriesStatsFetched -> state.copy(timeSeriesStats = event.timeSeriesStats) +
                    Action.HandleTimeSeriesStatsFetched(event.timeSeriesStats)
            is Event.StreamReferralsFetched -> state.copy(streamReferrals = event.streamReferrals) +
                    Action.HandleReferralsFetched(event.streamReferrals)
            Event.QueryError -> state.copy(queryStatus = QueryStatus.Error).noAction()
            Event.View.ShowStreamSummaryDefinitionsClick -> state + Action.ShowSummaryDefinitions
            Event.View.HideStreamSummaryDefinitionsClick -> state + Action.HideSummaryDefinitions
            Event.View.DismissStreamSummaryDefinitionsItemClick -> state + Action.DismissSummaryDefinitionsItem(
                state.streamSummaryStats
            )
            is Event.View.StreamSelected -> state.copy(
                targetStreamTime = event.streamTime,
                queryStatus = QueryStatus.Loading
            ) + Action.FetchTargetStream(event.streamTime) + Action.UpdateStreamTime(event.streamTime)
            // Next and previous leave the state unchanged and only pass the current target and
            // session list on to an action.
            Event.View.NextStreamSelected -> state + Action.ShowNextStreamSummary(
                state.targetStreamTime,
                state.recentStreamSessions
            )
            Event.View.PreviousStreamSelected -> state + Action.ShowPreviousStreamSummary(
                state.targetStreamTime,
                state.recentStreamSessions
            )
            // A retry always shows Loading, but it refetches only when a target stream time is
            // known.
            Event.View.ReFetchStreamSummary -> state.copy(
                queryStatus = QueryStatus.Loading
            ) + state.targetStreamTime.takeIf { it != null }?.let {
                Action.FetchTargetStream(it)
            }
            is Event.View.TopClipClicked -> state + Action.ShowTopClip(event.clipModel)
            is Event.View.VodClicked -> state + Action.ShowVod(event.vodModel)
            is Event.View.GraphBarClicked -> state + Action.TrackGraphBarClick(event.trackingString)
        }.run {
            // Compares the status before and after the event. For example, Loading to Loaded
            // yields an extra HandleQueryStatusChange(Loaded), while Loaded to Loaded adds
            // nothing.
            if (state.queryStatus != newState.queryStatus) {
                this + Action.HandleQueryStatusChange(newState.queryStatus)
            } else {
                this
            }
        }
}
