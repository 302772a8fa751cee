/*
 * Declares one dagger-android injector for each esports fragment. Every screen gets its own
 * module, together with EsportsCoreModule and NoTheatrePlayerModule.
 */
package tv.twitch.android.feature.esports.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.esports.category.EsportsCategoryFragment
import tv.twitch.android.feature.esports.contentlist.EsportsContentListFragment
import tv.twitch.android.feature.esports.landing.EsportsLandingFragment
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule

/** The esports screens that the esports router opens in the main activity. */
@Module
abstract class EsportsFragmentsBindingModule {
    /**
     * The three screens differ only in their first module, so bindings needed by all of them
     * belong in EsportsCoreModule.
     */
    @ContributesAndroidInjector(modules = [EsportsLandingModule::class, EsportsCoreModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeEsportsLandingFragment(): EsportsLandingFragment

    @ContributesAndroidInjector(modules = [EsportsCategoryModule::class, EsportsCoreModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeEsportsCategoryFragment(): EsportsCategoryFragment

    @ContributesAndroidInjector(modules = [EsportsContentListModule::class, EsportsCoreModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeEsportsContentListFragment(): EsportsContentListFragment
}
