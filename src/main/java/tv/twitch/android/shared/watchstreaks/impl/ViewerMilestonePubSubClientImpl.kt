/*
 * Merges the pubsub topic of a user's milestones in a channel with updates pushed through a debug
 * data provider, so consumers get both on one Flowable.
 */
package tv.twitch.android.shared.watchstreaks.impl

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubClient
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubUpdate

/**
 * The viewer's milestone topic for a channel, together with the updates the theater debug menu
 * pushes.
 */
internal class ViewerMilestonePubSubClientImpl @Inject constructor(
    private val pubSubController: PubSubController,
    private val debugUpdates: DataProvider<ViewerMilestonePubSubUpdate>
) : ViewerMilestonePubSubClient {

    /**
     * userId must parse as an Int: toInt throws NumberFormatException when this is called, before
     * any subscription. An error from either source ends the merged stream.
     */
    override fun subscribeForChannelId(userId: String, channelId: String): Flowable<ViewerMilestonePubSubUpdate> =
        Flowable.merge(
            pubSubController.subscribeToTopic(
                PubSubTopic.VIEWER_MILESTONES.forUserIdAndChannelId(userId.toInt(), channelId),
                ViewerMilestonePubSubUpdate::class.java
            ),
            debugUpdates.dataObserver()
        )
}
