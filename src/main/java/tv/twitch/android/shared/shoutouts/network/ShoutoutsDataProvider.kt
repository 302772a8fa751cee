/*
 * Supplies a channel's shoutout events from pubsub and a separate filtering step that callers
 * apply to each event. filterShoutout either re-emits the same response unchanged or completes
 * empty. The blocked-user check runs locally before any network call, so a blocked target never
 * triggers the highlight status request.
 */
package tv.twitch.android.shared.shoutouts.network

import io.reactivex.Flowable
import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.blocking.BlockedUsersManager
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubClient
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubResponse
import tv.twitch.android.shared.shoutouts.pub.IShoutoutsApi

class ShoutoutsDataProvider @Inject constructor(
    private val shoutoutsApi: IShoutoutsApi,
    private val shoutoutsPubSubClient: ShoutoutPubSubClient,
    private val blockedUsersManager: BlockedUsersManager
) {
    fun subscribeToChannelShoutouts(channelInfo: ChannelInfo): Flowable<ShoutoutPubSubResponse> =
        shoutoutsPubSubClient.observeShoutoutPubSub(channelInfo)

    // Drops shoutouts for blocked users and for targets the viewer cannot follow, already follows or is banned from
    fun filterShoutout(shoutoutPubSubResponse: ShoutoutPubSubResponse): Maybe<ShoutoutPubSubResponse> =
        when {
            // The block check runs immediately when filterShoutout is called, not when the
            // returned Maybe is subscribed.
            blockedUsersManager.isUserBlocked(shoutoutPubSubResponse.shoutoutDataWrapper.targetUserId) -> Maybe.empty()
            else -> {
                // An error from the status request passes through as an error on the Maybe; it is
                // not turned into an empty result.
                shoutoutsApi.getShoutoutHighlightStatus(shoutoutPubSubResponse.shoutoutDataWrapper.targetLogin)
                    .filter {
                        // A follow or ban timestamp that is null or empty counts as absent; any
                        // other value drops the shoutout, as does canFollow being false.
                        it.data.canFollow && it.data.followedAtTime.isNullOrEmpty() && it.data.bannedAtTime.isNullOrEmpty()
                    }
                    .map { shoutoutPubSubResponse }
            }
        }
}
