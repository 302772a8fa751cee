/*
 * Produces the composer background view delegate: the injected LayoutInflater inflates the
 * background layout binding, and the delegate is constructed around it.
 */
package tv.twitch.android.shared.stories.composer.background

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.stories.composer.background.databinding.StoriesComposerBackgroundBinding

class StoriesComposerBackgroundViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesComposerBackgroundViewDelegate>() {

    /**
     * A new binding is inflated on every call without a parent, so repeated calls never return an
     * earlier view.
     */
    override fun createViewDelegate(): StoriesComposerBackgroundViewDelegate =
        StoriesComposerBackgroundViewDelegate(
            binding = StoriesComposerBackgroundBinding.inflate(
                /* inflater = */
                inflater
            )
        )
}
