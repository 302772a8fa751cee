/*
 * Builds the actions panel's view by inflating its layout through the activity; the delegate
 * exposes the container that the panel's card is placed into.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.home.feed.actions.panel.databinding.CreatorHomeFeedActionsPanelLayoutBinding

class CreatorHomeFeedActionsPanelViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorHomeFeedActionsPanelViewDelegate>() {

    /**
     * Each call inflates a new binding with no parent, so every panel view is fresh and holds no
     * card until one is put in its container.
     */
    override fun createViewDelegate() = CreatorHomeFeedActionsPanelViewDelegate(
        CreatorHomeFeedActionsPanelLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
