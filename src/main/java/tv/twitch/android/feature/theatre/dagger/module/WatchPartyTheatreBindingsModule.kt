package tv.twitch.android.feature.theatre.dagger.module

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.Playable
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.VideoType
import tv.twitch.android.models.watchparties.WatchPartyLauncherModel
import tv.twitch.android.shared.extensions.ExtensionsPagerPresenter
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.util.Optional

/**
 * The watch party theatre's bindings beside its fragment module: its playable (the launcher the
 * router put in the arguments), the channel whose chat it shows (set by its presenter, read by the
 * chat, metadata and overlay), and (its included module) the screen names its trackers read.
 */
@Module(includes = [TheatreChatScreenNamesModule::class])
class WatchPartyTheatreBindingsModule {
    @Provides
    fun providePlayable(launcherModel: WatchPartyLauncherModel): Playable = launcherModel

    @Provides
    fun provideVideoQualityPreferences(@Named("videoQualityPrefs") videoQualityPrefs: SharedPreferences): VideoQualityPreferences =
        VideoQualityPreferences(videoQualityPrefs, VideoType.LIVE)

    /**
     * One a theatre: the presenter pushes the watch party's channel, its readers get it.
     */
    @Provides
    @FragmentScope
    @Named
    fun provideChatChannelModelRepository(): StateObserverRepository<ChannelModel> = StateObserverRepository()

    @Provides
    @Named
    fun provideChatChannelModelProvider(@Named repository: StateObserverRepository<ChannelModel>): DataProvider<ChannelModel> =
        repository

    @Provides
    @Named
    fun provideChatChannelModelUpdater(@Named repository: StateObserverRepository<ChannelModel>): DataUpdater<ChannelModel> =
        repository

    @Provides
    fun provideExtensionsPagerPresenter(presenter: ExtensionsPagerPresenter): Optional<ExtensionsPagerPresenter> =
        Optional.of(presenter)
}
