/*
 * Builds the composer's bottom menu view delegate from a freshly inflated binding. The menu's
 * publish and type containers are created from that binding.
 */
package tv.twitch.android.feature.stories.composer.bottommenu

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.stories.composer.databinding.StoriesComposerBottomMenuBinding

class StoriesComposerBottomMenuViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater
) : ViewDelegateFactory<StoriesComposerBottomMenuViewDelegate>() {

    /**
     * The binding is inflated without a parent, so the root view comes back unattached.
     */
    override fun createViewDelegate() = StoriesComposerBottomMenuViewDelegate(StoriesComposerBottomMenuBinding.inflate(inflater))
}
