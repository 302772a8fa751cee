package tv.twitch.android.feature.discovery.feed.stories

import android.content.ContextWrapper
import android.view.LayoutInflater
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedStoriesShelfBinding

/**
 * Inflates the feed's stories shelf with the injected context wrapper, as the overflow menu's
 * factory does.
 */
class DiscoveryFeedStoriesShelfViewDelegateFactory @Inject constructor(
    @Named private val contextWrapper: ContextWrapper
) : ViewDelegateFactory<DiscoveryFeedStoriesShelfViewDelegate>() {

    override fun createViewDelegate(): DiscoveryFeedStoriesShelfViewDelegate =
        DiscoveryFeedStoriesShelfViewDelegate(DiscoveryFeedStoriesShelfBinding.inflate(LayoutInflater.from(contextWrapper)))
}
