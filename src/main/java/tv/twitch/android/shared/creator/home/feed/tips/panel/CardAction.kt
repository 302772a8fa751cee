package tv.twitch.android.shared.creator.home.feed.tips.panel

/**
 * What a tip card does when its image or call-to-action button is tapped.
 */
sealed class CardAction {
    data class OpenUrl(val url: String) : CardAction()
    object OpenScheduleManagement : CardAction()
    object NoAction : CardAction()
}
