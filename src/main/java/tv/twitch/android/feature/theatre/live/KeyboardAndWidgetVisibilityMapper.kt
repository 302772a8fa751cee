/*
 * Yields true when the keyboard or the widget container is visible. It yields false only when both
 * are hidden.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

private object KeyboardAndWidgetVisibilityMapper : (TheatreViewState) -> Boolean {
    override fun invoke(it: TheatreViewState): Boolean {
        return it.isKeyboardVisible || it.isWidgetContainerVisible
    }
}
