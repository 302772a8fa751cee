package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

/**
 * Actions that can be directly triggered upon selecting a card.
 */
sealed class CardAction {
    /**
     * Objects with no data, so a single instance serves every card of a kind.
     */
    object OpenStreamScheduleManagement : CardAction()
    object OpenEditStreamInfo : CardAction()
}
