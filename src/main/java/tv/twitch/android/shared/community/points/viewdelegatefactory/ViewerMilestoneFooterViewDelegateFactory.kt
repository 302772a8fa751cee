/*
 * Supplies the watch streak footer view from the injected activity alone.
 */
package tv.twitch.android.shared.community.points.viewdelegatefactory

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.community.points.viewdelegate.ViewerMilestoneFooterViewDelegate

/**
 * Builds the watch streak footer under the rewards list.
 */
class ViewerMilestoneFooterViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<ViewerMilestoneFooterViewDelegate>() {
    /**
     * Builds a new footer on each call; nothing is cached between calls.
     */
    override fun createViewDelegate(): ViewerMilestoneFooterViewDelegate = ViewerMilestoneFooterViewDelegate(activity)
}
