package tv.twitch.android.shared.ui.elements.span

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The [SimpleTarget] form of [GlideChatImageCustomTarget]: sets the loaded image, scaled to at
 * most [maxSideDimenPixel] a side, into the [UrlDrawable].
 */
@Suppress("DEPRECATION")
class GlideChatImageTarget(
    context: Context,
    urlDrawable: UrlDrawable,
    maxSideDimenPixel: Int
) : SimpleTarget<Drawable>() {
    private val target = GlideChatImageCustomTarget(context, urlDrawable, maxSideDimenPixel)

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        target.onResourceReady(resource, transition)
    }
}
