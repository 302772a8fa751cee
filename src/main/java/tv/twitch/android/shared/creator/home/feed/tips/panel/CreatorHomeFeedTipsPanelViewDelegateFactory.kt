/*
 * Builds the tips panel's view by inflating its layout through the activity, so the panel takes on
 * the activity's theme.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.home.feed.tips.panel.databinding.CreatorHomeFeedTipsPanelLayoutBinding

class CreatorHomeFeedTipsPanelViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorHomeFeedTipsPanelViewDelegate>() {

    /**
     * Each call inflates a new binding with no parent and wraps it in a new delegate.
     */
    override fun createViewDelegate() = CreatorHomeFeedTipsPanelViewDelegate(
        CreatorHomeFeedTipsPanelLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
