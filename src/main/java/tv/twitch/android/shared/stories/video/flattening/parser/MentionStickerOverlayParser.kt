/*
 * Renders a mention sticker's view into a bitmap and returns it as a static overlay with default
 * settings, so none of the item's position, scale or rotation is applied.
 */
package tv.twitch.android.shared.stories.video.flattening.parser

import androidx.core.view.drawToBitmap
import androidx.media3.effect.BitmapOverlay
import androidx.media3.effect.OverlaySettings
import androidx.media3.effect.TextureOverlay
import javax.inject.Inject
import tv.twitch.android.shared.stories.interactive.mention.InteractiveMentionStickerItem

class MentionStickerOverlayParser @Inject constructor() {

    fun parseMentionItem(mentionItem: InteractiveMentionStickerItem): TextureOverlay {
        return mentionItem.toImageOverlay()
    }

    private fun InteractiveMentionStickerItem.toImageOverlay(): BitmapOverlay {
        // drawToBitmap needs a laid-out view and throws otherwise.
        val bitmap = getAddableView().drawToBitmap()
        return BitmapOverlay.createStaticBitmapOverlay(bitmap, OverlaySettings.Builder().build())
    }
}
