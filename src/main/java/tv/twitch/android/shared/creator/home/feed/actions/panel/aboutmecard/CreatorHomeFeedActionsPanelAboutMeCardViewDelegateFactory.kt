/*
 * Builds the about-me card of the actions panel by inflating its layout through the activity, so
 * the card takes on the activity's theme.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.home.feed.actions.panel.databinding.CreatorHomeFeedActionsPanelAboutMeCardLayoutBinding

class CreatorHomeFeedActionsPanelAboutMeCardViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorHomeFeedActionsPanelAboutMeCardViewDelegate>() {

    /**
     * Each call inflates a new binding and wraps it in a new delegate; the card's horizontal list
     * gets an adapter only through a later setAdapter call.
     */
    override fun createViewDelegate() = CreatorHomeFeedActionsPanelAboutMeCardViewDelegate(
        CreatorHomeFeedActionsPanelAboutMeCardLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
