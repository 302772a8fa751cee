/*
 * Converts the GraphQL moderation enums into the app's public response codes, with no state, so
 * each method is a pure function of its argument. Four methods look up the app constant whose name
 * equals the GraphQL constant's name. Delete-message status instead goes through an explicit
 * `when`.
 */
package tv.twitch.android.shared.chat.network.moderation

import javax.inject.Inject
import tv.twitch.android.shared.chat.pub.BanUserResponseCode
import tv.twitch.android.shared.chat.pub.DeleteMessageResponseCode
import tv.twitch.android.shared.chat.pub.ModUserResponseCode
import tv.twitch.android.shared.chat.pub.UnbanOrUntimeoutUserResponseCode
import tv.twitch.android.shared.chat.pub.UnmodUserResponseCode
import tv.twitch.gql.type.BanUserFromChatRoomErrorCode
import tv.twitch.gql.type.DeleteChatMessageStatusCode
import tv.twitch.gql.type.ModUserErrorCode
import tv.twitch.gql.type.UnbanUserFromChatRoomErrorCode
import tv.twitch.gql.type.UnmodUserErrorCode

/**
 * Maps the moderation mutations' error and status codes onto the app's response codes; a code the
 * app doesn't know is UNKNOWN.
 */
class ModerationResponseParser @Inject constructor() {
    /**
     * The match is by constant name, so a GraphQL code with no same-named app constant falls
     * through to UNKNOWN rather than failing.
     */
    fun parseBanUserError(code: BanUserFromChatRoomErrorCode): BanUserResponseCode =
        BanUserResponseCode.values().firstOrNull { it.name == code.name } ?: BanUserResponseCode.UNKNOWN

    fun parseUnbanUserError(code: UnbanUserFromChatRoomErrorCode): UnbanOrUntimeoutUserResponseCode =
        UnbanOrUntimeoutUserResponseCode.values().firstOrNull { it.name == code.name } ?: UnbanOrUntimeoutUserResponseCode.UNKNOWN

    /**
     * This `when` is an expression over the GraphQL enum and must be exhaustive, so a new constant
     * in that enum stops this from compiling until it is mapped.
     */
    fun parseDeleteChatMessageStatus(code: DeleteChatMessageStatusCode): DeleteMessageResponseCode = when (code) {
        // A deletion done as staff is reported as plain SUCCESS, so callers cannot tell the two
        // apart.
        DeleteChatMessageStatusCode.SUCCESS, DeleteChatMessageStatusCode.SUCCESS_STAFF -> DeleteMessageResponseCode.SUCCESS
        DeleteChatMessageStatusCode.FORBIDDEN -> DeleteMessageResponseCode.FORBIDDEN
        DeleteChatMessageStatusCode.TARGET_IS_BROADCASTER -> DeleteMessageResponseCode.TARGET_IS_BROADCASTER
        DeleteChatMessageStatusCode.TARGET_IS_MODERATOR -> DeleteMessageResponseCode.TARGET_IS_MODERATOR
        DeleteChatMessageStatusCode.UNKNOWN__ -> DeleteMessageResponseCode.UNKNOWN
    }

    /**
     * This uses the same name match as the other error parsers: an unmatched name gives UNKNOWN.
     */
    fun parseModUserError(code: ModUserErrorCode): ModUserResponseCode =
        ModUserResponseCode.values().firstOrNull { it.name == code.name } ?: ModUserResponseCode.UNKNOWN

    fun parseUnmodUserError(code: UnmodUserErrorCode): UnmodUserResponseCode =
        UnmodUserResponseCode.values().firstOrNull { it.name == code.name } ?: UnmodUserResponseCode.UNKNOWN
}
