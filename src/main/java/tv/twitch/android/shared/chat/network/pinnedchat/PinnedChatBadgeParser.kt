package tv.twitch.android.shared.chat.network.pinnedchat

import javax.inject.Inject
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.shared.badges.ChatBadgeProvider
import tv.twitch.android.shared.chat.network.pinnedchat.model.PinnedByUser

/**
 * What the gql and pubsub parsers of pinned messages share: badges and the pinner's role badge.
 */
class PinnedChatBadgeParser @Inject constructor(
    private val chatBadgeProvider: ChatBadgeProvider
) {

    /**
     * Badges the provider has no image for, and all badges of a non-numeric channel id, are
     * dropped.
     */
    fun parseBadges(channelId: String, badges: List<Pair<String, String>>): List<BadgeModel> {
        val channelIdInt = channelId.toIntOrNull() ?: return listOf()
        return badges.mapNotNull { (setId, version) ->
            chatBadgeProvider.getChatBadgeImageUrl(channelIdInt, setId, version)?.let {
                BadgeModel(setId, version, it, "")
            }
        }
    }

    /**
     * The pinner is the broadcaster when their id is the channel's, else one of its moderators.
     */
    fun parsePinnedBy(channelId: String, userId: String, login: String, displayName: String): PinnedByUser {
        val role = if (userId == channelId) BROADCASTER_BADGE else MODERATOR_BADGE
        val badgeUrl = parseBadges(channelId, listOf(role to "1")).firstOrNull()?.imageUrl ?: ""
        return PinnedByUser(userId, login, displayName, badgeUrl)
    }

    private companion object {
        const val BROADCASTER_BADGE = "broadcaster"
        const val MODERATOR_BADGE = "moderator"
    }
}
