/*
 * Debug overrides for a manifest request, plus the string keys that name each override.
 */
package tv.twitch.android.models.player

data class ManifestDebugProperties(
        val forceCreativeId: String?,
        val forcePreroll: Boolean
) {
    companion object {
        const val FORCE_PREROLL = "force_preroll"
        const val FORCE_CREATIVE_ID = "force_creative_id"
    }
}
