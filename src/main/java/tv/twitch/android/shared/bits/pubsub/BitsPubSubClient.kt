/*
 * Exposes the signed-in user's bits balance changes as a stream. It subscribes to the user bits
 * updates topic for the current account id, keeps only messages parsed as balance update events,
 * and unwraps their payload.
 */
package tv.twitch.android.shared.bits.pubsub

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.user.TwitchAccountManager

class BitsPubSubClient @Inject constructor(
    private val pubSubController: PubSubController,
    private val twitchAccountManager: TwitchAccountManager
) {

    /**
     * The user id is read once, when this method runs, so a later account switch needs a fresh
     * call.
     */
    fun bitsBalanceUpdates(): Flowable<BitsBalanceUpdate> {
        return pubSubController.subscribeToTopic(
            PubSubTopic.USER_BITS_UPDATES.forUserId(twitchAccountManager.getUserId()),
            BitsUserBalanceUpdateResponse::class.java
        )
            .ofType(BitsUserBalanceUpdateResponse.BitsBalanceUpdateEvent::class.java)
            .map { it.bitsBalanceUpdate }
    }
}
