/*
 * One suggested channel's user identity, avatar URL and optional stream details.
 */
package tv.twitch.android.shared.recommendations.pub.model

data class SuggestedChannel(
    val userId: String,
    private val userLogin: String,
    val userDisplayName: String,
    val userProfileImageUrl: String,
    val content: SuggestedChannelContent?
)
