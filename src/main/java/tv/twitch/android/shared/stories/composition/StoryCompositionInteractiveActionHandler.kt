/*
 * Declares a single callback that receives MotionEvent touch input for story composition.
 */
package tv.twitch.android.shared.stories.composition

import android.view.MotionEvent

interface StoryCompositionInteractiveActionHandler {

    fun onTouchEvent(event: MotionEvent)
}
