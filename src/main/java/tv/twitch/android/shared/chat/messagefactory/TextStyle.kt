/*
 * Chat text styles: two fixed kinds, plus highlight and action variants each carrying a color.
 */
package tv.twitch.android.shared.chat.messagefactory

sealed class TextStyle {
    object ChatMessage : TextStyle()
    object SystemMessage : TextStyle()
    data class HighlightedMessage(val backgroundColor: Int) : TextStyle()
    data class Action(val foregroundColor: Int) : TextStyle()
}
