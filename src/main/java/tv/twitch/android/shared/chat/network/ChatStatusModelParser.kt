/*
 * Derives ban and moderator flags from a chat user status response. A ban is inferred solely from
 * a non-null expiry, and null data yields all false.
 */
package tv.twitch.android.shared.chat.network

import javax.inject.Inject

import tv.twitch.android.models.ChatStatusModel
import tv.twitch.gql.ChatUserStatusQuery

class ChatStatusModelParser @Inject constructor() {

    fun parseChatStatusModel(data: ChatUserStatusQuery.Data?): ChatStatusModel {
        val isBanned = data?.chatRoomBanStatus?.expiresAt != null
        val isBanPermanent = data?.chatRoomBanStatus?.isPermanent ?: false
        val isLoggedInUserModerator = data?.user?.isModerator ?: false
        return ChatStatusModel(isBanned, isBanPermanent, isLoggedInUserModerator)
    }
}
