/*
 * Carries the outcome of banning a user as an optional error code.
 */
package tv.twitch.android.shared.chat.pub

data class BanUserFromChatRoomResponse(
    val banUserFromChatRoomErrorCode: BanUserFromChatRoomErrorCode?
)
