/*
 * Declares the factories for the spans of links and remote images in text. The url spans open
 * links from an activity and take an optional source and click listener. The image spans load
 * their picture from a url.
 */
package tv.twitch.android.shared.ui.elements.span

import android.content.Context
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.webview.WebViewSource

/**
 * Builds the spans of links and remote images in text.
 */
interface ISpanHelper {
    fun replaceClickableSpansWithTwitchURLSpans(activity: FragmentActivity, textView: TextView)

    fun createUrlSpan(
        url: String,
        activity: FragmentActivity,
        source: WebViewSource?,
        clickListener: TwitchUrlSpanClickListener?
    ): URLSpan

    /**
     * Same as the overload above, plus a dismissUrl that may be null.
     */
    fun createUrlSpan(
        url: String,
        dismissUrl: String?,
        activity: FragmentActivity,
        source: WebViewSource?,
        clickListener: TwitchUrlSpanClickListener?
    ): URLSpan

    fun imageUrlToSpan(context: Context, url: String): ImageSpan
}
