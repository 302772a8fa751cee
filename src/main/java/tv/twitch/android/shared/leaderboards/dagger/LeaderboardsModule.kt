/*
 * Dagger bindings that expose a single header-state repository both as the read-side data provider
 * and as the write-side data updater.
 */
package tv.twitch.android.shared.leaderboards.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.leaderboards.model.LeaderboardHeaderState

@Module
class LeaderboardsModule {
    /**
     * Scoped per fragment, so the provider and updater injected within one fragment scope wrap the
     * same repository and see each other's updates.
     */
    @FragmentScope
    @Provides
    fun provideStateObserverRepository(): StateObserverRepository<LeaderboardHeaderState> = StateObserverRepository()

    @Provides
    fun provideLeaderboardHeaderStateProvider(repository: StateObserverRepository<LeaderboardHeaderState>): DataProvider<LeaderboardHeaderState> =
        repository

    @Provides
    fun provideLeaderboardHeaderStateUpdater(repository: StateObserverRepository<LeaderboardHeaderState>): DataUpdater<LeaderboardHeaderState> =
        repository
}
