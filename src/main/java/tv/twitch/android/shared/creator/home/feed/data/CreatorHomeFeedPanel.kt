/*
 * Pairs a panel kind with the ordered, read-only list of cards it shows.
 */
package tv.twitch.android.shared.creator.home.feed.data

data class CreatorHomeFeedPanel(
    val type: CreatorHomeFeedPanelType,
    val cards: List<CreatorHomeFeedPanelCard>,
)
