/*
 * Translates a follow mutation's error code from the GraphQL schema into the app's own enum. The
 * five named codes map to their same-named counterparts, and any other code becomes UNKNOWN, so a
 * code this mapping doesn't list never throws.
 */
package tv.twitch.android.shared.viewer.network

import javax.inject.Inject
import tv.twitch.android.models.FollowUserErrorCode
import tv.twitch.gql.type.FollowUserErrorCode as GqlFollowUserErrorCode

/**
 * The app's reasons for a refused follow, from the follow mutation's error codes.
 */
class FollowResponseParser @Inject constructor() {
    fun mapFollowUserError(code: GqlFollowUserErrorCode): FollowUserErrorCode = when (code) {
        GqlFollowUserErrorCode.FORBIDDEN -> FollowUserErrorCode.FORBIDDEN
        GqlFollowUserErrorCode.TOO_MANY_FOLLOWS -> FollowUserErrorCode.TOO_MANY_FOLLOWS
        GqlFollowUserErrorCode.UNVERIFIED_PHONE_AND_EMAIL -> FollowUserErrorCode.UNVERIFIED_PHONE_AND_EMAIL
        GqlFollowUserErrorCode.UNVERIFIED_PHONE -> FollowUserErrorCode.UNVERIFIED_PHONE
        GqlFollowUserErrorCode.UNVERIFIED_EMAIL -> FollowUserErrorCode.UNVERIFIED_EMAIL
        else -> FollowUserErrorCode.UNKNOWN
    }
}
