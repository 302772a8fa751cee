package tv.twitch.android.shared.chat.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.chat.pub.model.BadgeKey

/**
 * The image URLs of the global and of a channel's chat badges.
 */
interface IChatBadgesApi {
    fun getGlobalBadges(): Single<Map<BadgeKey, String>>
    fun getChannelBadges(channelId: String): Single<Map<BadgeKey, String>>
}
