/*
 * Subscribes to the private callouts and community moments pubsub topics for a channel, and
 * returns an empty Flowable when no user is logged in. The DART topic is keyed by both the
 * logged-in user id and the channel, while the moments topic is keyed by channel only.
 */
package tv.twitch.android.shared.callouts.data

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommunityMomentEventModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsPubSubEventModel

class PrivateCalloutsPubSubClient @Inject constructor(
    private val pubSubController: PubSubController,
    private val twitchAccountManager: TwitchAccountManager
) : IPrivateCalloutsPubSubClient {

    override fun subscribeToDART(channelId: String): Flowable<PrivateCalloutsPubSubEventModel> {
        // defer postpones the login check and the user id lookup until subscription, so a Flowable
        // built before login reflects the state at subscribe time.
        return Flowable.defer {
            if (twitchAccountManager.isLoggedIn) {
                pubSubController.subscribeToTopic(
                    PubSubTopic.PRIVATE_CALLOUTS.forUserIdAndChannelId(
                        twitchAccountManager.getUserId(),
                        channelId
                    ),
                    PrivateCalloutsPubSubEventModel::class.java
                )
            } else
                Flowable.empty()
        }
    }

    override fun subscribeToMoments(channelId: String): Flowable<PrivateCalloutsCommunityMomentEventModel> {
        // Unlike subscribeToDART, login is checked when this method is called, so the choice is
        // fixed for the returned Flowable.
        return if (twitchAccountManager.isLoggedIn) {
            pubSubController.subscribeToTopic(
                PubSubTopic.COMMUNITY_MOMENTS.forChannelId(channelId),
                PrivateCalloutsCommunityMomentEventModel::class.java
            )
        } else
            Flowable.empty()
    }
}
