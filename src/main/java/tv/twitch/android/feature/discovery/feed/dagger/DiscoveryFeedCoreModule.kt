/*
 * Dagger module that connects the discovery feed's public interfaces to their implementations. The
 * @Binds methods map the session manager, the navigation info provider and the interactions API
 * onto the types that consumers inject. Those bindings carry no scope of their own, so whether two
 * interfaces reach the same object depends on the scope declared on the implementation class. The
 * companion object adds the in-feed ad bitmap provider and exposes the progress bar coordinator
 * under both its read and write interfaces.
 */
package tv.twitch.android.feature.discovery.feed.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.feature.discovery.feed.analytics.DiscoverFeedSessionManager
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedNavigationInfoProvider
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarConsumer
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarCoordinator
import tv.twitch.android.feature.discovery.feed.progressbar.DiscoveryFeedProgressBarUpdater
import tv.twitch.android.shared.in_feed_ads.InFeedAdBitmapProvider
import tv.twitch.android.shared.viewer.network.discoveryfeed.DiscoveryFeedInteractionsApiImpl
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedInteractionsApi
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedNavigationInfo
import tv.twitch.android.shared.viewer.pub.FeedSessionInfoProvider

@Module
interface DiscoveryFeedCoreModule {

    @Binds
    fun bindFeedSessionInfoProvider(feedSessionInfoProvider: DiscoverFeedSessionManager): FeedSessionInfoProvider

    /**
     * The reading side of the navigation info, backed by the same class that the updater binding
     * below uses.
     */
    @Binds
    fun bindNavInfoProvider(discoveryFeedNavigationInfoProvider: DiscoveryFeedNavigationInfoProvider):
        DataProvider<DiscoveryFeedNavigationInfo>

    /**
     * The writing side. Values written through this updater can only reach readers of the provider
     * above if the provider class is a single instance in the component.
     */
    @Binds
    fun bindNavInfoUpdater(discoveryFeedNavigationInfoProvider: DiscoveryFeedNavigationInfoProvider):
        DataUpdater<DiscoveryFeedNavigationInfo>

    @Binds
    fun bindDiscoveryFeedInteractionsApi(discoveryFeedInteractionsApiImpl: DiscoveryFeedInteractionsApiImpl):
        DiscoveryFeedInteractionsApi

    companion object {
        /**
         * This method has no scope annotation, so Dagger calls it again for every injection and
         * each consumer gets a new InFeedAdBitmapProvider.
         */
        @Provides
        fun provideInFeedAdBitmapProvider(): InFeedAdBitmapProvider = InFeedAdBitmapProvider()

        /**
         * Returns the coordinator itself rather than wrapping it, so progress that is pushed
         * through the updater is seen by consumers of this interface.
         */
        @Provides
        fun provideDiscoveryFeedProgressConsumer(
            coordinator: DiscoveryFeedProgressBarCoordinator
        ): DiscoveryFeedProgressBarConsumer = coordinator

        /**
         * This is the write side of the same coordinator that the consumer binding above returns.
         */
        @Provides
        fun provideDiscoveryFeedProgressUpdater(
            coordinator: DiscoveryFeedProgressBarCoordinator
        ): DiscoveryFeedProgressBarUpdater = coordinator
    }
}
