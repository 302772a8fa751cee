/*
 * Generates a dagger-android injector for MainVideoListForChannelFragment, built from
 * MainVideoListModule's bindings, so the fragment can be injected as it attaches.
 */
package tv.twitch.android.feature.profile.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.profile.MainVideoListForChannelFragment

@Module
abstract class ProfileTabsBindingModule {
    @ContributesAndroidInjector(modules = [MainVideoListModule::class])
    abstract fun contributeMainVideoListForChannelFragment(): MainVideoListForChannelFragment
}
