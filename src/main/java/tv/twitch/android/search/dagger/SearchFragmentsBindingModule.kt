/*
 * dagger.android generates an injector subcomponent for each contributed fragment, each one
 * including the module named with it. SearchFragment and the follow sheet therefore get injected
 * from their own bindings.
 */
package tv.twitch.android.search.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.search.SearchFragment
import tv.twitch.android.search.bottomsheet.SearchFollowBottomSheetFragment

@Module
abstract class SearchFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [SearchFollowBottomSheetFragmentModule::class])
    abstract fun contributeSearchFollowBottomSheetFragment(): SearchFollowBottomSheetFragment

    @ContributesAndroidInjector(modules = [SearchFragmentModule::class])
    abstract fun contributeSearchFragment(): SearchFragment
}
