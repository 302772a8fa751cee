package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.chat.pub.model.CommunityMomentModel

/**
 * Claims a community moment offered in chat.
 */
interface CommunityMomentsApi {
    fun claimMoment(momentId: String): Single<CommunityMomentModel>
}
