/*
 * A Dagger module that provides a Unit-valued StateObserverRepository and exposes it as a
 * DataProvider binding and a DataUpdater binding, all under one @Named qualifier. With Unit as the
 * value type, an update carries no data beyond the fact that it happened.
 */
package tv.twitch.android.feature.creator.raid.channel.panel

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository

@Module
class RaidChannelPanelModule {

    @Provides
    @Named(value = "")
    fun provideRaidChannelSHowPanelRepository(): StateObserverRepository<Unit> {
        return StateObserverRepository()
    }

    @Provides
    @Named(value = "")
    fun provideRaidChannelSHowPanelProvider(
        @Named(value = "") repository: StateObserverRepository<Unit>
    ): DataProvider<Unit> {
        // Returns the injected repository unchanged, narrowed to its DataProvider side.
        return repository
    }

    @Provides
    @Named(value = "")
    fun provideRaidChannelSHowPanelUpdater(
        @Named(value = "") repository: StateObserverRepository<Unit>
    ): DataUpdater<Unit> {
        // Returns the injected repository unchanged, narrowed to its DataUpdater side.
        return repository
    }

    companion object
}
