/*
 * Root of the V2 activity feed pubsub events. The factory maps `type` "activity_feed_event_create"
 * to ActivityFeedCreateEvent, and its JSON `data` object becomes the response.
 */
package tv.twitch.android.shared.activityfeed.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class ActivityFeedV2PubSubEvent {

    /* ACTIVITY_FEED_EVENT_CREATE */
    @Keep
    data class ActivityFeedCreateEvent(
        @SerializedName("data")
        val response: ActivityFeedCreateResponse
    ) : ActivityFeedV2PubSubEvent()
}
