/*
 * Dagger module for the home feed fragment. Most of its values are read from the injected fragment
 * instance, so the fragment's fields must be set before the graph resolves them. The fragment's
 * flags choose between the fixed all-tabs configuration and the experiment-driven one, and also
 * control the stories shelf and Firefly state. The starting feed location comes from the fragment
 * arguments and falls back to a default.
 */
package tv.twitch.android.feature.discovery.feed.dagger

import androidx.fragment.app.Fragment

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Provider

import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.feature.discovery.feed.analytics.DiscoverFeedSessionManager
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedNavigationInfoProvider
import tv.twitch.android.feature.discovery.feed.config.ExperimentControlledFeedTabsConfig
import tv.twitch.android.feature.discovery.feed.config.FeedTabsConfig
import tv.twitch.android.feature.discovery.feed.config.ShowAllTabsConfig
import tv.twitch.android.feature.discovery.feed.tab.DiscoveryFeedHomeFragment
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedNavigationInfo
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoUpdater

@Module
interface DiscoveryFeedHomeFragmentModule {

    @Binds
    fun bindFragment(discoveryFeedHomeFragment: DiscoveryFeedHomeFragment): Fragment

    @Binds
    fun bindFeedSessionInfoUpdater(feedSessionInfoUpdater: DiscoverFeedSessionManager): FeedSessionInfoUpdater

    @Binds
    fun bindNavInfoUpdater(provider: DiscoveryFeedNavigationInfoProvider):
        DataUpdater<DiscoveryFeedNavigationInfo>

    companion object {
        @Named("screenName")
        @Provides
        fun provideScreenName(): String {
            // This is a fixed screen name for the home feed, unlike the pager, which derives its
            // screen name from the NavTag.
            return "home"
        }

        @Provides
        fun providesFeedTabsConfig(
            fragment: DiscoveryFeedHomeFragment,
            experimentControlledConfig: Provider<ExperimentControlledFeedTabsConfig>
        ): FeedTabsConfig {
            // The experiment configuration is requested through a Provider, so it is built only
            // when showAllTabs is false. When the flag is true, ShowAllTabsConfig is returned and
            // the experiment object is never created.
            return if (fragment.showAllTabs) {
                ShowAllTabsConfig
            } else {
                experimentControlledConfig.get()
            }
        }

        // Copies the fragment's flag at injection time. If the flag changes later, an already
        // injected Boolean does not follow it.
        @Named
        @Provides
        fun providesShowStoriesShelf(
            fragment: DiscoveryFeedHomeFragment
        ): Boolean = fragment.showStoriesShelf

        @Named("isViewingFirefly")
        @Provides
        fun providesIsViewingFirefly(fragment: DiscoveryFeedHomeFragment): Boolean {
            return fragment.isViewingFirefly
        }

        @Provides
        fun provideFeedLocation(fragment: DiscoveryFeedHomeFragment): FeedLocation {
            // If the arguments are null, the key is missing or the value is not a FeedLocation,
            // this falls back to DISCOVER_LIVE. For example, a fragment created with no arguments
            // opens on the live feed. The pager module throws in the same situation.
            return (fragment.arguments?.getSerializable("discoveryFeedLocation") as? FeedLocation)
                ?: FeedLocation.DISCOVER_LIVE
        }
    }
}
