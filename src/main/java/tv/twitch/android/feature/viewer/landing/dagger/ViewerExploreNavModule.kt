/*
 * Registers, into a Dagger map keyed by destination class, the resolver that opens each
 * explore-tab destination: the explore landing, a category, a category's video list and search. A
 * navigator can then find a destination's resolver by its class. Each cast is unchecked, so each
 * resolver must handle only the destination subtype named in its key.
 */
package tv.twitch.android.feature.viewer.landing.dagger

import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import tv.twitch.android.feature.viewer.landing.explore.ViewerExploreFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.category.ExploreCategoryFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist.ExploreVideoListFragment
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchFragment
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver

@Module
class ViewerExploreNavModule {
    /**
     * The first three resolvers are fragments' companion objects, so these providers take no
     * injected dependencies.
     */
    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.ViewerExplore::class)
    fun provideViewerExploreNavigation(): NavigationResolver<NavigationDestination> =
        ViewerExploreFragment.Companion as NavigationResolver<NavigationDestination>

    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.ViewerCategory::class)
    fun provideViewerCategoryNavigation(): NavigationResolver<NavigationDestination> =
        ExploreCategoryFragment.Companion as NavigationResolver<NavigationDestination>

    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.CategoryVideosList::class)
    fun provideCategoryVideoListNavigation(): NavigationResolver<NavigationDestination> =
        ExploreVideoListFragment.Companion as NavigationResolver<NavigationDestination>

    /**
     * Unlike the others, search's resolver is injected, so its own dependencies come from the
     * graph and not from a companion.
     */
    @Suppress("UNCHECKED_CAST")
    @Provides
    @IntoMap
    @ClassKey(NavigationDestination.Search::class)
    fun provideExploreSearchNavigation(resolver: ExploreSearchFragment.Resolver): NavigationResolver<NavigationDestination> =
        resolver as NavigationResolver<NavigationDestination>
}
