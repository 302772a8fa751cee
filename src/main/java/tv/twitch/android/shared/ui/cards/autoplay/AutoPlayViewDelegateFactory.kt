package tv.twitch.android.shared.ui.cards.autoplay

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Makes the player view that an autoplay coordinator moves between its cards.
 */
class AutoPlayViewDelegateFactory(
    private val activity: FragmentActivity,
    private val transitionHelper: TransitionHelper
) {
    fun createAutoPlayViewDelegate(): DefaultPlayerViewDelegate =
        DefaultPlayerViewDelegate.createDefaultPlayerViewDelegate(activity, null, transitionHelper)

    class Factory @Inject constructor(
        private val activity: FragmentActivity,
        private val transitionHelper: TransitionHelper
    ) {
        fun create(): AutoPlayViewDelegateFactory = AutoPlayViewDelegateFactory(activity, transitionHelper)
    }
}
