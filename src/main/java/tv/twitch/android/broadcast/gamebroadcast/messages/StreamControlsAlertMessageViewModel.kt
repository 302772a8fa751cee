/*
 * Sealed family of alert view models, each carrying a styled Spanned message; the subtype tells
 * the UI which kind of alert it shows, and only the overridden variant adds a highlight flag.
 */
package tv.twitch.android.broadcast.gamebroadcast.messages

import android.text.Spanned

sealed class StreamControlsAlertMessageViewModel {
    abstract val message: Spanned

    data class ChatMessageViewModel(override val message: Spanned) : StreamControlsAlertMessageViewModel()
    data class ActivityFeedAlertViewModel(override val message: Spanned) : StreamControlsAlertMessageViewModel()
    data class HighlightedChatMessageViewModel(override val message: Spanned) : StreamControlsAlertMessageViewModel()
    data class WarningViewModel(override val message: Spanned) : StreamControlsAlertMessageViewModel()
    data class OverriddenAlertViewModel(
        override val message: Spanned,
        val isHighlighted: Boolean
    ) : StreamControlsAlertMessageViewModel()
}
