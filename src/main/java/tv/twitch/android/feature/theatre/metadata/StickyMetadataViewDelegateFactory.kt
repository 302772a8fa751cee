/*
 * Builds the sticky metadata view delegate from the injected activity whenever the view factory
 * asks for one, through StickyMetadataViewDelegate.createAndAddToContainer.
 */
package tv.twitch.android.feature.theatre.metadata

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

class StickyMetadataViewDelegateFactory @Inject constructor(
    private val activity: FragmentActivity,
) : ViewDelegateFactory<StickyMetadataViewDelegate>() {
    override fun createViewDelegate(): StickyMetadataViewDelegate = StickyMetadataViewDelegate.createAndAddToContainer(activity)
}
