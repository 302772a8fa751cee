package tv.twitch.android.shared.leaderboards.dagger

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.leaderboards.model.LeaderboardHeaderState

class LeaderboardsModule {
    fun provideStateObserverRepository(): StateObserverRepository<LeaderboardHeaderState> = StateObserverRepository()

    /**
     * Both bindings return the repository they are given, so a shared instance lets updater writes
     * reach provider observers.
     */
    fun provideLeaderboardHeaderStateProvider(repository: StateObserverRepository<LeaderboardHeaderState>): DataProvider<LeaderboardHeaderState> =
        repository

    fun provideLeaderboardHeaderStateUpdater(repository: StateObserverRepository<LeaderboardHeaderState>): DataUpdater<LeaderboardHeaderState> =
        repository
}
