/*
 * Keeps one stories repository per fragment scope and exposes it under both its read and write
 * interfaces. Because the provider and updater methods return that scoped instance, every consumer
 * in one fragment component shares the same stories state.
 */
package tv.twitch.android.feature.discovery.feed.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.feature.discovery.feed.stories.DiscoveryFeedStoriesModel

@Module
class DiscoveryFeedStoriesShelfModule {
    /**
     * One per feed: the stories shelf writes the stories that the feed home reads.
     */
    @Provides
    @FragmentScope
    fun provideStoriesRepository(): StateObserverRepository<DiscoveryFeedStoriesModel> =
        StateObserverRepository()

    /**
     * This method is unscoped, but it returns the scoped repository, so it adds no second
     * instance.
     */
    @Provides
    fun provideStoriesProvider(repository: StateObserverRepository<DiscoveryFeedStoriesModel>): DataProvider<DiscoveryFeedStoriesModel> =
        repository

    /**
     * This is the write side of the same repository, so updates made here reach the subscribers of
     * the provider above.
     */
    @Provides
    fun provideStoriesUpdater(repository: StateObserverRepository<DiscoveryFeedStoriesModel>): DataUpdater<DiscoveryFeedStoriesModel> =
        repository
}
