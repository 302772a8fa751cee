/*
 * Shares raid events through one dispatcher per fragment scope. The same SharedEventDispatcher is
 * bound as both DataProvider and DataUpdater of RaidEvent, so events pushed through the updater
 * reach every consumer of the provider.
 */
package tv.twitch.android.shared.raids

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher

@Module
interface CommonRaidsDataModule {
    @Binds
    fun bindRaidEventProvider(dispatcher: SharedEventDispatcher<RaidEvent>): DataProvider<RaidEvent>

    @Binds
    fun bindRaidEventUpdater(dispatcher: SharedEventDispatcher<RaidEvent>): DataUpdater<RaidEvent>

    companion object {
        // FragmentScope keeps one instance per scope, so both bindings resolve to the same
        // dispatcher.
        @Provides
        @FragmentScope
        fun provideRaidEventDispatcher() = SharedEventDispatcher<RaidEvent>()
    }
}
