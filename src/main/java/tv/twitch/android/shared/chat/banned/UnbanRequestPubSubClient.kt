/*
 * Subscribes to the pubsub topic for the signed-in user's unban requests in one channel and parses
 * each message into an update carrying its type field.
 */
package tv.twitch.android.shared.chat.banned

import com.google.gson.annotations.SerializedName
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager

/**
 * The signed-in user's unban request updates in a channel.
 */
class UnbanRequestPubSubClient @Inject constructor(
    private val pubSubController: PubSubController,
    private val accountManager: TwitchAccountManager
) {
    /**
     * Gson fills unbanType from the JSON "type" key; it stays null when the key is absent.
     */
    data class UnbanRequestUpdate(
        @SerializedName("type") val unbanType: String?
    )

    /**
     * The user id is read when this is called, so the topic follows whoever is signed in at
     * subscription time.
     */
    fun subscribeToUserForChannel(channelId: String): Flowable<UnbanRequestUpdate> =
        pubSubController.subscribeToTopic(
            PubSubTopic.USER_UNBAN_REQUESTS.forUserIdAndChannelId(accountManager.userId, channelId),
            UnbanRequestUpdate::class.java
        )
}
