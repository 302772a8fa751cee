/*
 * Supplies the dependency graph for the creator clips pager. One fragment-scoped
 * StateObserverRepository holds the current CreatorClipsPage and is exposed both as a DataUpdater
 * and as a DataProvider. Each of the two pages also gets its own fragment-scoped sort repository
 * and trending-visibility repository, told apart by @Named qualifiers. The module passes the
 * stories experiment's edited-clips flag through as a named Boolean. Scoped repositories are
 * created once per fragment scope, so every consumer injected in that scope shares the same state.
 */
package tv.twitch.android.shared.creator.clips.pager.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.clips.pager.models.CreatorClipsPage

@Module
class CreatorClipsPagerModule {
    @Provides
    @FragmentScope
    fun provideCurrentPageRepository(): StateObserverRepository<CreatorClipsPage> {
        return StateObserverRepository()
    }

    /**
     * This provider is unscoped, so it runs on every injection of the updater. Each run pushes the
     * first enum constant, ClipsOfUserChannel, into the shared repository, which sets the current
     * page back to the first tab.
     */
    @Provides
    fun provideCurrentPageUpdater(repository: StateObserverRepository<CreatorClipsPage>): DataUpdater<CreatorClipsPage> {
        repository.pushUpdate(CreatorClipsPage.values().first())
        return repository
    }

    @Provides
    @FragmentScope
    @Named("clipsOfChannelClipsSortRepository")
    fun provideClipsOfChannelClipsSortRepository(): StateObserverRepository<ClipsSort> {
        return StateObserverRepository(ClipsSort.MostRecent)
    }

    @Provides
    @FragmentScope
    @Named("clipsOfChannelTrendingVisibilityUpdater")
    fun provideClipsOfChannelTrendingVisibilityRepository(): StateObserverRepository<Boolean> {
        return StateObserverRepository(false)
    }

    @Provides
    @FragmentScope
    @Named("clipsCuratedByUserClipsSortRepository")
    fun provideClipsCuratedByUserClipsSortRepository(): StateObserverRepository<ClipsSort> {
        return StateObserverRepository(ClipsSort.MostRecent)
    }

    @Provides
    @FragmentScope
    @Named("clipsCuratedByUserTrendingVisibilityUpdater")
    fun provideCuratedByUserTrendingVisibilityRepository(): StateObserverRepository<Boolean> {
        return StateObserverRepository(false)
    }

    @Provides
    @Named("editedClipsEnabled")
    fun provideEditedClipsEnabled(storiesExperiment: StoriesExperiment): Boolean {
        return storiesExperiment.storiesEditedClipsEnabled()
    }

    @Provides
    fun provideCurrentPageDataProvider(repository: StateObserverRepository<CreatorClipsPage>): DataProvider<CreatorClipsPage> {
        return repository
    }

    companion object
}
