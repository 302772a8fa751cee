/*
 * Builds and tears down players of either implementation. It reports each creation and release
 * made through createPlayer and releasePlayer to the allocation watchdog, together with a
 * caller-supplied source string. createPlayer picks the implementation from the configuration,
 * runs the caller's setup and then reports it; the listener overload attaches the listener last.
 * getPlayer is the bare construction path with no setup and no reporting, which
 * PooledPlayerFactory uses to fill its pool.
 */
package tv.twitch.android.shared.player.factory

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.CorePlayerAdaptiveAutoQualityExperiment
import tv.twitch.android.provider.experiments.helpers.CorePlayerSynchronizedReleaseExperiment
import tv.twitch.android.provider.experiments.helpers.ParseAdPlayerEventExperiment
import tv.twitch.android.shared.player.AutoQualityPreferences
import tv.twitch.android.shared.player.HlsMetadataTracker
import tv.twitch.android.shared.player.PlayerAllocationWatchdog
import tv.twitch.android.shared.player.PlayerInteractionTracker
import tv.twitch.android.shared.player.core.CorePlayer
import tv.twitch.android.shared.player.core.CorePlayerLibrary
import tv.twitch.android.shared.player.core.TwitchExoPlayer2
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.core.TwitchPlayerListener
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.shared.player.parsers.MediaPlaylistTagParser
import tv.twitch.android.shared.player.parsers.PlayerMetadataParser
import tv.twitch.android.util.Logger

class SimplePlayerFactory @Inject constructor(
    private val context: Context,
    private val playerAllocationWatchdog: PlayerAllocationWatchdog,
    private val playerMetadataParser: PlayerMetadataParser,
    private val corePlayerLibrary: CorePlayerLibrary,
    private val parseAdPlayerEventExperiment: ParseAdPlayerEventExperiment,
    private val hlsMetadataTracker: HlsMetadataTracker,
    private val autoQualityPreferences: AutoQualityPreferences,
    private val playerInteractionTracker: PlayerInteractionTracker,
    private val experimentHelper: ExperimentHelper,
    private val corePlayerSynchronizedReleaseExperiment: CorePlayerSynchronizedReleaseExperiment,
    private val corePlayerAdaptiveAutoQualityExperiment: CorePlayerAdaptiveAutoQualityExperiment
) :
    PlayerFactory {
    override fun createPlayer(
        config: PlayerConfiguration,
        source: String,
        setupPlayerLambda: (player: TwitchPlayer) -> Unit
    ): TwitchPlayer {
        // Each call builds a new player; nothing is cached here.
        val player = getPlayer(config.toPlayerImplementation())
        // Setup runs before the watchdog hears of the player, so a setup that throws leaves no
        // creation record.
        setupPlayerLambda(player)
        playerAllocationWatchdog.onPlayerCreated(player, source)
        return player
    }

    override fun createPlayer(
        config: PlayerConfiguration,
        playerListener: TwitchPlayerListener,
        source: String,
        setupPlayerLambda: (player: TwitchPlayer) -> Unit
    ): TwitchPlayer {
        val player = createPlayer(
            config = config,
            source = source,
            setupPlayerLambda = setupPlayerLambda
        )
        // Attached after setup has run on the player.
        player.attachListener(playerListener)
        return player
    }

    override fun releasePlayer(player: TwitchPlayer, source: String) {
        // Order is reset, teardown, then report, so the watchdog is told of the release only after
        // the player is torn down.
        player.resetPlayer()
        player.teardownTwitchPlayer()
        playerAllocationWatchdog.onPlayerReleased(player, source)
    }

    /**
     * The when has no else branch, so each PlayerImplementation value needs its own branch here or
     * the code does not compile.
     */
    fun getPlayer(implementation: PlayerImplementation): TwitchPlayer = when (implementation) {
        PlayerImplementation.Exo2 -> createExo2()
        PlayerImplementation.Core -> createCore()
    }

    private fun createExo2(): TwitchExoPlayer2 {
        Logger.d("Creating Exo2 player")
        // Each Exo2 player gets its own tag parser, while the injected metadata parser is shared
        // by every player this factory builds.
        val playerDataParser = MediaPlaylistTagParser()
        return TwitchExoPlayer2.create(
            context = context,
            mediaPlaylistTagParser = playerDataParser,
            surestreamAdMetadataParser = playerMetadataParser,
            parseAdPlayerEventExperiment = parseAdPlayerEventExperiment,
            hlsMetadataTracker = hlsMetadataTracker,
            playerInteractionTracker = playerInteractionTracker
        )
    }

    private fun createCore(): CorePlayer {
        Logger.d("Creating Core player")
        // Unlike Exo2, Core also receives the core player library, the auto-quality preferences,
        // the experiment helper and two more experiments, all passed straight through from this
        // factory's constructor.
        return CorePlayer.create(
            context = context,
            corePlayerLibrary = corePlayerLibrary,
            playerMetadataParser = playerMetadataParser,
            parseAdPlayerEventExperiment = parseAdPlayerEventExperiment,
            hlsMetadataTracker = hlsMetadataTracker,
            autoQualityPreferences = autoQualityPreferences,
            playerInteractionTracker = playerInteractionTracker,
            experimentHelper = experimentHelper,
            corePlayerSynchronizedReleaseExperiment = corePlayerSynchronizedReleaseExperiment,
            corePlayerAdaptiveAutoQualityExperiment = corePlayerAdaptiveAutoQualityExperiment
        )
    }
}
