/*
 * Shows an emote as a movable sticker on a story. The factory makes a square ImageView sized from
 * the screen width and places it at the given point. It then builds the item with a size cap of
 * twice the screen width. Building the item starts a Glide load at once. When the image arrives,
 * the item refreshes its bounds and redraws the view.
 */
package tv.twitch.android.shared.stories.interactive.emote

import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import tv.twitch.android.models.emotes.EmoteModel
import tv.twitch.android.shared.stories.interactive.InteractiveItem
import tv.twitch.android.shared.stories.interactive.InteractiveItemType
import tv.twitch.android.shared.ui.elements.GlideHelper

class InteractiveEmoteItem(
    private val imageView: ImageView,
    private val context: Context,
    val emoteModel: EmoteModel,
    val emoteUrl: String,
    private val maxSize: Float,
    info: InteractiveItemInfo,
) : InteractiveItem(imageView, info) {

    /**
     * Constructor properties are assigned before this block runs, so loadEmote can use emoteUrl,
     * context and imageView.
     */
    init {
        loadEmote()
    }

    companion object {
        fun create(
            context: Context,
            location: PointF,
            screenWidth: Int,
            emoteModel: EmoteModel,
            emoteUrl: String,
            shouldSync: Boolean,
        ): InteractiveItem {
            val imageView = createImageView(context, screenWidth)
            // Starts as a zero-size rect centred on the touch point; once the image loads, the
            // ready callback calls updateBoundsInfo.
            val relativeRect = createCenteredRect(location.x, location.y, 0f, 0f)
            return InteractiveEmoteItem(
                imageView,
                context,
                emoteModel,
                emoteUrl,
                screenWidth * 2f,
                InteractiveItemInfo(
                    bounds = relativeRect,
                    rotation = 0f,
                    scale = 1f,
                    restrictLayerMovement = shouldSync
                )
            )
        }

        private fun createImageView(context: Context, screenWidth: Int): ImageView {
            val imageView = ImageView(context)
            // Square view at 20% of the screen width, e.g. 1080 gives 216 by 216 pixels.
            val size = (screenWidth * 0.2f).toInt()
            val params = ViewGroup.LayoutParams(size, size)
            imageView.layoutParams = params

            return imageView
        }
    }

    override fun getType(): InteractiveItemType = InteractiveItemType.EmoteSticker(0)

    override fun maxWidth(): Float = maxSize

    override fun maxHeight(): Float = maxSize

    private fun loadEmote() {
        val requestListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false leaves failure handling to Glide's normal path.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Bounds are refreshed and the view redrawn when the drawable is ready; returning
                // false lets Glide still deliver the drawable to imageView.
                updateBoundsInfo()
                imageView.invalidate()
                return false
            }
        }
        GlideHelper.createDefaultRequestOptions(
            context,
            emoteUrl,
            GlideHelper.RequestOptionsBundle(
                null,
                true,
                true,
                null,
                null,
                requestListener,
                GlideHelper.DisplayMode.NORMAL,
                false
            )
        ).into(imageView)
    }
}
