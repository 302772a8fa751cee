/*
 * Creates the color background view delegate by inflating its layout binding with the injected
 * LayoutInflater and passing the binding to the delegate's constructor.
 */
package tv.twitch.android.shared.stories.composer.background.color

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.stories.composer.background.databinding.StoriesComposerColorBackgroundBinding

class StoriesComposerColorBackgroundViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesComposerColorBackgroundViewDelegate>() {

    /**
     * Inflation uses no parent, so each returned delegate holds its own detached root for the
     * caller to attach.
     */
    override fun createViewDelegate(): StoriesComposerColorBackgroundViewDelegate =
        StoriesComposerColorBackgroundViewDelegate(
            binding = StoriesComposerColorBackgroundBinding.inflate(
                /* inflater = */
                inflater
            )
        )
}
