/*
 * Pairs an emote's id with its token string.
 */
package tv.twitch.android.models.communitypoints

data class CommunityPointsEmote(val id: String, val token: String)
