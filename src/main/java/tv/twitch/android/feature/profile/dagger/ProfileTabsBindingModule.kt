package tv.twitch.android.feature.profile.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.profile.MainVideoListForChannelFragment

@Module
abstract class ProfileTabsBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeMainVideoListForChannelFragment(): MainVideoListForChannelFragment
}
