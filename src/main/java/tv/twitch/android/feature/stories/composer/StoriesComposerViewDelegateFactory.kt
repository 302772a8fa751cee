/*
 * Builds the story composer's view delegate by inflating its view binding with the injected
 * inflater, once per createViewDelegate call.
 */
package tv.twitch.android.feature.stories.composer

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.stories.composer.databinding.StoriesComposerBinding

class StoriesComposerViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesComposerViewDelegate>() {

    /**
     * inflate(inflater) is given no parent, so the binding's root is not attached to any view
     * group.
     */
    override fun createViewDelegate() = StoriesComposerViewDelegate(StoriesComposerBinding.inflate(inflater))
}
