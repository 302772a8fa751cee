package tv.twitch.android.core.apollo.schema

import javax.inject.Inject
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.gql.fragment.ChannelModelFragment
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment

/**
 * Builds channel models from the channel fragments. A missing fragment, or one whose id is not a
 * number, gives null.
 */
class CoreChannelModelParser @Inject constructor() {

    /**
     * The game is the one the channel streams now, if it is live.
     */
    fun parseChannelModel(fragment: ChannelModelFragment?): ChannelModel? {
        val game = fragment?.stream?.game
        return parseChannelModel(fragment?.channelModelWithoutStreamModelFragment, game?.name, game?.id?.toLongOrNull())
    }

    fun parseChannelModel(
        fragment: ChannelModelWithoutStreamModelFragment?,
        gameName: String?,
        gameId: Long?
    ): ChannelModel? {
        val id = fragment?.channelId?.toIntOrNull() ?: return null
        return ChannelModel(
            id = id,
            name = fragment.login,
            displayName = fragment.displayName,
            description = fragment.description,
            followers = fragment.followers?.totalCount ?: 0,
            game = gameName,
            gameId = gameId,
            isMature = fragment.broadcastSettings?.isMature,
            logo = fragment.profileImageURL,
            isPartner = fragment.roles?.isPartner == true,
            isAffiliate = fragment.roles?.isAffiliate == true,
            profileBanner = fragment.bannerImageURL,
            lastBroadcastTimeString = fragment.lastBroadcast?.startedAt
        )
    }
}
