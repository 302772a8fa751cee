/*
 * Dagger module that picks the video player factory from the player-pool experiment flag and binds
 * the span helper interface to SpanHelper. The factories arrive as javax Providers, so only the
 * branch that is taken ever builds its factory.
 */
package tv.twitch.android.app.core.dagger.modules

import dagger.Module
import dagger.Provides

import javax.inject.Provider

import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.factory.PooledPlayerFactory
import tv.twitch.android.shared.player.factory.ReleasablePlayerFactory
import tv.twitch.android.shared.player.factory.SimplePlayerFactory
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.util.androidUI.SpanHelper

@Module
class TwitchAppModule {

    /**
     * Unscoped, so the experiment flag is read again on every injection; a flag change affects
     * only later injections.
     */
    @Provides
    fun providePlayerFactory(
        playerPoolExperiment: PlayerPoolExperiment,
        pooledPlayerFactory: Provider<PooledPlayerFactory>,
        simplePlayerFactory: Provider<SimplePlayerFactory>
    ): PlayerFactory {
        return if (playerPoolExperiment.isExperimentEnabled) {
            pooledPlayerFactory.get()
        } else {
            simplePlayerFactory.get()
        }
    }

    /**
     * Yields null when the pool experiment is off, so any consumer must handle an absent
     * releasable factory; when on it returns a PooledPlayerFactory like providePlayerFactory does.
     */
    @Provides
    fun providePooledPlayerFactory(
        playerPoolExperiment: PlayerPoolExperiment,
        pooledPlayerFactory: Provider<PooledPlayerFactory>
    ): ReleasablePlayerFactory? {
        return if (playerPoolExperiment.isExperimentEnabled) {
            pooledPlayerFactory.get()
        } else {
            null
        }
    }

    @Provides
    fun provideITwitchSpanHelper(twitchUrlSpanHelper: SpanHelper): ISpanHelper = twitchUrlSpanHelper
}
