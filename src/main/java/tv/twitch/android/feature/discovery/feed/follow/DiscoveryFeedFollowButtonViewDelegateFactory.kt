package tv.twitch.android.feature.discovery.feed.follow

import android.content.ContextWrapper
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the overlay's follow button with the injected context wrapper, as the overflow menu's
 * factory does.
 */
class DiscoveryFeedFollowButtonViewDelegateFactory @Inject constructor(
    @Named private val contextWrapper: ContextWrapper
) : ViewDelegateFactory<DiscoveryFeedFollowButtonViewDelegate>() {

    override fun createViewDelegate(): DiscoveryFeedFollowButtonViewDelegate =
        DiscoveryFeedFollowButtonViewDelegate(contextWrapper)
}
