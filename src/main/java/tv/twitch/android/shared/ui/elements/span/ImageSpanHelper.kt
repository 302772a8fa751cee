package tv.twitch.android.shared.ui.elements.span

import android.content.Context
import android.text.style.ImageSpan

/**
 * Makes an image span whose picture is loaded from a url.
 */
interface ImageSpanHelper {
    fun imageUrlToSpan(context: Context, url: String): ImageSpan
}
