/*
 * Wraps InteractiveItem with a flag that records whether the item has been moved, rotated or
 * scaled. Each of these overrides sets the flag before delegating to the superclass. Subclasses
 * can also set the flag directly and override handleDoubleTap.
 */
package tv.twitch.android.shared.stories.interactive

import android.graphics.PointF
import android.view.View

abstract class InteractiveBaseLayer(
    view: View,
    info: InteractiveItem.InteractiveItemInfo,
    hasBeenManipulated: Boolean = false
) :
    InteractiveItem(view, info) {
    /**
     * The property's default is replaced in init by the constructor argument of the same name.
     */
    private var hasBeenManipulated = false

    init {
        this.hasBeenManipulated = hasBeenManipulated
    }

    open fun handleDoubleTap() {
        // Do nothing
    }

    /**
     * Unlike the gesture overrides, this can also clear the flag.
     */
    protected fun setHasBeenManipulated(hasBeenManipulated: Boolean) {
        this.hasBeenManipulated = hasBeenManipulated
    }

    override fun moveBy(dx: Float, dy: Float, touchPoint: PointF, curTime: Long) {
        // Mark item as edited
        hasBeenManipulated = true
        super.moveBy(dx, dy, touchPoint, curTime)
    }

    override fun rotateBy(
        dr: Float,
        centerX: Float,
        curTime: Long
    ) {
        // Mark item as edited
        hasBeenManipulated = true
        super.rotateBy(dr, centerX, curTime)
    }

    override fun scaleBy(sf: Float) {
        // Mark item as edited
        hasBeenManipulated = true
        super.scaleBy(sf)
    }

    fun hasBeenManipulated(): Boolean {
        return hasBeenManipulated
    }
}
