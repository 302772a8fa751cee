/*
 * Builds the photo background view delegate: each createViewDelegate call inflates a new binding
 * and passes along the experiment helper, from which the delegate reads the flag for its
 * interactive photo item.
 */
package tv.twitch.android.shared.stories.composer.background.photo

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.stories.composer.background.databinding.StoriesComposerPhotoBackgroundBinding

class StoriesComposerPhotoBackgroundViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater,
    private val storiesExperiment: StoriesExperiment
) : ViewDelegateFactory<StoriesComposerPhotoBackgroundViewDelegate>() {
    override fun createViewDelegate() = StoriesComposerPhotoBackgroundViewDelegate(
        StoriesComposerPhotoBackgroundBinding.inflate(inflater),
        storiesExperiment
    )
}
