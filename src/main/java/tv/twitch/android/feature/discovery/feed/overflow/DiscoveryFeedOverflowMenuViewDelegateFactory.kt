/*
 * Creates overflow menu view delegates by inflating the menu binding with a LayoutInflater taken
 * from the injected ContextWrapper. Each call to createViewDelegate inflates a new binding and
 * wraps it in a new delegate.
 */
package tv.twitch.android.feature.discovery.feed.overflow

import android.content.ContextWrapper
import android.view.LayoutInflater
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedOverflowMenuBinding

class DiscoveryFeedOverflowMenuViewDelegateFactory @Inject constructor(
    @Named private val contextWrapper: ContextWrapper
) : ViewDelegateFactory<DiscoveryFeedOverflowMenuViewDelegate>() {

    override fun createViewDelegate(): DiscoveryFeedOverflowMenuViewDelegate {
        // Inflation depends on the injected context, so that context determines the theme and
        // resources the menu uses.
        val binding = DiscoveryFeedOverflowMenuBinding.inflate(LayoutInflater.from(contextWrapper))

        return DiscoveryFeedOverflowMenuViewDelegate(
            binding = binding
        )
    }
}
