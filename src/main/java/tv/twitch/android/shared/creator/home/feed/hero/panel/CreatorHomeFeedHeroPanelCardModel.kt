/*
 * Display-ready card content: resolved header and message text plus icon style.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel

data class CreatorHomeFeedHeroPanelCardModel(
    val cardId: String,
    val header: String,
    val message: String,
    val iconConfig: CreatorHomeFeedHeroPanelCardIcon,
)
