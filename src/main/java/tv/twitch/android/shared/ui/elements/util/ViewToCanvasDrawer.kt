/*
 * Renders a view into a given rectangle of a canvas by sizing it exactly to the rectangle, laying
 * it out at the origin and drawing it under a translation.
 */
package tv.twitch.android.shared.ui.elements.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.view.View
import javax.inject.Inject

class ViewToCanvasDrawer @Inject constructor() {

    fun drawViewToCanvas(view: View, canvas: Canvas, coordinates: Rect) {
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(coordinates.width(), View.MeasureSpec.EXACTLY)
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(coordinates.height(), View.MeasureSpec.EXACTLY)

        view.measure(measuredWidth, measuredHeight)
        view.layout(0, 0, coordinates.width(), coordinates.height())

        canvas.save()
        canvas.translate(coordinates.left.toFloat(), coordinates.top.toFloat())
        // The canvas is translated but not clipped, so CLEAR wipes the whole current clip to
        // transparent, not only the target rectangle.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        view.draw(canvas)
        canvas.restore()
    }
}
