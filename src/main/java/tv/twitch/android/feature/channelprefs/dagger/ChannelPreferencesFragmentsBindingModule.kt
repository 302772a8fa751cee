package tv.twitch.android.feature.channelprefs.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.creator.raid.settings.CreatorRaidSettingsFragment

@Module(includes = [tv.twitch.android.feature.channelprefs.autohost.dagger.AutohostFragmentsBindingModule::class])
abstract class ChannelPreferencesFragmentsBindingModule {
    @ContributesAndroidInjector
    abstract fun contributeCreatorRaidSettingsFragment(): CreatorRaidSettingsFragment
}
