/*
 * Provides helpers for chat message text. The instance methods use the injected Context to color
 * system messages and check who sent a message. The companion functions rewrite a message's
 * Spanned into a deleted notice, push mod access and dispatchers into spans the message already
 * holds, and restore censored text. createDeletedSpanFromChatMessageSpan delegates to the private
 * builder, which keeps the text up to the username and appends a bracketed notice carrying the
 * click span. The span-walking functions change the span objects in place, so every text holding
 * those spans sees the change.
 */
package tv.twitch.android.shared.chat.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.chat.adapter.item.ChatMessageClickedEvents
import tv.twitch.chat.library.model.ChatMessageInfo

class ChatUtil @Inject constructor(
    private val context: Context
) {
    fun markupSystemMessage(span: Spannable) {
        val color = ContextCompat.getColor(context, R.color.text_alt_2)
        // Colors the whole text; with the inclusive-start flag, text later inserted at position 0
        // also takes the color, but text appended at the end does not.
        span.setSpan(ForegroundColorSpan(color), 0, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    fun isMessageFromCurrentUser(messageInfo: ChatMessageInfo, loggedInUserName: String): Boolean {
        // A system-mode message never counts as the current user's, and the name check ignores
        // case, so "Alice" matches "alice".
        return !(messageInfo.userInfo.userMode.system) &&
                (loggedInUserName.equals(messageInfo.userInfo.userName, true)
                )
    }

    companion object {
        /**
         * Length of the ": " separator that may follow the username.
         */
        private const val SPANNABLE_BUILDER_APPEND_CONSTANT = 2

        /**
         * Replaces the message body after the username with the deleted-message notice,
         * unless the message already carries a [DeletedMessageClickableSpan].
         */
        fun createDeletedSpanFromChatMessageSpan(
            messageId: String?,
            span: Spanned,
            context: Context,
            dispatcher: EventDispatcher<ChatMessageClickedEvents>?,
            hasModAccess: Boolean
        ): Spanned? {
            val originalMessage = span
            // Starts as the input, so a message that is already marked deleted comes back
            // unchanged; it becomes null if the builder finds no username span.
            var updatedMessage: Spanned? = span

            // Don't create another deleted span
            val deletedSpans = originalMessage.getSpans(
                0,
                originalMessage.length,
                DeletedMessageClickableSpan::class.java
            )

            if (deletedSpans.isEmpty()) {

                // Make span for click handling
                val deletedSpan = DeletedMessageClickableSpan(
                    messageId,
                    originalMessage,
                    hasModAccess,
                    dispatcher
                )

                val deletedMessageString =
                    context.resources.getString(StringsR.string.chat_message_deleted)
                // The builder wraps this notice in angle brackets before appending it.
                val modAction = deletedMessageString
                updatedMessage = createMessageSpanFromChatMessageSpan(
                    originalMessage,
                    modAction,
                    deletedSpan
                )
            }

            return updatedMessage
        }

        fun updateModAccessForDeletedSpans(span: Spanned, hasModAccess: Boolean) {
            val deletedSpans = span.getSpans(
                0,
                span.length,
                DeletedMessageClickableSpan::class.java
            )
            if (deletedSpans.isNotEmpty()) {
                for (deletedSpan in deletedSpans) {
                    // Changes the existing span objects, so already displayed text uses the new
                    // value at its next click or draw.
                    deletedSpan.hasModAccess = hasModAccess
                }
            }
        }

        /**
         * Assigns the event dispatcher to every [CensoredMessageSpan] in the message so that
         * their click events are propagated.
         */
        fun setClickSubjectForCensoredSpans(span: Spanned, dispatcher: EventDispatcher<ChatMessageClickedEvents>?) {
            val censoredSpans = span.getSpans(
                0,
                span.length,
                CensoredMessageSpan::class.java
            )

            censoredSpans.forEach {
                // Passing null detaches the dispatcher, so these spans then push nothing on click.
                it.messageClickDispatcher = dispatcher
            }
        }

        fun revealCensoredMessageSpans(span: Spanned): Spannable? {
            val censoredSpans = span.getSpans(
                0,
                span.length,
                CensoredMessageSpan::class.java
            )

            if (censoredSpans.isEmpty()) {
                // Null means there was nothing to reveal, so callers can keep the text they
                // already have.
                return null
            }

            // Works on a copy, so the input Spanned keeps its censored form.
            val result = SpannableStringBuilder(span)

            for (censoredSpan in censoredSpans) {
                // Offsets are read from the result on each pass because earlier replacements shift
                // later spans. For example, a span over 2..5 in "ab***cd" with original "xyz"
                // gives "abxyzcd".
                val start = result.getSpanStart(censoredSpan)
                val end = result.getSpanEnd(censoredSpan)
                // The span is removed before the replacement so the restored text no longer acts
                // as a censored part.
                result.removeSpan(censoredSpan)
                result.replace(start, end, censoredSpan.originalMessage)
            }

            return result
        }

        /**
         *  Keeps the spanned input up to the end of the username (and a following ": ", if present)
         *  and appends the input string wrapped in angle brackets. Returns null if there is no
         *  [ClickableUsernameSpan].
         */
        private fun createMessageSpanFromChatMessageSpan(
            spanned: Spanned,
            s: String,
            span: DeletedMessageClickableSpan?
        ): Spannable? {
            val usernameSpans = spanned.getSpans(
                0,
                spanned.length,
                ClickableUsernameSpan::class.java
            )
            if (usernameSpans.isEmpty()) {
                return null
            }

            // Only the first username span returned is used.
            val usernameSpanEnd = spanned.getSpanEnd(usernameSpans.get(0))
            // The check uses a strict less-than, so the colon is kept only if text follows it. For
            // "bob: hi" with the username over 0..3, the end becomes 5, giving "bob: <notice>".
            // For exactly "bob: ", the end stays at 3.
            val maybeColon = usernameSpanEnd + SPANNABLE_BUILDER_APPEND_CONSTANT < spanned.length &&
                    spanned.subSequence(
                        usernameSpanEnd,
                        usernameSpanEnd + SPANNABLE_BUILDER_APPEND_CONSTANT
                    ).toString() == ": "

            val updatedMessageEnd = if (maybeColon) {
                usernameSpanEnd + SPANNABLE_BUILDER_APPEND_CONSTANT
            } else {
                usernameSpanEnd
            }

            val modAction = "<$s>"
            // Copies the characters and spans from 0 up to the cut, so the username span survives.
            val builder = SpannableStringBuilder(spanned, 0, updatedMessageEnd)
            builder.append(modAction)
            // The click span covers only the appended notice, and is attached whether or not mod
            // access holds at build time.
            if (span != null) {
                // The notice is at least "<>", so this exclusive-exclusive span is never
                // zero-length.
                builder.setSpan(
                    span,
                    updatedMessageEnd,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return builder
        }
    }
}
