/*
 * Hands out players for a configuration and keeps released players of the primary implementation,
 * the one chosen at construction, in a bounded pool for reuse. Everything else goes to
 * SimplePlayerFactory. A request for the primary implementation takes the newest pooled player or
 * builds a new one. Releasing one resets it and pushes it back, evicting the oldest entry when the
 * pool is full. Every public method is synchronized on the instance, so the deque is only touched
 * under that lock.
 */
package tv.twitch.android.shared.player.factory

import java.util.ArrayDeque
import java.util.Deque
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment
import tv.twitch.android.provider.experiments.helpers.PlayerSelectionExperiment
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.core.TwitchPlayerListener
import tv.twitch.android.shared.player.models.PlayerConfiguration

@Singleton
class PooledPlayerFactory @Inject constructor(
    private val simpleFactory: SimplePlayerFactory,
    private val playerPoolExperiment: PlayerPoolExperiment,
    playerSelectionExperiment: PlayerSelectionExperiment
) : PlayerFactory, ReleasablePlayerFactory {

    /**
     * Read once at construction; zero or a negative value turns pooling off in recyclePlayer.
     */
    private val maxPoolSize = playerPoolExperiment.maxPoolSize

    private val primaryPlayerImplementation: PlayerImplementation =
        playerSelectionExperiment.playerImplementation
    private val playerPool: Deque<TwitchPlayer> = ArrayDeque(maxPoolSize)

    @Synchronized
    override fun createPlayer(
        config: PlayerConfiguration,
        source: String,
        setupPlayerLambda: (player: TwitchPlayer) -> Unit
    ): TwitchPlayer {
        // Only the primary implementation is pooled, so any other one always gets a new player
        // from the simple factory.
        val player = if (config.toPlayerImplementation() != primaryPlayerImplementation) {
            simpleFactory.createPlayer(
                config = config,
                source = source
            )
        } else {
            // pollLast takes the most recently released player, so reuse is last-in first-out
            // while eviction removes from the front. A reused player does not pass through
            // simpleFactory.createPlayer, so the watchdog hears of no new creation.
            playerPool.pollLast() ?: simpleFactory.createPlayer(config, source)
        }

        setupPlayerLambda.invoke(player)
        return player
    }

    @Synchronized
    override fun createPlayer(
        config: PlayerConfiguration,
        playerListener: TwitchPlayerListener,
        source: String,
        setupPlayerLambda: (player: TwitchPlayer) -> Unit
    ): TwitchPlayer {
        // Calls the other overload, which is allowed because the lock is reentrant, and attaches
        // the listener only after setup has run.
        val player = createPlayer(
            config = config,
            source = source,
            setupPlayerLambda = setupPlayerLambda
        )
        player.attachListener(playerListener)
        return player
    }

    @Synchronized
    override fun releasePlayer(player: TwitchPlayer, source: String) {
        // Non-primary players are torn down, never pooled.
        if (player.playerImplementation != primaryPlayerImplementation) {
            simpleFactory.releasePlayer(player, source)
            return
        }

        recyclePlayer(player)
    }

    @Synchronized
    override fun prepareResources() {
        if (playerPoolExperiment.shouldCreateColdInstance) {
            // Built through getPlayer, so no setup lambda runs and the watchdog records no
            // creation.
            playerPool.add(simpleFactory.getPlayer(primaryPlayerImplementation))
        }
    }

    @Synchronized
    override fun releaseResources() {
        // Each pooled player is released first and the deque is cleared afterwards, so it is not
        // changed while being iterated.
        for (player in playerPool) {
            simpleFactory.releasePlayer(player, PooledPlayerFactory::class.java.simpleName)
        }
        playerPool.clear()
    }

    private fun recyclePlayer(player: TwitchPlayer) {
        // The reset comes before either outcome, so a pooled player is already reset when handed
        // out.
        player.resetPlayer()

        if (maxPoolSize <= 0) {
            simpleFactory.releasePlayer(player, PooledPlayerFactory::class.java.simpleName)
            return
        }

        addPlayerToThePool(player)
    }

    private fun addPlayerToThePool(player: TwitchPlayer) {
        if (playerPool.contains(player)) return
        // Pool is full: evict the oldest player to make room
        if (playerPool.size == maxPoolSize) {
            // Example: with maxPoolSize 2 and pool [A, B], releasing C releases A and leaves [B,
            // C]; the next request gets C.
            val releasedPlayer = playerPool.removeFirst()
            releasedPlayer?.let {
                simpleFactory.releasePlayer(it, PooledPlayerFactory::class.java.simpleName)
            }
        }
        playerPool.add(player)
    }
}
