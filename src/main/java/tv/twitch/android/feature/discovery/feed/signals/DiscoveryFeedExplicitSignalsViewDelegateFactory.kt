package tv.twitch.android.feature.discovery.feed.signals

import android.content.ContextWrapper
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory

/**
 * Inflates the overlay's like and dislike buttons with the injected context wrapper, as the
 * overflow menu's factory does.
 */
class DiscoveryFeedExplicitSignalsViewDelegateFactory @Inject constructor(
    @Named private val contextWrapper: ContextWrapper
) : ViewDelegateFactory<DiscoveryFeedExplicitSignalsViewDelegate>() {

    override fun createViewDelegate(): DiscoveryFeedExplicitSignalsViewDelegate =
        DiscoveryFeedExplicitSignalsViewDelegate(contextWrapper)
}
