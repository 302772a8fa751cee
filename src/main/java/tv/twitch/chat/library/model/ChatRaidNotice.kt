/*
 * Raid notice details; systemMessage is private, so it cannot be read outside the class.
 */
package tv.twitch.chat.library.model

data class ChatRaidNotice(
    private val systemMessage: String,
    val profileImageUrl: String,
    val raidingUserInfo: UserInfo,
    val viewerCount: Int
)
