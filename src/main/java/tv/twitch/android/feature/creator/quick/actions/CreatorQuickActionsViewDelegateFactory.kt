/*
 * Inflates creator_quick_actions_layout, taken from the core resources module's R, and wraps it in
 * the quick actions view delegate.
 */
package tv.twitch.android.feature.creator.quick.actions

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class CreatorQuickActionsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorQuickActionsViewDelegate>() {

    /**
     * With a null parent, the root's own layout_ attributes are not applied until whatever adds
     * the view to a parent does so.
     */
    override fun createViewDelegate() = CreatorQuickActionsViewDelegate(
        LayoutInflater.from(activity).inflate(R.layout.creator_quick_actions_layout, null, false)
    )
}
