/*
 * Converts the generated result of the ban-user mutation into the public response model and
 * translates its optional error code. A null banUserFromChatRoom payload yields a null response.
 * Otherwise a response is always built, and its error code is null when the server reported none.
 */
package tv.twitch.android.shared.chat.network.channelcapabilities

import javax.inject.Inject

import tv.twitch.android.shared.chat.pub.BanUserFromChatRoomErrorCode
import tv.twitch.android.shared.chat.pub.BanUserFromChatRoomResponse
import tv.twitch.gql.BanUserFromChatRoomMutation
import tv.twitch.gql.type.BanUserFromChatRoomErrorCode as GqlBanUserFromChatRoomErrorCode

class BanUserFromChatRoomResponseParser @Inject constructor() {

    fun parseBanUserFromChatRoomResponse(
        data: BanUserFromChatRoomMutation.Data
    ): BanUserFromChatRoomResponse? {
        // Returning here, before any field is read, keeps an absent payload (null response) apart
        // from a payload that only lacks an error (response with null code).
        val result = data.banUserFromChatRoom ?: return null
        val code = result.error?.code
        // The when lists every generated value plus null, so it is exhaustive and needs no else
        // branch. Adding a generated value will break compilation until it is mapped here.
        return BanUserFromChatRoomResponse(
            banUserFromChatRoomErrorCode = when (code) {
                GqlBanUserFromChatRoomErrorCode.FORBIDDEN -> BanUserFromChatRoomErrorCode.FORBIDDEN
                GqlBanUserFromChatRoomErrorCode.TARGET_NOT_FOUND -> BanUserFromChatRoomErrorCode.TARGET_NOT_FOUND
                GqlBanUserFromChatRoomErrorCode.TARGET_IS_SELF -> BanUserFromChatRoomErrorCode.TARGET_IS_SELF
                GqlBanUserFromChatRoomErrorCode.TARGET_IS_ANONYMOUS -> BanUserFromChatRoomErrorCode.TARGET_IS_ANONYMOUS
                GqlBanUserFromChatRoomErrorCode.TARGET_IS_MOD -> BanUserFromChatRoomErrorCode.TARGET_IS_MOD
                // TARGET_IS_VIP is reported as UNKNOWN, as are REASON_FAILS_MODERATION and
                // UNKNOWN__, so callers see these three cases the same way.
                GqlBanUserFromChatRoomErrorCode.TARGET_IS_VIP -> BanUserFromChatRoomErrorCode.UNKNOWN
                GqlBanUserFromChatRoomErrorCode.TARGET_IS_BROADCASTER -> BanUserFromChatRoomErrorCode.TARGET_IS_BROADCASTER
                GqlBanUserFromChatRoomErrorCode.TARGET_IS_STAFF -> BanUserFromChatRoomErrorCode.TARGET_IS_STAFF
                GqlBanUserFromChatRoomErrorCode.TARGET_IS_ADMIN -> BanUserFromChatRoomErrorCode.TARGET_IS_ADMIN
                GqlBanUserFromChatRoomErrorCode.TARGET_IS_GLOBAL_MOD -> BanUserFromChatRoomErrorCode.TARGET_IS_GLOBAL_MOD
                GqlBanUserFromChatRoomErrorCode.TARGET_ALREADY_BANNED -> BanUserFromChatRoomErrorCode.TARGET_ALREADY_BANNED
                GqlBanUserFromChatRoomErrorCode.DURATION_INVALID -> BanUserFromChatRoomErrorCode.DURATION_INVALID
                GqlBanUserFromChatRoomErrorCode.CONFLICT_OPERATION -> BanUserFromChatRoomErrorCode.CONFLICT_OPERATION
                GqlBanUserFromChatRoomErrorCode.RATE_EXCEEDED -> BanUserFromChatRoomErrorCode.RATE_EXCEEDED
                GqlBanUserFromChatRoomErrorCode.REASON_FAILS_MODERATION -> BanUserFromChatRoomErrorCode.UNKNOWN
                GqlBanUserFromChatRoomErrorCode.UNKNOWN__ -> BanUserFromChatRoomErrorCode.UNKNOWN
                // A missing error maps to a null code, not to UNKNOWN.
                null -> null
            }
        )
    }
}
