package app.video.model

import android.view.View

/** A view the player renders video into, shown inside its containing view. */
interface VideoRenderView {
    fun getContainingView(): View
}
