/*
 * Turns badge query results into a map from badge key to one image URL. The key is the badge set
 * id plus its version. The URL size is picked from the device's screen density. Both parsers
 * return null for a null list, drop null entries and entries without a badge fragment, and build
 * their pairs through pairForBadge.
 */
package tv.twitch.android.shared.chat.network.chatbadges

import android.content.Context
import tv.twitch.android.shared.chat.pub.model.BadgeKey
import tv.twitch.gql.BroadcastBadgesQuery
import tv.twitch.gql.GlobalBadgesQuery
import tv.twitch.gql.fragment.UserBadgeFragment
import javax.inject.Inject

class ChatBadgeParser @Inject constructor(
    private val context: Context
) {

    /**
     * @param rawBadges badges from [GlobalBadgesQuery.Data.badges]
     */
    fun parseGlobalBadges(rawBadges: List<GlobalBadgesQuery.Badge?>?): Map<BadgeKey, String>? {
        // toMap keeps the later URL when two badges produce the same key.
        return rawBadges?.mapNotNull {
            val userBadgeFragment = it?.userBadgeFragment

            if (it != null && userBadgeFragment != null) {
                pairForBadge(userBadgeFragment)
            } else {
                null
            }
        }?.toMap()
    }

    /**
     * @param rawBadges badges from [BroadcastBadgesQuery.Data.user.broadcastBadges]
     */
    fun parseChannelBadges(rawBadges: List<BroadcastBadgesQuery.BroadcastBadge?>?): Map<BadgeKey, String>? {
        // Same filtering as the global parser, applied to the channel's broadcast badges.
        return rawBadges?.mapNotNull {
            val userBadgeFragment = it?.userBadgeFragment

            if (it != null && userBadgeFragment != null) {
                pairForBadge(userBadgeFragment)
            } else {
                null
            }
        }?.toMap()
    }

    private fun pairForBadge(userBadgeFragment: UserBadgeFragment) =
        Pair(
            first = userBadgeFragment.toBadgeKey(),
            second = userBadgeFragment.getBestImageUrl()
        )

    private fun UserBadgeFragment.getBestImageUrl(): String {
        // Read on every call, so each badge uses the density current at parse time.
        val devicePixelDensity = context.resources.displayMetrics.density
        return when {
            // The comparisons are strict: density 3.5 gives the quadruple URL, 3.0 and 2.0 give
            // double, and exactly 1.5 gives normal.
            devicePixelDensity > 3f -> imageUrlQuadruple
            devicePixelDensity > 1.5 -> imageUrlDouble
            else -> imageUrlNormal
        }
    }

    private fun UserBadgeFragment.toBadgeKey(): BadgeKey {
        return BadgeKey(
            setId = setID,
            version = version
        )
    }
}
