/*
 * Reports the follow state of the channel behind the injected playable by looking up its channel
 * name and querying the follow API.
 */
package tv.twitch.android.feature.theatre.common

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.Playable
import tv.twitch.android.models.getChannelName
import tv.twitch.android.shared.follow.pub.IFollowApi

class PlayableChannelFollowingStatusProvider @Inject constructor(
    private val playable: Playable,
    private val followApi: IFollowApi
) {

    /**
     * A null channel name yields an error Single naming the playable's class instead of a result.
     */
    fun getFollowingStatus(): Single<Boolean> =
        playable.getChannelName()?.let(followApi::getChannelFollowState)?.map { it.isFollowing }
            ?: Single.error(Throwable("Cannot get channel name from playable type ${playable::class.simpleName}"))
}
