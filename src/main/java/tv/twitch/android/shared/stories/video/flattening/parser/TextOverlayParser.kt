package tv.twitch.android.shared.stories.video.flattening.parser

import androidx.core.view.drawToBitmap
import androidx.media3.effect.BitmapOverlay
import androidx.media3.effect.OverlaySettings
import androidx.media3.effect.TextureOverlay
import javax.inject.Inject
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextItem

class TextOverlayParser @Inject constructor() {

    /**
     * drawToBitmap needs the view already laid out, or it throws. Default OverlaySettings apply,
     * so the overlay gets no extra placement or scaling here.
     */
    fun parseTextItem(textItem: InteractiveTextItem): TextureOverlay = textItem.toImageOverlay()

    /**
     * Convert any TextView into a [BitmapOverlay] that can be overlaid onto a story video.
     */
    private fun InteractiveTextItem.toImageOverlay(): BitmapOverlay {
        // Construct the StaticBitmapOverlay from the addable view.
        return BitmapOverlay.createStaticBitmapOverlay(
            getAddableView().drawToBitmap(),
            OverlaySettings.Builder().build()
        )
    }
}
