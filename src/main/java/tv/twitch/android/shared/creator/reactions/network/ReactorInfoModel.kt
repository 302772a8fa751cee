/*
 * Holds one reactor's display name, with an optional reaction id and avatar URL.
 */
package tv.twitch.android.shared.creator.reactions.network

data class ReactorInfoModel(
    val reactionId: String?,
    val avatarUrl: String?,
    val displayName: String
)
