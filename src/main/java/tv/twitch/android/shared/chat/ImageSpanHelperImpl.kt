package tv.twitch.android.shared.chat

import android.app.Activity
import android.content.Context
import android.text.style.ImageSpan
import javax.inject.Inject
import tv.twitch.android.shared.chat.messagefactory.ChatMessageFactory
import tv.twitch.android.shared.ui.elements.span.CenteredImageSpan
import tv.twitch.android.shared.ui.elements.span.ImageSpanHelper
import tv.twitch.android.shared.ui.elements.span.MediaSpan
import tv.twitch.android.shared.ui.elements.span.UrlDrawable

/**
 * Image spans for inline images (cheer and extension icons): loaded at once through the chat
 * message factory when an activity is at hand, else left for the span's own URL loading.
 */
class ImageSpanHelperImpl @Inject constructor() : ImageSpanHelper {
    override fun imageUrlToSpan(context: Context, url: String): ImageSpan =
        (context as? Activity)?.let { ChatMessageFactory.imageUrlToSpan(it, url) }
            ?: CenteredImageSpan(UrlDrawable(url, MediaSpan.Type.Emote))
}
