/*
 * Supplies a live stream of activity feed items for the current channel from pubsub. eventObserver
 * subscribes to the V2 activity feed topic and has the PubSubController turn each message into an
 * ActivityFeedV2PubSubEvent. The parser then converts that event into an ActivityFeedItemModel,
 * and the filter drops items whose type is turned off.
 */
package tv.twitch.android.shared.activityfeed.data

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemProvider

class ActivityFeedV2ItemProviderImpl @Inject constructor(
    private val activityFeedEventFilter: ActivityFeedEventFilter,
    private val activityFeedV2PubsubEventParser: ActivityFeedV2PubsubEventParser,
    private val channelInfo: ChannelInfo,
    private val pubSubController: PubSubController
) : ActivityFeedItemProvider {
    override fun eventObserver(): Flowable<ActivityFeedItemModel> {
        // channelInfo.id fills both the user id and the channel id of the topic.
        return pubSubController.subscribeToTopic(
            topic = PubSubTopic.ACTIVITY_FEED_V2.forUserIdAndChannelId(
                userId = channelInfo.id,
                channelId = channelInfo.id,
            ),
            objectType = ActivityFeedV2PubSubEvent::class.java
        ).map {
            // Parsing comes first because the filter keys on the parsed model's type, not on the
            // raw event.
            activityFeedV2PubsubEventParser.parseActivityFeedItemModel(it)
        }.filter {
            // Rejected items are dropped silently; the stream keeps running.
            activityFeedEventFilter.isActivityFeedEventTypeEnabled(it.type)
        }
    }
}
