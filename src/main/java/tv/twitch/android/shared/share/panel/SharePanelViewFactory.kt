/*
 * Builds the share panel's view delegate, using the activity and an inflater taken from it.
 */
package tv.twitch.android.shared.share.panel

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class SharePanelViewFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<SharePanelWidgetViewDelegate>() {
    /**
     * No parent is given, so the view is inflated unattached.
     */
    override fun createViewDelegate(): SharePanelWidgetViewDelegate =
        SharePanelWidgetViewDelegate.create(activity, LayoutInflater.from(activity), null)
}
