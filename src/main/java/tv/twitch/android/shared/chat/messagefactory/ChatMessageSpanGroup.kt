package tv.twitch.android.shared.chat.messagefactory

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString

/**
 * The parts of a chat message as separate spans: its time, its author's badges, its author's name
 * and its text. mergedSpan puts them together in that order.
 */
data class ChatMessageSpanGroup(
    val timestampSpan: CharSequence?,
    val badgeSpan: CharSequence,
    val usernameSpan: CharSequence?,
    val messageSpan: CharSequence?
) {
    val mergedSpan: Spanned
        get() = SpannedString(
            SpannableStringBuilder().apply {
                timestampSpan?.let { append(it) }
                append(badgeSpan)
                usernameSpan?.let { append(it) }
                messageSpan?.let { append(it) }
            }
        )

    companion object {
        val BLANK = ChatMessageSpanGroup(null, "", null, null)
    }
}
