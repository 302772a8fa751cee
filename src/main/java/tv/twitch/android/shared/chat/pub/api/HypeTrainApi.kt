/*
 * Declares one call that returns a channel's hype train response as an Rx Single.
 */
package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.chat.pub.model.HypeTrainResponse

interface HypeTrainApi {
    fun getHypeTrain(
        channelId: String,
        shouldRefresh: Boolean
    ): Single<HypeTrainResponse>
}
