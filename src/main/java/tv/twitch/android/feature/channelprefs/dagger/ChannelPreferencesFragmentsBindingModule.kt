/*
 * Registers injectors for the channel preferences screens, including a raid settings screen from
 * the creator raid feature. It pulls in the autohost screens' module so their injectors and shared
 * bindings join the same graph.
 */
package tv.twitch.android.feature.channelprefs.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.channelprefs.channelsettings.ChannelSettingsFragment
import tv.twitch.android.feature.channelprefs.main.ChannelPreferencesMainFragment
import tv.twitch.android.feature.channelprefs.raids.RaidSettingsFragment
import tv.twitch.android.feature.creator.raid.settings.CreatorRaidSettingsFragment

@Module(includes = [tv.twitch.android.feature.channelprefs.autohost.dagger.AutohostFragmentsBindingModule::class])
abstract class ChannelPreferencesFragmentsBindingModule {
    /**
     * CreatorRaidSettingsFragment lives in another package but gets its injector here, so it can
     * be injected inside this graph.
     */
    @ContributesAndroidInjector
    abstract fun contributeCreatorRaidSettingsFragment(): CreatorRaidSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeChannelPreferencesMainFragment(): ChannelPreferencesMainFragment

    @ContributesAndroidInjector
    abstract fun contributeChannelSettingsFragment(): ChannelSettingsFragment

    @ContributesAndroidInjector
    abstract fun contributeRaidSettingsFragment(): RaidSettingsFragment
}
