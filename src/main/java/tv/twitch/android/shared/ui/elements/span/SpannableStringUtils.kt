/*
 * Turns HTML into spanned text for a TextView, swapping each link span for a clickable span that
 * hands its url to a callback, and bolds the first match of a substring in a SpannableString.
 */
package tv.twitch.android.shared.ui.elements.span

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import tv.twitch.android.util.toHtmlSpanned

fun TextView.handleClickableSpans(htmlString: String, callback: (String) -> Unit) {
    val htmlSpanned = htmlString.toHtmlSpanned()
    val builder = SpannableStringBuilder(htmlSpanned)

    val spannables = htmlSpanned.getSpans(0, htmlSpanned.length, URLSpan::class.java)
    for (span in spannables) {
        val start = htmlSpanned.getSpanStart(span)
        val end = htmlSpanned.getSpanEnd(span)
        val spanFlags = htmlSpanned.getSpanFlags(span)
        val coloredSpan = object : TwitchClickableSpan() {
            override fun onClick(view: View) {
                callback(span.url)
            }
        }
        // The new span takes the old span's range and flags before the URLSpan is removed, so the
        // link's extent is kept but it no longer opens on its own.
        builder.setSpan(coloredSpan, start, end, spanFlags)
        builder.removeSpan(span)
    }

    text = builder
    movementMethod = LinkMovementMethod.getInstance()
}

fun SpannableString.bold(stringToBold: String): SpannableString {
    val openPosition = indexOf(stringToBold)
    // indexOf gives -1 when the text is absent, which throws here; for "Hi Bob" and "Bob", bold
    // covers 3 until 6.
    if (openPosition < 0 || openPosition > length - stringToBold.length) {
        throw IndexOutOfBoundsException()
    }
    setSpan(StyleSpan(Typeface.BOLD), openPosition, openPosition + stringToBold.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
