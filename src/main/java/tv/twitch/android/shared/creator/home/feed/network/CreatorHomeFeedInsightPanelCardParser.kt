/*
 * Builds an insight card from its fragment. The fragment's type string selects an InsightCardType,
 * and its currentValue becomes the card's Int value. An unrecognized type returns null, and the
 * response parser then tries the stat and generic parts of the same card.
 */
package tv.twitch.android.shared.creator.home.feed.network

import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.InsightCardType
import tv.twitch.gql.fragment.InsightCreatorHomeCardFragment

object CreatorHomeFeedInsightPanelCardParser {
    fun toInsightPanelCard(fragment: InsightCreatorHomeCardFragment): CreatorHomeFeedPanelCard? {
        // The type is resolved first, so currentValue is never read for a card that will be
        // dropped.
        val cardType = getCardType(fragment) ?: return null
        // currentValue is passed through toInt, so the card always stores an Int whatever numeric
        // type the fragment carries.
        return CreatorHomeFeedPanelCard.InsightCard(
            type = cardType,
            currentValue = fragment.currentValue.toInt()
        )
    }

    /**
     * Each string is matched exactly and produces a new instance; for example,
     * "HERO_INSIGHTS_STREAMED_HOURS_7_DAYS" gives HoursStreamedIn7Days. Anything else gives null.
     */
    private fun getCardType(fragment: InsightCreatorHomeCardFragment): InsightCardType? {
        return when (fragment.type) {
            "HERO_INSIGHTS_NEW_FOLLOWERS_LAST_MONTH" -> InsightCardType.NewFollowersLastMonth()
            "HERO_INSIGHTS_NEW_FOLLOWERS_LAST_STREAM" -> InsightCardType.NewFollowersLastStream()
            "HERO_INSIGHTS_UNIQUE_VIEWERS_LAST_STREAM" -> InsightCardType.UniqueViewersLastStream()
            "HERO_INSIGHTS_PEOPLE_CHATTED_LAST_STREAM" -> InsightCardType.PeopleChattedLastStream()
            "HERO_INSIGHTS_PEAK_VIEWERS_LAST_STREAM" -> InsightCardType.PeakViewersLastStream()
            "HERO_INSIGHTS_CCV_LAST_STREAM" -> InsightCardType.CcvLastStream()
            "HERO_INSIGHTS_STREAMED_HOURS_30_DAYS" -> InsightCardType.HoursStreamedIn30Days()
            "HERO_INSIGHTS_TOTAL_VIEWERS_LAST_STREAM" -> InsightCardType.TotalViewersLastStream()
            "HERO_INSIGHTS_HAVENT_STREAMED_RECENTLY" -> InsightCardType.HaveNotStreamedRecently()
            "HERO_INSIGHTS_STREAMED_HOURS_7_DAYS" -> InsightCardType.HoursStreamedIn7Days()
            else -> null
        }
    }
}
