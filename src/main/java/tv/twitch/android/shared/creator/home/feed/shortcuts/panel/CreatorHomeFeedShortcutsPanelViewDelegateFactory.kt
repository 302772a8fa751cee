/*
 * Builds the shortcuts panel's view by inflating its layout through the activity, so the panel
 * takes on the activity's theme.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.home.feed.shortcuts.panel.databinding.CreatorHomeFeedShortcutsPanelLayoutBinding

class CreatorHomeFeedShortcutsPanelViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorHomeFeedShortcutsPanelViewDelegate>() {

    /**
     * Each call inflates a new binding and wraps it in a new delegate; cards appear only once an
     * adapter is set on it.
     */
    override fun createViewDelegate() = CreatorHomeFeedShortcutsPanelViewDelegate(
        CreatorHomeFeedShortcutsPanelLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
