package tv.twitch.android.util

import android.text.Spanned
import androidx.core.text.HtmlCompat
import javax.inject.Inject

/**
 * Turns the HTML of a string (links, bold text) into styled text.
 */
fun String.toHtmlSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

@JvmName("toHtmlSpannedOf")
fun toHtmlSpanned(html: String): Spanned = html.toHtmlSpanned()

class HtmlUtil @Inject constructor() {
    fun toHtmlSpanned(html: String): Spanned = html.toHtmlSpanned()
}
