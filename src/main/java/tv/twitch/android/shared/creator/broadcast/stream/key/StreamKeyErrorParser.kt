/*
 * Fills numbered placeholders such as $1 and $2 in a backend message with URLs, matched by list
 * position starting at 1. One path returns a plain string with the URL text in place. The other
 * builds a spannable in which each URL becomes a clickable span that reports its own URL to a
 * callback.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import javax.inject.Inject
import tv.twitch.android.shared.ui.elements.span.TwitchClickableSpan

/***
 * Helper used to parse API error messages and translate them
 * replacing the links to spannable links
 */
class StreamKeyErrorParser @Inject constructor() {

    fun getErrorMessageWithLinks(localizedMessage: String, urls: List<String>): String {
        return getMessageWithLinks(localizedMessage, urls)
    }

    fun getErrorMessageWithClickableLinks(
        localizedMessage: String,
        links: List<String>,
        callback: (String) -> Unit
    ): CharSequence {
        val spannableString = SpannableStringBuilder(localizedMessage)

        // Each pass searches the builder as already modified, replacing the first occurrence of
        // this link's placeholder with a span that covers the whole link text.
        links.forEachIndexed { index, link ->
            val linkPosition = index + 1
            val spannableLink = SpannableString(link)
            spannableLink.setSpan(
                object : TwitchClickableSpan() {
                    override fun onClick(widget: View) {
                        callback(link)
                    }
                },
                0,
                link.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val placeHolder = "$$linkPosition"
            val start = spannableString.indexOf(placeHolder)
            spannableString.replace(start, start + placeHolder.length, spannableLink)
        }

        return spannableString
    }

    /***
     * Replaces each link placeholder `"$n"` in the message with the n-th url
     * given from the backend (1-based).
     */
    private fun getMessageWithLinks(message: String, list: List<String>): String {
        var spannableString = message
        // Each placeholder is replaced everywhere it appears; for message "Open $1 then $2" and
        // list [a, b], the result is "Open a then b".
        list.forEachIndexed { index, s ->
            val linkPosition = index + 1
            val placeHolder = "$$linkPosition"
            spannableString = spannableString.replace(placeHolder, s)
        }
        return spannableString
    }
}
