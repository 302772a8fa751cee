/*
 * Builds the call screen's view delegate from the activity and the transition helper, both
 * injected; each createViewDelegate call returns a new delegate rather than a shared one.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class GuestStarCallViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<GuestStarCallViewDelegate>() {

    override fun createViewDelegate() = GuestStarCallViewDelegate(activity, transitionHelper)
}
