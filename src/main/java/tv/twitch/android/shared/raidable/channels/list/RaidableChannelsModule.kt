/*
 * Supplies the dependencies for the raidable channels screen. The player type is always autoplay.
 * A single fragment-scoped repository holds the selected channel id, and it is exposed both as a
 * reader and as a writer. Code that updates the selection and code that observes it therefore
 * share the same state within one fragment.
 */
package tv.twitch.android.shared.raidable.channels.list

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.player.VideoRequestPlayerType

@Module
class RaidableChannelsModule {

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType = VideoRequestPlayerType.AUTOPLAY

    /**
     * Scoped to the fragment so that the provider and updater below receive the same instance. An
     * unscoped repository would give each one its own, separate state.
     */
    @Provides
    @FragmentScope
    fun provideSelectedRaidableChannelIdRepository(): StateObserverRepository<RaidableChannelsPresenter.SelectedRaidableChannelId> =
        StateObserverRepository()

    @Provides
    @Named
    fun provideForceExoplayer() = false

    /**
     * The provider and updater are unscoped but only pass through the scoped repository, so they
     * add no state of their own.
     */
    @Provides
    fun provideSelectedRaidableChannelIdProvider(
        repository: StateObserverRepository<RaidableChannelsPresenter.SelectedRaidableChannelId>
    ): DataProvider<RaidableChannelsPresenter.SelectedRaidableChannelId> = repository

    @Provides
    fun provideSelectedRaidableChannelIdUpdater(
        repository: StateObserverRepository<RaidableChannelsPresenter.SelectedRaidableChannelId>
    ): DataUpdater<RaidableChannelsPresenter.SelectedRaidableChannelId> = repository
}
