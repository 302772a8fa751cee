/*
 * Builds the two sort popup menu presenters for the clips pager: one for the channel's clips and
 * one for clips the user curated. Each presenter is wired to the sort and trending-visibility
 * repositories whose @Named qualifiers match its page, so the two menus drive separate state.
 * Swapping a qualifier would make one page's menu change the other page's sort.
 */
package tv.twitch.android.shared.creator.clips.pager.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.shared.creator.clips.list.sortmenu.CreatorClipsSortPopupMenuPresenter

@Module
class CreatorClipsPagerSortMenuModule {
    @Provides
    @Named("clipsOfChannelClipsSortPopupMenuPresenter")
    fun provideClipsOfChannelClipsSortPopupMenuPresenter(
        @Named("clipsOfChannelClipsSortRepository") clipsSortRepository: StateObserverRepository<ClipsSort>,
        @Named("clipsOfChannelTrendingVisibilityUpdater") trendingVisibilityRepository: StateObserverRepository<Boolean>
    ): CreatorClipsSortPopupMenuPresenter {
        return CreatorClipsSortPopupMenuPresenter(clipsSortRepository, trendingVisibilityRepository)
    }

    /**
     * Not scoped, so each injection builds a new presenter over the same fragment-scoped
     * repositories for the curated page.
     */
    @Provides
    @Named("clipsCuratedByUserSortPopupMenuPresenter")
    fun provideClipsCuratedByUserClipsSortPopupMenuPresenter(
        @Named("clipsCuratedByUserClipsSortRepository") clipsSortRepository: StateObserverRepository<ClipsSort>,
        @Named("clipsCuratedByUserTrendingVisibilityUpdater") trendingVisibilityRepository: StateObserverRepository<Boolean>
    ): CreatorClipsSortPopupMenuPresenter {
        return CreatorClipsSortPopupMenuPresenter(clipsSortRepository, trendingVisibilityRepository)
    }

    companion object
}
