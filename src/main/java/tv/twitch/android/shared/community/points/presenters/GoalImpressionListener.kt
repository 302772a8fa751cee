/*
 * Records a goal impression once the broadcaster is known. It sends the goal model, its adapter
 * position and whether the stream is live to the presenter's community points tracker.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.community.points.ui.GoalItem

private class GoalImpressionListener(
    private val presenter: CommunityPointsRewardsPresenter,
    private val reward: RecyclerAdapterItem,
    private val impressionTrackerItem: ImpressionTracker.Item
) : (ChatBroadcaster) -> Unit {
    override fun invoke(broadcaster: ChatBroadcaster) {
        // The cast expects the adapter item to be a GoalItem. Any other item type throws
        // ClassCastException here.
        presenter.communityPointsTracker.goalImpressionEvent(
            (reward as GoalItem).model,
            impressionTrackerItem.position,
            broadcaster.streamType == StreamType.LIVE_VIDEO
        )
    }
}
