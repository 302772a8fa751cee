/*
 * Pairs a preview image model with its visibility, shown by default.
 */
package tv.twitch.android.shared.theatre.data.pub.model

data class TheatrePreviewImageViewModel(
    val previewImageModel: PreviewImageModel = PreviewImageModel(null),
    val isPreviewVisible: Boolean = true
)
