package tv.twitch.android.shared.creator.clips.list.dagger

import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.clips.ClipsSort

class CreatorClipsSortPopupMenuModule {

    /**
     * Selection starts as trending until an updater changes it.
     */
    fun provideSelectedClipsSortRepository() = StateObserverRepository<ClipsSort>(ClipsSort.PublicSort.Trending)

    @Named
    fun provideClipsSortTrendingVisibilityRepository() = StateObserverRepository(false)

    @Named
    fun provideClipsSortTrendingVisibilityProvider(
        @Named repository: StateObserverRepository<Boolean>
    ): DataProvider<Boolean> {
        return repository
    }

    @Named
    fun provideClipsSortTrendingVisibilityUpdater(
        @Named repository: StateObserverRepository<Boolean>
    ): DataUpdater<Boolean> {
        return repository
    }

    /**
     * Provider and updater return the same repository instance.
     */
    fun provideSelectedClipsSortProvider(
        repository: StateObserverRepository<ClipsSort>
    ): DataProvider<ClipsSort> {
        return repository
    }

    fun provideSelectedClipsSortUpdater(
        repository: StateObserverRepository<ClipsSort>
    ): DataUpdater<ClipsSort> {
        return repository
    }
}
