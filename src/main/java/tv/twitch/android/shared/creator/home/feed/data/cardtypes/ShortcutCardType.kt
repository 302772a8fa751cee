/*
 * Lists shortcut card kinds as data classes whose cardId defaults to a fixed string but may be
 * overridden per instance.
 */
package tv.twitch.android.shared.creator.home.feed.data.cardtypes

sealed class ShortcutCardType : CreatorHomeFeedPanelCardType() {
    abstract val cardId: String

    data class PostStreamSchedule(
        override val cardId: String = "post_your_stream_schedule"
    ) : ShortcutCardType()

    data class EditStreamInfo(
        override val cardId: String = "edit_your_next_stream_info"
    ) : ShortcutCardType()
}
