package tv.twitch.android.feature.viewer.landing.dagger

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Named
import tv.twitch.android.feature.viewer.landing.activity.ViewerActivityViewModel
import tv.twitch.android.feature.viewer.landing.bottomnavigation.BottomNavigationViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreBrowseViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreContentTypeViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExplorePageSessionViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreRecentSearchesViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.category.ExploreCategoryViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist.CategorySortAndFilterViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist.ClipsSortAndFilterViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist.StreamSortAndFilterViewModel
import tv.twitch.android.feature.viewer.landing.followingdrawer.FollowingDrawerViewModel
import tv.twitch.android.feature.viewer.landing.profile.ViewerProfileViewModel
import tv.twitch.android.shared.videos.list.GAME_ID_EXTRA
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

/**
 * The view models of the viewer landing activity and its screens, by class, and what they read
 * from their screen's arguments: the streams' sorts depend on the category ("game", "categoryId")
 * a category page is opened for, and so do its clips' trackers; the browse page names none.
 */
@Module
abstract class ViewerLandingViewModelsModule {
    @Binds
    @IntoMap
    @ClassKey(BottomNavigationViewModel::class)
    abstract fun bindBottomNavigationViewModel(viewModel: BottomNavigationViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(FollowingDrawerViewModel::class)
    abstract fun bindFollowingDrawerViewModel(viewModel: FollowingDrawerViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(ExploreContentTypeViewModel::class)
    abstract fun bindExploreContentTypeViewModel(viewModel: ExploreContentTypeViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(ExploreBrowseViewModel::class)
    abstract fun bindExploreBrowseViewModel(viewModel: ExploreBrowseViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(ExploreRecentSearchesViewModel::class)
    abstract fun bindExploreRecentSearchesViewModel(viewModel: ExploreRecentSearchesViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(ExplorePageSessionViewModel::class)
    abstract fun bindExplorePageSessionViewModel(viewModel: ExplorePageSessionViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(CategorySortAndFilterViewModel::class)
    abstract fun bindCategorySortAndFilterViewModel(viewModel: CategorySortAndFilterViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(StreamSortAndFilterViewModel::class)
    abstract fun bindStreamSortAndFilterViewModel(viewModel: StreamSortAndFilterViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(ExploreCategoryViewModel::class)
    abstract fun bindExploreCategoryViewModel(viewModel: ExploreCategoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(ClipsSortAndFilterViewModel::class)
    abstract fun bindClipsSortAndFilterViewModel(viewModel: ClipsSortAndFilterViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(ViewerActivityViewModel::class)
    abstract fun bindViewerActivityViewModel(viewModel: ViewerActivityViewModel): ViewModel

    @Binds
    @IntoMap
    @ClassKey(ViewerProfileViewModel::class)
    abstract fun bindViewerProfileViewModel(viewModel: ViewerProfileViewModel): ViewModel

    companion object {
        @Provides
        @Named
        fun provideGameName(savedStateHandle: SavedStateHandle): Optional<String> =
            savedStateHandle.get<String>("game")?.toOptional() ?: Optional.empty()

        @Provides
        @Named("categoryId")
        fun provideCategoryId(savedStateHandle: SavedStateHandle): Optional<String> =
            savedStateHandle.get<String>("categoryId")?.toOptional() ?: Optional.empty()

        @Provides
        @Named(GAME_NAME_EXTRA)
        fun provideCategoryName(savedStateHandle: SavedStateHandle): String? = savedStateHandle.get<String>("game")

        @Provides
        @Named(GAME_ID_EXTRA)
        fun provideCategoryIdExtra(savedStateHandle: SavedStateHandle): String? = savedStateHandle.get<String>("categoryId")
    }
}
