/*
 * Shows a circular avatar, loaded by Glide into a single hosted image view, with an optional story
 * halo drawn as the view's background. The size property fixes the image view's width and height.
 * The status property pads the image inward and installs a layered background whose halo layer is
 * swapped for a gradient or a flat oval. The URL property starts each image request with a cache
 * key that changes in five-day buckets. At construction, XML attributes set size and status, then
 * a null URL shows the placeholder.
 */
package tv.twitch.android.core.ui.kit.primitives.avatar

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.util.TwitchSingleViewFrameLayout

class AvatarStories
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defAttrStyle: Int = 0,
    defStyleRes: Int = 0,
) : TwitchSingleViewFrameLayout<AppCompatImageView>(context, attributeSet, defAttrStyle, defStyleRes) {
    // Writes the same pixel dimension to both height and width, so the image view stays square;
    // the existing layout params object is changed in place.
    var avatarSize: AvatarStoriesSize = AvatarStoriesSize.LARGE
        set(value) {
            val sizeRes =
                when (value) {
                    AvatarStoriesSize.LARGE -> R.dimen.avatar_size_large
                    AvatarStoriesSize.EXTRA_LARGE -> R.dimen.avatar_size_extra_large
                    AvatarStoriesSize.EXTRA_EXTRA_LARGE -> R.dimen.avatar_size_extra_extra_large
                    AvatarStoriesSize.LARGER_72 -> R.dimen.custom_avatar_stories_size_larger_72
                    AvatarStoriesSize.LARGER_64 -> R.dimen.custom_avatar_stories_size_larger_64
                }

            view.layoutParams.height = context.resources.getDimensionPixelSize(sizeRes)
            view.layoutParams.width = context.resources.getDimensionPixelSize(sizeRes)
            field = value
        }

    // Halo states pad every side by twice a stroke width, so the image draws inside the padding
    // while the background halo fills the ring. For example, a 3 px stroke gives 6 px per side and
    // shrinks a 64 px image to 52 px. The larger variants use a wider stroke dimension and another
    // background resource. NONE resets the padding only and does not touch the background.
    var storyStatus: AvatarStoryStatus = AvatarStoryStatus.NONE
        set(value) {
            when (value) {
                AvatarStoryStatus.NONE -> {
                    view.setPadding(0, 0, 0, 0)
                }
                AvatarStoryStatus.SEEN -> {
                    val padding =
                        context.resources.getDimensionPixelSize(
                            R.dimen.avatar_stroke_width,
                        ) * 2
                    view.setPadding(padding, padding, padding, padding)
                    setHalo(seenHaloDrawable)
                }
                AvatarStoryStatus.UNSEEN -> {
                    val padding =
                        context.resources.getDimensionPixelSize(
                            R.dimen.avatar_stroke_width,
                        ) * 2
                    view.setPadding(padding, padding, padding, padding)
                    setHalo(unseenHaloDrawable)
                }
                AvatarStoryStatus.SEEN_LARGER_HALO -> {
                    val padding =
                        context.resources.getDimensionPixelSize(
                            R.dimen.custom_avatar_stories_stroke_width_larger,
                        ) * 2
                    view.setPadding(padding, padding, padding, padding)
                    setHaloLarger(seenHaloDrawable)
                }
                AvatarStoryStatus.UNSEEN_LARGER_HALO -> {
                    val padding =
                        context.resources.getDimensionPixelSize(
                            R.dimen.custom_avatar_stories_stroke_width_larger,
                        ) * 2
                    view.setPadding(padding, padding, padding, padding)
                    setHaloLarger(unseenHaloDrawable)
                }
            }
            field = value
        }

    // Built on first use and then shared by every background the halo helpers create. The six
    // colors sit evenly at 0, 0.2, 0.4, 0.6, 0.8 and 1 along the bottom-left to top-right axis, so
    // the three repeated purples make the last 40 percent solid purple.
    private val unseenHaloDrawable: GradientDrawable by lazy {
        GradientDrawable(
            GradientDrawable.Orientation.BL_TR,
            intArrayOf(
                ContextCompat.getColor(
                    context,
                    tv.twitch.android.core.ui.kit.resources.R.color.brand_accent_fiji,
                ),
                ContextCompat.getColor(
                    context,
                    tv.twitch.android.core.ui.kit.resources.R.color.brand_accent_arctic,
                ),
                ContextCompat.getColor(
                    context,
                    tv.twitch.android.core.ui.kit.resources.R.color.brand_accent_blueberry,
                ),
                ContextCompat.getColor(
                    context,
                    tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple,
                ),
                ContextCompat.getColor(
                    context,
                    tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple,
                ),
                ContextCompat.getColor(
                    context,
                    tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple,
                ),
            ),
        ).apply {
            shape = GradientDrawable.OVAL
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    // Flat oval in the seen color, created lazily once and reused for both halo sizes.
    private val seenHaloDrawable: ShapeDrawable by lazy {
        ShapeDrawable(OvalShape()).apply {
            paint.color =
                ContextCompat.getColor(context, R.color.avatar_halo_seen)
        }
    }

    // Created and attached before the init block runs, so the setters called from init can reach
    // it.
    override val view: AppCompatImageView = AppCompatImageView(context).also { addView(it) }

    // Every assignment starts a new request, even for an unchanged URL. A null URL shows the
    // fallback and a failed load shows the error image; both are the circular placeholder.
    var avatarUrl: String? = null
        set(value) {
            if (!isInEditMode) {
                // Integer division turns epoch milliseconds into a bucket number that stays equal
                // for five days, so Glide reuses cached images under one key. For example,
                // 1,000,000,000 ms / 432,000,000 gives bucket 2.
                cacheSignature =
                    ObjectKey(System.currentTimeMillis() / TIME_TO_INVALIDATE_AVATAR)
                val options: RequestOptions =
                    RequestOptions()
                        .circleCrop()
                        .placeholder(drawable.user_placeholder_circular)
                        .fallback(drawable.user_placeholder_circular)
                        .error(drawable.user_placeholder_circular)
                        .signature(cacheSignature!!)

                Glide
                    .with(this)
                    .load(value)
                    .apply(options)
                    .into(view)
            } else {
                view.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        drawable.user_placeholder_circular,
                    ),
                )
            }
            field = value
        }

    /**
     * Signature of the last avatar request; it only changes once per [TIME_TO_INVALIDATE_AVATAR] period,
     * so cached images are reused within that period.
     */
    var cacheSignature: ObjectKey? = null
        private set

    // Runs only when an attribute set exists; with null, no setter runs and the view's size,
    // padding and image stay untouched. The block must stay below the view and cacheSignature
    // declarations, because Kotlin runs initializers in order and the setters use both.
    init {
        if (attributeSet != null) {
            context
                .obtainStyledAttributes(attributeSet, R.styleable.AvatarStories)
                .apply {
                    // The integer is used as an ordinal, so the XML values must follow the enum's
                    // declaration order; -1 marks an absent attribute.
                    val avatarSizeIndex = getInt(R.styleable.AvatarStories_avatarStories_size, -1)
                    avatarSize =
                        if (avatarSizeIndex >= 0) AvatarStoriesSize.values()[avatarSizeIndex] else AvatarStoriesSize.LARGE
                    val storyStatusIndex = getInt(R.styleable.AvatarStories_avatarStories_storyStatus, -1)
                    storyStatus =
                        if (storyStatusIndex >= 0) AvatarStoryStatus.values()[storyStatusIndex] else AvatarStoryStatus.NONE
                    avatarUrl = null
                }.recycle()
        }
    }

    // Mutating the freshly loaded layer drawable keeps the halo swap from reaching other drawables
    // loaded from the same resource. If the resource is not a LayerDrawable, the result is null
    // and the background is cleared.
    private fun setHalo(halo: Drawable) {
        val array =
            ContextCompat.getDrawable(context, R.drawable.avatar_stories_background)?.let {
                (it as? LayerDrawable)?.also {
                    it.mutate()
                    it.setDrawableByLayerId(R.id.avatar_stories_halo, halo)
                }
            }
        view.background = array
    }

    private fun setHaloLarger(halo: Drawable) {
        val array =
            ContextCompat.getDrawable(context, R.drawable.avatar_stories_background_larger)?.let {
                (it as? LayerDrawable)?.also {
                    it.mutate()
                    it.setDrawableByLayerId(R.id.avatar_stories_halo, halo)
                }
            }
        view.background = array
    }

    companion object {
        /**
         * Five days, or 432,000,000 ms, the span one cache signature lasts.
         */
        private val TIME_TO_INVALIDATE_AVATAR = TimeUnit.DAYS.toMillis(5)
    }
}
