/*
 * Models the banner as inactive, or as visible in collapsed or expanded form, each carrying the
 * same shoutout data.
 */
package tv.twitch.android.shared.shoutouts

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubResponse
import tv.twitch.android.shared.shoutouts.pub.ShoutoutModel

sealed class ShoutoutState : PresenterState {
    /**
     * Only Collapsed gives the follow time and model defaults, so it can be built from pub-sub
     * data and the loading flag alone.
     */
    data class Collapsed(
        val shoutoutData: ShoutoutPubSubResponse,
        val followedAtTimeMS: Long? = null,
        val shoutoutModel: ShoutoutModel? = null,
        val loading: Boolean,
    ) : ShoutoutState()

    data class Expanded(
        val shoutoutData: ShoutoutPubSubResponse,
        val followedAtTimeMS: Long?,
        val shoutoutModel: ShoutoutModel?,
        val loading: Boolean,
    ) : ShoutoutState()


    object Inactive : ShoutoutState()
}
