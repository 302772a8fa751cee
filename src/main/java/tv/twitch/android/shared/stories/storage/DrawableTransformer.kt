/*
 * Renders a drawable onto a new ARGB_8888 bitmap, at given dimensions or at the drawable's
 * intrinsic size.
 */
package tv.twitch.android.shared.stories.storage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import javax.inject.Inject

/**
 * Transforms drawables to bitmap.
 */
class DrawableTransformer
@Inject constructor() {

    fun transformDrawableToBitmap(
        sourceDrawable: Drawable,
        outputWidth: Int? = null,
        outputHeight: Int? = null,
    ): Bitmap {
        // A supplied width or height overrides the intrinsic value, and each is chosen
        // independently.
        val intrinsicWidth = outputWidth ?: sourceDrawable.intrinsicWidth
        val intrinsicHeight = outputHeight ?: sourceDrawable.intrinsicHeight

        // A fresh instance from constantState is drawn, so setBounds does not change the bounds of
        // the caller's drawable. The original is used only when it has no constant state.
        val safeDrawable = sourceDrawable.constantState?.newDrawable() ?: sourceDrawable

        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        safeDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        safeDrawable.draw(canvas)

        return bitmap
    }
}
