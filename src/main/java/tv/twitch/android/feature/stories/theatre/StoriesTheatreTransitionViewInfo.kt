/*
 * Holds the image URL, on-screen position and size, and cache signature of a thumbnail, captured
 * so the stories theatre can animate from it. Both factories read the view's current screen
 * location and size, so the values reflect the view as it is laid out at call time. Only the URL
 * and geometry survive parceling through the Parceler wrapper.
 */
package tv.twitch.android.feature.stories.theatre

import com.bumptech.glide.signature.ObjectKey
import org.parceler.Parcel
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStories
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

@Parcel
data class StoriesTheatreTransitionViewInfo @JvmOverloads constructor(
    val thumbnailUrl: String? = null,
    val x: Int = 0,
    val y: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val cacheSignature: ObjectKey? = null
) {

    companion object {
        /**
         * Example: a preview at screen (40, 300) with a 75 px status bar yields x = 40, y = 225.
         */
        fun fromStoryPreview(view: NetworkImageWidget): StoriesTheatreTransitionViewInfo {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return StoriesTheatreTransitionViewInfo(
                thumbnailUrl = view.imageUrl,
                x = location[0],
                // Screen position is made relative to the area below the status bar
                y = location[1] - Utility.getStatusBarHeightInPixels(view.context),
                width = view.width,
                height = view.height,
                cacheSignature = view.cacheSignature
            )
        }

        /**
         * Same capture as fromStoryPreview, but the URL comes from the avatar's avatarUrl.
         */
        fun fromAvatar(view: AvatarStories): StoriesTheatreTransitionViewInfo {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return StoriesTheatreTransitionViewInfo(
                thumbnailUrl = view.avatarUrl,
                x = location[0],
                y = location[1] - Utility.getStatusBarHeightInPixels(view.context),
                width = view.width,
                height = view.height,
                cacheSignature = view.cacheSignature
            )
        }
    }
}
