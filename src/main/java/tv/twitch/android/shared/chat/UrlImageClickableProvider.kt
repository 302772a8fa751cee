package tv.twitch.android.shared.chat

import android.text.style.ClickableSpan

/**
 * Gives the click span put over an image shown for a URL in a chat line.
 */
fun interface UrlImageClickableProvider {
    fun getClickableForUrl(url: String): ClickableSpan
}
