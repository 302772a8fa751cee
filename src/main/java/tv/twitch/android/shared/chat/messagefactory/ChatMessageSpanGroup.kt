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
    val badgeSpan: Spanned,
    val usernameSpan: CharSequence?,
    val messageSpan: Spanned
) {
    /** The message's text alone, without its spans. */
    val rawMessage: String
        get() = messageSpan.toString()

    val mergedSpan: Spanned
        get() = SpannedString(
            SpannableStringBuilder().apply {
                timestampSpan?.let { append(it) }
                append(badgeSpan)
                usernameSpan?.let { append(it) }
                append(messageSpan)
            }
        )

    companion object {
        val BLANK = ChatMessageSpanGroup(null, SpannedString(""), null, SpannedString(""))
    }
}
