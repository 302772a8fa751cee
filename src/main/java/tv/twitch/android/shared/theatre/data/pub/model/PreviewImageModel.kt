/*
 * Holds the address of a preview image, which may be null.
 */
package tv.twitch.android.shared.theatre.data.pub.model

data class PreviewImageModel(
    val imageUrl: String?
)
