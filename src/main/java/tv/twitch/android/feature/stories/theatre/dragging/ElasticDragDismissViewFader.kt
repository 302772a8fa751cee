package tv.twitch.android.feature.stories.theatre.dragging

import android.view.View

/**
 * Fades the theatre's background out as the theatre is dragged away, and calls back once the drag
 * dismisses it.
 */
class ElasticDragDismissViewFader(
    private val background: View,
    private val dismissCallback: () -> Unit,
) : ElasticDragDismissFrameLayout.ElasticDragDismissListener {

    override fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float) {
        background.alpha = 1f - rawOffset
    }

    override fun onDragDismissed() {
        dismissCallback()
    }
}
