/*
 * Sends the username reset mutation through GraphQlService and turns the returned data into an
 * app-level UsernameResetChangeResponse. changeUserName builds the mutation from the new name and
 * the reset token, and passes translateUsernameResetResponse as the mapper. Callers therefore get
 * a Single of the shared result type rather than GraphQL types. Transport failures reach them as
 * Single errors, while rejections from the server arrive as Failed with a mapped error code.
 */
package tv.twitch.android.login.usernamereset.api

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.login.components.pub.models.ResetUsernameErrorCode
import tv.twitch.android.shared.login.components.pub.models.UsernameResetChangeResponse
import tv.twitch.android.util.ThrowableUtil
import tv.twitch.gql.UsernameResetMutation
import tv.twitch.gql.type.ResetUsernameErrorCode as GqlResetUsernameErrorCode

class UsernameResetApi @Inject constructor(private val graphQlService: GraphQlService) {
    fun changeUserName(username: String, resetToken: String): Single<UsernameResetChangeResponse> {
        val mutation = UsernameResetMutation(username, resetToken)
        return graphQlService.singleForMutation(
            mutation,
            ::translateUsernameResetResponse
        )
    }

    /**
     * A missing resetUsername payload is reported through ThrowableUtil.throwInDebug and then
     * treated as Failed(UNKNOWN_ERROR). Otherwise a null error means success, so success is shown
     * by the absence of an error rather than by a flag.
     */
    private fun translateUsernameResetResponse(response: UsernameResetMutation.Data): UsernameResetChangeResponse {
        val resetUsername = response.resetUsername
        if (resetUsername == null) {
            ThrowableUtil.throwInDebug(IllegalStateException("GraphQL bad response"), "UsernameResetMutation doesn't have response")
            return UsernameResetChangeResponse.Failed(ResetUsernameErrorCode.UNKNOWN_ERROR)
        }

        val error = resetUsername.error
        if (error == null) {
            return UsernameResetChangeResponse.Succeed
        } else {
            return UsernameResetChangeResponse.Failed(resetUsernameErrorCodeFromGql(error.code))
        }
    }

    /**
     * Maps codes one to one, except that UNKNOWN__ becomes UNKNOWN, which stays separate from
     * UNKNOWN_ERROR. Because the when is exhaustive over the enum, a new GraphQL code fails to
     * compile until it is mapped here.
     */
    private fun resetUsernameErrorCodeFromGql(code: GqlResetUsernameErrorCode): ResetUsernameErrorCode = when (code) {
        GqlResetUsernameErrorCode.TOKEN_INVALID -> ResetUsernameErrorCode.TOKEN_INVALID
        GqlResetUsernameErrorCode.REQUESTS_THROTTLED -> ResetUsernameErrorCode.REQUESTS_THROTTLED
        GqlResetUsernameErrorCode.LOGIN_UNAVAILABLE -> ResetUsernameErrorCode.LOGIN_UNAVAILABLE
        GqlResetUsernameErrorCode.LOGIN_TOO_SHORT -> ResetUsernameErrorCode.LOGIN_TOO_SHORT
        GqlResetUsernameErrorCode.LOGIN_TOO_LONG -> ResetUsernameErrorCode.LOGIN_TOO_LONG
        GqlResetUsernameErrorCode.LOGIN_CONTAINS_INVALID_CHARACTERS -> ResetUsernameErrorCode.LOGIN_CONTAINS_INVALID_CHARACTERS
        GqlResetUsernameErrorCode.UNKNOWN_ERROR -> ResetUsernameErrorCode.UNKNOWN_ERROR
        GqlResetUsernameErrorCode.UNKNOWN__ -> ResetUsernameErrorCode.UNKNOWN
    }
}
