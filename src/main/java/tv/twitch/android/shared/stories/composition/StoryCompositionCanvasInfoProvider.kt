/*
 * Declares what a story composition canvas exposes: its integer width and its center point.
 */
package tv.twitch.android.shared.stories.composition

import android.graphics.PointF

interface StoryCompositionCanvasInfoProvider {

    fun canvasWidth(): Int

    fun canvasCenter(): PointF
}
