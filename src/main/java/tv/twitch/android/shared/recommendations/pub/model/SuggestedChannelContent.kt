/*
 * Stream details for a suggested channel: id, viewer count and game.
 */
package tv.twitch.android.shared.recommendations.pub.model

data class SuggestedChannelContent(
    private val streamId: String,
    val viewCount: Int,
    private val gameId: String,
    val gameDisplayName: String
)
