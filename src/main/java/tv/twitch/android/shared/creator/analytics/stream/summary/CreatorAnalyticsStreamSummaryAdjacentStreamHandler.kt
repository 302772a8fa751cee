/*
 * Moves the stream summary to a neighbouring session. It finds the shown stream in the recent list
 * by start time, steps by the fixed adjustment, and pushes a StreamSelected event for that
 * session.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary

import tv.twitch.android.shared.creator.analytics.pub.models.StreamSessions
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamTime

internal class CreatorAnalyticsStreamSummaryAdjacentStreamHandler(
    private val adjustment: Int,
    private val presenter: CreatorAnalyticsStreamSummaryPresenter
) : (StreamTime, StreamSessions) -> Unit? {

    override fun invoke(targetStreamTime: StreamTime, recentStreams: StreamSessions): Unit? {
        // With no match, indexOfFirst gives -1, so an adjustment of 1 lands on index 0. An index
        // past either end makes getOrNull return null, and nothing is pushed.
        val currentIndex = recentStreams.sessions.indexOfFirst { it.startedAt == targetStreamTime.startTime }
        val index = currentIndex + adjustment
        return recentStreams.sessions.getOrNull(index)?.let {
            presenter.stateMachine.pushEvent(
                CreatorAnalyticsStreamSummaryPresenter.Event.View.StreamSelected(
                    streamTime = StreamTime(
                        startTime = it.startedAt,
                        endTime = it.endedAt
                    )
                )
            )
        }
    }
}
