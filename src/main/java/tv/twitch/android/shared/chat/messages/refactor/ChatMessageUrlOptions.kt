/*
 * Groups the link settings for a chat message: whether links are clickable, web view source, click
 * listener and dismiss URL.
 */
package tv.twitch.android.shared.chat.messages.refactor

import tv.twitch.android.models.webview.WebViewSource
import tv.twitch.android.shared.ui.elements.span.TwitchUrlSpanClickListener

data class ChatMessageUrlOptions(
    val hasClickableLinks: Boolean,
    val webViewSource: WebViewSource?,
    val urlClickListener: TwitchUrlSpanClickListener?,
    val dismissUrl: String?
)
