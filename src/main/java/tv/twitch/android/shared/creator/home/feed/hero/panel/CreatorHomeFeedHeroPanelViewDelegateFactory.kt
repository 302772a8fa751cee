/*
 * Builds the hero panel's view by inflating its layout through the activity, so the panel takes on
 * the activity's theme.
 */
package tv.twitch.android.shared.creator.home.feed.hero.panel

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.home.feed.hero.panel.databinding.CreatorHomeFeedHeroPanelLayoutBinding

class CreatorHomeFeedHeroPanelViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorHomeFeedHeroPanelViewDelegate>() {

    /**
     * Each call inflates a new binding and wraps it in a new delegate; cards appear only once an
     * adapter is set on it.
     */
    override fun createViewDelegate() = CreatorHomeFeedHeroPanelViewDelegate(
        CreatorHomeFeedHeroPanelLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
