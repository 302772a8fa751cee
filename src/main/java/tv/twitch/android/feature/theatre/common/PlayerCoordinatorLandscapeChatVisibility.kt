/*
 * Applies one fixed visibility to both the view's widget container and the landscape chat layout,
 * in that order, then passes the same value to an optional callback. The result is null when no
 * callback was given.
 */
package tv.twitch.android.feature.theatre.common

import tv.twitch.android.feature.theatre.LandscapeChatLayoutController

internal class PlayerCoordinatorLandscapeChatVisibility(private val visible: Boolean, private val onSetEvent: ((Boolean) -> Unit)?) : (PlayerCoordinatorViewDelegate, LandscapeChatLayoutController) -> Unit? {

    override fun invoke(view: PlayerCoordinatorViewDelegate, landscapeChatController: LandscapeChatLayoutController): Unit? {
        view.setWidgetContainerVisibility(visible)
        landscapeChatController.setLandscapeChatVisibility(visible)
        return onSetEvent?.invoke(visible)
    }
}
