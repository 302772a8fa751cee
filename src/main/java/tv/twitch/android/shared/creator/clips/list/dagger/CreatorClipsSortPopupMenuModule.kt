/*
 * Fragment-scoped state for the clips sort popup menu: the selected sort, which starts at
 * trending, and a named Boolean for whether the trending option is visible, which starts false.
 * Each repository is bound again as a DataProvider for readers and a DataUpdater for writers. Both
 * resolve to the one scoped instance, so an update reaches every reader in the same fragment. The
 * Boolean bindings all carry the same name qualifier, so they resolve to one another.
 */
package tv.twitch.android.shared.creator.clips.list.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.clips.ClipsSort

@Module
class CreatorClipsSortPopupMenuModule {

    @Provides
    @FragmentScope
    fun provideSelectedClipsSortRepository() = StateObserverRepository<ClipsSort>(ClipsSort.PublicSort.Trending)

    @Provides
    @FragmentScope
    @Named("clipsSortTrendingVisibility")
    fun provideClipsSortTrendingVisibilityRepository() = StateObserverRepository(false)

    @Provides
    @Named("clipsSortTrendingVisibility")
    fun provideClipsSortTrendingVisibilityProvider(
        @Named("clipsSortTrendingVisibility") repository: StateObserverRepository<Boolean>
    ): DataProvider<Boolean> {
        return repository
    }

    @Provides
    @Named("clipsSortTrendingVisibility")
    fun provideClipsSortTrendingVisibilityUpdater(
        @Named("clipsSortTrendingVisibility") repository: StateObserverRepository<Boolean>
    ): DataUpdater<Boolean> {
        return repository
    }

    /**
     * This binding and the updater below are unqualified and resolve by the ClipsSort type alone.
     */
    @Provides
    fun provideSelectedClipsSortProvider(
        repository: StateObserverRepository<ClipsSort>
    ): DataProvider<ClipsSort> {
        return repository
    }

    @Provides
    fun provideSelectedClipsSortUpdater(
        repository: StateObserverRepository<ClipsSort>
    ): DataUpdater<ClipsSort> {
        return repository
    }
}
