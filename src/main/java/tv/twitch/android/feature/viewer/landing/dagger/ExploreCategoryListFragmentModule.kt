package tv.twitch.android.feature.viewer.landing.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist.ExploreCategoryListFragment_ScreenNameModule
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.shared.games.list.dagger.GamesListModule

/**
 * The explore page's categories list: the games list's parts, its screen name (for its tracker
 * and its availability tracker), and no video to play on opening a category.
 */
@Module(includes = [GamesListModule::class])
class ExploreCategoryListFragmentModule {
    @Provides
    @Named
    fun provideScreenName(): String =
        ExploreCategoryListFragment_ScreenNameModule().provideScreenNameForExploreCategoryListFragment()

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(): String =
        ExploreCategoryListFragment_ScreenNameModule().provideScreenNameForExploreCategoryListFragment()

    /**
     * The same name for the consumers that ask for it as "screenName".
     */
    @Provides
    @Named("screenName")
    fun provideNamedScreenName(): String =
        ExploreCategoryListFragment_ScreenNameModule().provideScreenNameForExploreCategoryListFragment()

    @Provides
    fun provideVideoPlayArgBundle(): VideoPlayArgBundle? = null
}
