package tv.twitch.android.shared.polls

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.polls.model.PollPubSubResponse

/**
 * The data of a poll pubsub event: the poll as it stands after the event.
 */
@Keep
data class PollModelContainer(@SerializedName("poll") val pollPubSubResponse: PollPubSubResponse)
