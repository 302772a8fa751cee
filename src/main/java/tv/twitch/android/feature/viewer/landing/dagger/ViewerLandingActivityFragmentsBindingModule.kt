package tv.twitch.android.feature.viewer.landing.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.viewer.landing.explore.ViewerExploreFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreBrowseFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.category.ExploreCategoryFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist.ExploreCategoryListFragment
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchBarFragment
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchFragment

@Module
abstract class ViewerLandingActivityFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [ExploreSearchFragmentModule::class])
    abstract fun contributeExploreSearchFragment(): ExploreSearchFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerExploreFragment(): ViewerExploreFragment

    @ContributesAndroidInjector
    abstract fun contributeExploreBrowseFragment(): ExploreBrowseFragment

    @ContributesAndroidInjector(modules = [ExploreCategoryListFragmentModule::class])
    abstract fun contributeExploreCategoryListFragment(): ExploreCategoryListFragment

    @ContributesAndroidInjector
    abstract fun contributeExploreSearchBarFragment(): ExploreSearchBarFragment

    @ContributesAndroidInjector(modules = [ExploreCategoryFragmentModule::class])
    abstract fun contributeExploreCategoryFragment(): ExploreCategoryFragment
}
