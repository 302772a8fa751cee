/*
 * Shows a circular user image inside a frame layout, loaded with Glide from avatarUrl, sized from
 * one of six dimension resources and optionally desaturated. Each setter applies its change to the
 * inner image view right away and then stores the value. In the layout editor the placeholder
 * drawable is shown directly instead of starting a load.
 */
package tv.twitch.android.core.ui.kit.primitives.avatar

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.ui.kit.R.dimen
import tv.twitch.android.core.ui.kit.R.styleable
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout

/**
 * A sample of [Avatar] with no customization:
 * ```kotlin
 * Avatar(context)
 * ```
 */
class Avatar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TwitchSingleViewFrameLayout<AppCompatImageView>(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        // Bucket length for the Glide signature, so cached avatars are refetched periodically
        private val TIME_TO_INVALIDATE_AVATAR = TimeUnit.DAYS.toMillis(5)
    }

    override val view = AppCompatImageView(context)
    var avatarUrl: String? = null
        set(value) {
            if (!isInEditMode) {
                // Placeholder, fallback for a null URL and error image are all the same circular
                // drawable, so a missing, loading or failed avatar all look alike.
                val requestOptions = RequestOptions()
                    .circleCrop()
                    .placeholder(drawable.user_placeholder_circular)
                    .fallback(drawable.user_placeholder_circular)
                    .error(drawable.user_placeholder_circular)
                    .signature(ObjectKey(System.currentTimeMillis() / TIME_TO_INVALIDATE_AVATAR))

                Glide.with(this)
                    .load(value)
                    .apply(requestOptions)
                    .into(view)
            } else {
                view.setImageDrawable(ContextCompat.getDrawable(context, drawable.user_placeholder_circular))
            }

            field = value
        }
    var avatarSize: AvatarSize = AvatarSize.DEFAULT
        set(value) {
            val size = when (value) {
                AvatarSize.EXTRA_EXTRA_LARGE -> dimen.avatar_size_extra_extra_large
                AvatarSize.EXTRA_LARGE -> dimen.avatar_size_extra_large
                AvatarSize.LARGE -> dimen.avatar_size_large
                AvatarSize.DEFAULT -> dimen.avatar_size_default
                AvatarSize.SMALL -> dimen.avatar_size_small
                AvatarSize.TINY -> dimen.avatar_size_tiny
            }

            val sizePx = context.resources.getDimensionPixelSize(size)
            // The layout params exist because init adds the view before any attribute is applied.
            view.layoutParams.height = sizePx
            view.layoutParams.width = sizePx

            field = value
        }

    var avatarSaturation: Float = 1f
        set(value) {
            val colorMatrix = ColorMatrix()
            // Saturation 0 renders grayscale and 1 leaves colors unchanged. A new filter is built
            // on every set.
            colorMatrix.setSaturation(value)
            view.colorFilter = ColorMatrixColorFilter(colorMatrix)

            field = value
        }

    init {
        addView(view)

        attrs?.let {
            context.obtainStyledAttributes(attrs, styleable.Avatar).apply {
                // A missing or out-of-range size ordinal keeps DEFAULT. Setting avatarUrl to null
                // then runs its setter, so the placeholder shows before any URL is given.
                avatarSize = AvatarSize.values().getOrElse(getInt(styleable.Avatar_avatarSize, -1)) { avatarSize }
                avatarSaturation = getFloat(styleable.Avatar_avatarSaturation, 1f)
                avatarUrl = null

                recycle()
            }
        }
    }
}
