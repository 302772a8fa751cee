package tv.twitch.android.shared.creator.home.feed.tips.panel

/**
 * A tip card: its id (for tracking), what a tap does, and what the panel shows.
 */
data class CreatorHomeFeedTipsPanelCardModel(
    val cardId: String,
    val cardAction: CardAction,
    val viewModel: CreatorHomeFeedTipCardViewModel
)
