/*
 * Creates the view delegate of the creator content screen from its layout.
 */
package tv.twitch.android.feature.creator.content.content

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.creator.content.databinding.CreatorContentLayoutBinding

class CreatorContentViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorContentViewDelegate>() {

    /**
     * Each call inflates a fresh, detached copy of the content layout with the activity's
     * inflater; the caller decides where it goes.
     */
    override fun createViewDelegate() = CreatorContentViewDelegate(
        CreatorContentLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
