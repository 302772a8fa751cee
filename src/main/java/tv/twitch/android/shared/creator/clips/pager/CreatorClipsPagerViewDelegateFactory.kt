/*
 * Builds the creator clips pager view from its layout, inflated through the activity so the pager
 * gets the activity's theme and resources.
 */
package tv.twitch.android.shared.creator.clips.pager

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.clips.pager.databinding.CreatorClipsPagerLayoutBinding

class CreatorClipsPagerViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorClipsPagerViewDelegate>() {

    /**
     * Each call inflates a new binding with no parent and wraps it in a new delegate.
     */
    override fun createViewDelegate() = CreatorClipsPagerViewDelegate(
        CreatorClipsPagerLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
