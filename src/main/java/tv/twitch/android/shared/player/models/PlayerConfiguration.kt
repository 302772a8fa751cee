package tv.twitch.android.shared.player.models

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import tv.twitch.android.core.crashreporter.FabricUtil
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.provider.experiments.helpers.PlayerSelectionExperiment

/**
 * isDrmContent and useFallbackPlayer are declared in the body. They are left out of equals,
 * hashCode and copy, so a copy resets both to false.
 */
data class PlayerConfiguration @AssistedInject constructor(
    private val playerSelectionExperiment: PlayerSelectionExperiment,
    private val fabricUtil: FabricUtil,
    @Assisted private val forceExoPlayer: Boolean,
    @Assisted private val contentFormat: ContentFormat
) {
    /**
     * Indicates whether or not this player is loading DRM content
     */
    var isDrmContent: Boolean = false

    /**
     * Indicates that we have loading content that according to our experiments should use the
     * Core player, but we have determined that we should fall back to ExoPlayer instead of Core
     */
    var useFallbackPlayer: Boolean = false

    /**
     * Factory for creating PlayerConfiguration that mandates the inclusion of the content format
     */
    @AssistedFactory
    interface Factory {
        /**
         * forceExoPlayer defaults to false, so callers must opt in.
         */
        fun create(contentFormat: ContentFormat, forceExoPlayer: Boolean = false): PlayerConfiguration
    }

    /**
     * When used, will provide one of these PlayerImplementation values:
     *
     * Core - if DRM content is detected
     * Exo2 - if ExoPlayer is forced, the fallback player is requested, or the content is MP3
     * The experiment's implementation - for HLS and MP4 content otherwise
     */
    fun toPlayerImplementation(): PlayerImplementation {
        // Order matters. DRM is checked first, so DRM content gets Core even when forceExoPlayer
        // or useFallbackPlayer is set.
        return if (isDrmContent) {
            PlayerImplementation.Core
        } else if (forceExoPlayer) {
            PlayerImplementation.Exo2
        } else if (useFallbackPlayer) {
            PlayerImplementation.Exo2
        } else when (contentFormat) {
            ContentFormat.HLS -> getImplementationFromExperiment()
            ContentFormat.MP4 -> getImplementationFromExperiment()
            ContentFormat.MP3 -> PlayerImplementation.Exo2
        }
    }

    private fun getImplementationFromExperiment(): PlayerImplementation {
        // The experiment is queried and the backend is tagged on every call for HLS and MP4
        // content.
        val playerImplementation = playerSelectionExperiment.getPlayerImplementation()
        fabricUtil.tagVideoBackend(playerImplementation.toString())
        return playerImplementation
    }
}
