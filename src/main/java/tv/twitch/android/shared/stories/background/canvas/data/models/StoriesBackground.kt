/*
 * Models a story background as either a server image addressed by URL or a locally built color
 * drawable, each with a tracking id. applyToNetworkImage puts either kind on a NetworkImageWidget.
 */
package tv.twitch.android.shared.stories.background.canvas.data.models

import android.graphics.drawable.Drawable
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

sealed class StoriesBackground private constructor(open val trackingId: String) {

    /**
     * Unless given, trackingId comes from the key, for example key "sky" gives "twitch_sky".
     */
    data class StoriesServerBackground(
        val key: String,
        val url: String,
        override val trackingId: String = "twitch_$key"
    ) : StoriesBackground(trackingId)

    data class StoriesColorBackground(
        private val colors: List<Int>,
        val backgroundDrawable: Drawable,
        override val trackingId: String
    ) : StoriesBackground(trackingId) {

        /**
         * Builds a fresh drawable from the shared constant state so each view gets its own
         * instance; this is null if the drawable has no constant state.
         */
        val backgroundDrawableCopy: Drawable?
            get() {
                return backgroundDrawable.constantState?.newDrawable()
            }

        // RGB part only, as a six-digit hex string
        fun colorsAsStrings(): List<String> = colors.map { "#%06x".format(it and 0xffffff) }
    }

    /**
     * Clearing the drawable and URL first removes whatever a reused view showed before the new
     * content is set.
     */
    fun applyToNetworkImage(view: NetworkImageWidget) {
        view.setImageDrawable(null)
        view.setImageURL(null)

        when (this) {
            is StoriesColorBackground -> {
                view.setImageURL(null)
                // Color backgrounds go on the view background, not on the image drawable.
                view.background = backgroundDrawableCopy
            }

            is StoriesServerBackground -> {
                view.setImageDrawable(null)
                view.setImageURL(url)
            }
        }
    }
}
