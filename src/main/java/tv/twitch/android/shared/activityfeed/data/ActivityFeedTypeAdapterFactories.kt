/*
 * Builds the Gson type adapter factories that turn the activity feed V2 pubsub payload into its
 * sealed classes. Each factory reads the `type` field of a JSON object and maps that string to one
 * registered subclass. One factory handles the outer event and the other handles each token inside
 * it.
 */
package tv.twitch.android.shared.activityfeed.data

import com.google.gson.TypeAdapterFactory
import javax.inject.Inject
import tv.twitch.android.adapters.RuntimeTypeAdapterFactory

class ActivityFeedTypeAdapterFactories @Inject constructor() {

    /**
     * Returns a new set on each call, and Gson needs both factories so that the event and its
     * nested tokens both resolve.
     */
    fun getV2Factories(): Set<TypeAdapterFactory> {
        // Labels match exactly as written: "activity_feed_event_create" for the event, and
        // uppercase names such as "INTEGER_NUMBER" for tokens.
        return setOf(
            RuntimeTypeAdapterFactory.of(
                ActivityFeedV2PubSubEvent::class.java,
                "type"
            ).registerSubtype(
                ActivityFeedV2PubSubEvent.ActivityFeedCreateEvent::class.java,
                "activity_feed_event_create"
            ),
            RuntimeTypeAdapterFactory.of(
                ActivityFeedPubSubToken::class.java,
                "type"
            )
                .registerSubtype(ActivityFeedPubSubToken.TextToken::class.java, "TEXT")
                .registerSubtype(ActivityFeedPubSubToken.IntegerToken::class.java, "INTEGER_NUMBER")
                .registerSubtype(ActivityFeedPubSubToken.PercentToken::class.java, "PERCENT")
                .registerSubtype(ActivityFeedPubSubToken.EmoteToken::class.java, "EMOTE")
                .registerSubtype(ActivityFeedPubSubToken.UserToken::class.java, "USER"),
        )
    }

    companion object
}
