package tv.twitch.android.feature.viewer.landing.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.viewer.landing.activity.ViewerActivityFragment
import tv.twitch.android.feature.viewer.landing.explore.ViewerExploreFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreBrowseFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.category.ExploreCategoryFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist.ExploreCategoryListFragment
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchBarFragment
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchFragment
import tv.twitch.android.feature.viewer.landing.followingdrawer.FollowingDrawerFragment
import tv.twitch.android.feature.viewer.landing.profile.ViewerProfileFragment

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

    @ContributesAndroidInjector
    abstract fun contributeFollowingDrawerFragment(): FollowingDrawerFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerActivityFragment(): ViewerActivityFragment

    @ContributesAndroidInjector(modules = [ViewerProfileFragmentModule::class])
    abstract fun contributeViewerProfileFragment(): ViewerProfileFragment
}
