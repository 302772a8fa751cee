/*
 * Builds the story publish menu's view delegate from its layout binding.
 */
package tv.twitch.android.shared.creator.briefs.publish.menu

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.publish.menu.databinding.CreatorBriefsPublishMenuBinding

class CreatorBriefsPublishMenuViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorBriefsPublishMenuViewDelegate>() {

    /**
     * The binding comes from the activity's inflater, a new one on each call, so each delegate
     * owns its own menu view.
     */
    override fun createViewDelegate() = CreatorBriefsPublishMenuViewDelegate(
        CreatorBriefsPublishMenuBinding.inflate(LayoutInflater.from(activity))
    )
}
