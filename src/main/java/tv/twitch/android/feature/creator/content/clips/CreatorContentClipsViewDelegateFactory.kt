/*
 * Creates the view delegate of the creator clips page, whose container holds the clips list.
 */
package tv.twitch.android.feature.creator.content.clips

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.creator.content.databinding.CreatorContentClipsLayoutBinding

class CreatorContentClipsViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorContentClipsViewDelegate>() {

    /**
     * Each call inflates a new, parentless copy of the clips layout with the activity's inflater.
     */
    override fun createViewDelegate() = CreatorContentClipsViewDelegate(
        CreatorContentClipsLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
