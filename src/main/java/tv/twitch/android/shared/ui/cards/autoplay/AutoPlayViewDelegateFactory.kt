package tv.twitch.android.shared.ui.cards.autoplay

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Makes the player view that an autoplay coordinator moves between its cards.
 */
class AutoPlayViewDelegateFactory(
    private val activity: FragmentActivity,
    private val transitionHelper: TransitionHelper,
    private val displayType: PlayerDisplayType = PlayerDisplayType.AspectRatio
) {
    fun createAutoPlayViewDelegate(): DefaultPlayerViewDelegate =
        DefaultPlayerViewDelegate.createDefaultPlayerViewDelegate(activity, null, transitionHelper).also {
            it.playerDisplayType = displayType
        }

    class Factory @Inject constructor(
        private val activity: FragmentActivity,
        private val transitionHelper: TransitionHelper
    ) {
        /** The player view fits the video by [displayType]; cards that fill their pane crop. */
        fun create(displayType: PlayerDisplayType = PlayerDisplayType.AspectRatio): AutoPlayViewDelegateFactory =
            AutoPlayViewDelegateFactory(activity, transitionHelper, displayType)
    }
}
