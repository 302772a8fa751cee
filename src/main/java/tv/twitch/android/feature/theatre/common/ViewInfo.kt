package tv.twitch.android.feature.theatre.common

import com.bumptech.glide.signature.ObjectKey
import org.parceler.Parcel
import tv.twitch.android.app.core.Utility
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * Where and what the thumbnail that opened the theatre was: the enter transition starts from it.
 */
@Parcel
data class ViewInfo @JvmOverloads constructor(
    val thumbnailUrl: String? = null,
    val x: Int = 0,
    val y: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val cacheSignature: ObjectKey? = null
) {

    companion object {
        fun fromVideoThumbnail(view: NetworkImageWidget): ViewInfo {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return ViewInfo(
                thumbnailUrl = view.imageUrl,
                x = location[0],
                // Made relative to the area below the status bar, where the theatre is laid out.
                y = location[1] - Utility.getStatusBarHeightInPixels(view.context),
                width = view.width,
                height = view.height,
                cacheSignature = view.cacheSignature
            )
        }
    }
}
