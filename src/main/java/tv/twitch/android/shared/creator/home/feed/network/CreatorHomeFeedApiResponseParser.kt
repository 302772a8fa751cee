/*
 * Turns a GetCreatorHomeFeedQuery result into a CreatorHomeFeed. parse walks each panel in
 * response order and maps its enum type through getType. It converts each card by handing its
 * fragment to the insight, stat and generic card parsers in turn. Cards that no parser accepts are
 * dropped. A null response, or a missing creatorHome or panels, produces a feed with an empty
 * panel list rather than an error.
 */
package tv.twitch.android.shared.creator.home.feed.network

import javax.inject.Inject
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeed
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanel
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelType
import tv.twitch.gql.GetCreatorHomeFeedQuery
import tv.twitch.gql.fragment.CreatorHomeCardsFragment
import tv.twitch.gql.type.CreatorHomePanelType

class CreatorHomeFeedApiResponseParser @Inject constructor() {
    fun parse(data: GetCreatorHomeFeedQuery.Data?): CreatorHomeFeed {
        val feedPanels = mutableListOf<CreatorHomeFeedPanel>()

        // A panel is kept even when every one of its cards fails to parse, in which case it holds
        // an empty card list.
        data?.creatorHome?.panels
            ?.map(::toCreatorHomeFeedPanel)
            ?.let { feedPanels.addAll(it) }

        return CreatorHomeFeed(feedPanels)
    }

    private fun toCreatorHomeFeedPanel(panel: GetCreatorHomeFeedQuery.Panel): CreatorHomeFeedPanel {
        return CreatorHomeFeedPanel(
            type = getType(panel),
            cards = panel.cards.mapNotNull { toCreatorHomeFeedPanelCard(it.creatorHomeCardsFragment) }
        )
    }

    /**
     * Parts are tried in a fixed order: insight, then stat, then generic, and the first non-null
     * card wins. If an insight part carries an unrecognized type string, the stat and generic
     * parts of the same fragment are still tried before null is returned.
     */
    private fun toCreatorHomeFeedPanelCard(card: CreatorHomeCardsFragment): CreatorHomeFeedPanelCard? {
        card.insightCreatorHomeCardFragment?.let {
            CreatorHomeFeedInsightPanelCardParser.toInsightPanelCard(it)?.let { insightPanelCard ->
                return insightPanelCard
            }
        }
        card.statCreatorHomeCardFragment?.let {
            CreatorHomeFeedStatPanelCardParser.toStatPanelCard(it)?.let { statPanelCard ->
                return statPanelCard
            }
        }
        card.genericCreatorHomeCardFragment?.let {
            CreatorHomeFeedGenericPanelCardParser.toGenericPanelCard(it)?.let { statPanelCard ->
                return statPanelCard
            }
        }
        return null
    }

    private fun getType(panel: GetCreatorHomeFeedQuery.Panel): CreatorHomeFeedPanelType {
        return when (panel.type) {
            CreatorHomePanelType.HERO -> CreatorHomeFeedPanelType.Hero
            CreatorHomePanelType.SHORTCUTS -> CreatorHomeFeedPanelType.Shortcuts
            CreatorHomePanelType.ACTIONS -> CreatorHomeFeedPanelType.Actions
            CreatorHomePanelType.TIPS -> CreatorHomeFeedPanelType.Tips
            CreatorHomePanelType.COMMUNITY -> CreatorHomeFeedPanelType.Community
            CreatorHomePanelType.FEATURES -> CreatorHomeFeedPanelType.Features
            CreatorHomePanelType.INSIGHTS -> CreatorHomeFeedPanelType.Insights
            // UNKNOWN__ and any enum value not listed above both become Unknown, so an unmapped
            // panel type does not stop the rest of the feed from parsing.
            CreatorHomePanelType.UNKNOWN__ -> CreatorHomeFeedPanelType.Unknown
            else -> CreatorHomeFeedPanelType.Unknown
        }
    }
}
