/*
 * Builds the creator stories shelf's view delegate around a binding inflated with the injected
 * activity's LayoutInflater, so the shelf takes that activity's theme.
 */
package tv.twitch.android.feature.creator.stories.content.shelf

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.creator.stories.content.shelf.databinding.CreatorStoriesContentShelfLayoutBinding

class CreatorStoriesContentShelfViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity
) : ViewDelegateFactory<CreatorStoriesContentShelfViewDelegate>() {

    /**
     * Each call inflates a new binding, so every delegate owns a separate view tree.
     */
    override fun createViewDelegate() = CreatorStoriesContentShelfViewDelegate(
        CreatorStoriesContentShelfLayoutBinding.inflate(LayoutInflater.from(activity))
    )
}
