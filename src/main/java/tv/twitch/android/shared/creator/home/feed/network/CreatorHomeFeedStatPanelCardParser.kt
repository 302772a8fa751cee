/*
 * Builds a goal-style stat card whose current and target values are passed through unchanged from
 * the fragment. An unknown type string returns null, which lets the response parser fall through
 * to the generic part.
 */
package tv.twitch.android.shared.creator.home.feed.network

import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.StatCardType
import tv.twitch.gql.fragment.StatCreatorHomeCardFragment

object CreatorHomeFeedStatPanelCardParser {
    fun toStatPanelCard(fragment: StatCreatorHomeCardFragment): CreatorHomeFeedPanelCard? {
        val cardType = getCardType(fragment) ?: return null
        return CreatorHomeFeedPanelCard.StatCard(
            type = cardType,
            currentValue = fragment.currentValue,
            targetValue = fragment.targetValue
        )
    }

    /**
     * These types are referenced without constructor calls, so each match returns the same
     * StatCardType value. For example, "HERO_STAT_GET_X_FOLLOWERS" gives GetFollowers.
     */
    private fun getCardType(fragment: StatCreatorHomeCardFragment): StatCardType? {
        return when (fragment.type) {
            "HERO_STAT_STREAM_X_HOURS_MONTH" -> StatCardType.StreamHoursPerMonth
            "HERO_STAT_AVERAGE_X_CCV_STREAM" -> StatCardType.AverageCcvStream
            "HERO_STAT_STREAM_X_TIMES_MONTH" -> StatCardType.StreamTimesPerMonth
            "HERO_STAT_GET_X_FOLLOWERS" -> StatCardType.GetFollowers
            "HERO_STAT_GET_X_PEOPLE_CHATTING" -> StatCardType.GetPeopleChatting
            else -> null
        }
    }
}
