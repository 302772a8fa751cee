package tv.twitch.android.feature.viewer.landing.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchFragment

@Module
abstract class ViewerLandingActivityFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [ExploreSearchFragmentModule::class])
    abstract fun contributeExploreSearchFragment(): ExploreSearchFragment
}
