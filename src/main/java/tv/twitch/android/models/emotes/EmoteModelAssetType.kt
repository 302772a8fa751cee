/*
 * Whether an emote image is still, animated, or of unknown kind.
 */
package tv.twitch.android.models.emotes

enum class EmoteModelAssetType {
    STATIC,
    ANIMATED,
    UNKNOWN
}
