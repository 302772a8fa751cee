/*
 * Carries the settings for requesting a playback manifest, from quality and player type to device,
 * session and ad details.
 */
package tv.twitch.android.models.player

/**
 * Only cdmValue, includeSourceQuality, the two player enums and adsEncodedClientMetadata have no
 * default; every other field defaults to null.
 */
data class ManifestProperties(
        val cdmValue: String?,
        val includeSourceQuality: Boolean,
        val videoRequestPlayerType: VideoRequestPlayerType,
        val playerImplementation: PlayerImplementation,
        val debugProperties: ManifestDebugProperties? = null,
        val raidId: String? = null,
        val playSessionId: String? = null,
        val deviceType: String? = null,
        val make: String? = null,
        val model: String? = null,
        val os: String? = null,
        val adsEncodedClientMetadata: String,
        val transcodeMode: String? = null)
