/*
 * Shares ad metadata player events between publishers and subscribers within one fragment.
 */
package tv.twitch.android.feature.theatre.dagger.module

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.models.player.PlayerEvent

/**
 * Player event provider module for publishing/consuming player ad events through a single
 * [SharedEventDispatcher], exposed both as a [DataProvider] and a [DataUpdater].
 */
@Module
public class ProdPlayerEventProviderModule {
    /**
     * FragmentScope is what makes the provider and updater below resolve to one dispatcher;
     * without it each would get its own, and events pushed through the updater would not reach the
     * provider's subscribers.
     */
    @Provides
    @FragmentScope
    fun providePlayerAdEventsDispatcher(): SharedEventDispatcher<PlayerEvent.Metadata.Ads> {
        return SharedEventDispatcher()
    }

    /**
     * Unscoped aliases that return the scoped dispatcher under its reader and writer types.
     */
    @Provides
    fun bindPlayerAdEventsProvider(
        dispatcher: SharedEventDispatcher<PlayerEvent.Metadata.Ads>
    ): DataProvider<PlayerEvent.Metadata.Ads> {
        return dispatcher
    }

    @Provides
    fun bindPlayerAdEventsUpdater(
        dispatcher: SharedEventDispatcher<PlayerEvent.Metadata.Ads>
    ): DataUpdater<PlayerEvent.Metadata.Ads> {
        return dispatcher
    }
}
