/*
 * Maps the data of each two-factor mutation to a Success or Failure model, checking cases in a
 * fixed order. A missing payload object is a malformed reply: it is reported through
 * ThrowableUtil.throwInDebug and turned into a Failure built with default arguments. A payload
 * error becomes a Failure that carries whether its code is REAUTH_NEEDED, plus the server message.
 * The confirmation method checks for an access token before any error.
 */
package tv.twitch.android.shared.login.components.api

import javax.inject.Inject

import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthDisableResponse
import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthRegisterConfirmationResponse
import tv.twitch.android.shared.login.components.pub.models.TwoFactorAuthRegisterResponse
import tv.twitch.android.util.ThrowableUtil
import tv.twitch.gql.DisableTwoFactorAuthMutation
import tv.twitch.gql.RegisterTwoFactorConfirmationMutation
import tv.twitch.gql.RegisterTwoFactorMutation
import tv.twitch.gql.type.DisableTwoFactorErrorCode
import tv.twitch.gql.type.RegisterTwoFactorConfirmationErrorCode
import tv.twitch.gql.type.RegisterTwoFactorErrorCode

class TwoFactorAuthResponseParser @Inject constructor() {

    fun translateRegisterTwoFactorAuthResponse(data: RegisterTwoFactorMutation.Data): TwoFactorAuthRegisterResponse {
        // error is also null when registerTwoFactor is null, so the null-payload branch must come
        // first; otherwise a missing payload would fall through to Success.
        val error = data.registerTwoFactor?.error
        return when {
            data.registerTwoFactor == null -> {
                ThrowableUtil.throwInDebug(
                    IllegalStateException("GraphQL bad response"),
                    "RegisterTwoFactorMutation doesn't have response"
                )
                // Built with default arguments, since there is no error code or message to pass
                // on.
                TwoFactorAuthRegisterResponse.Failure()
            }
            // The flag is true only for REAUTH_NEEDED. Every other code gives false alongside the
            // server's message.
            error != null -> TwoFactorAuthRegisterResponse.Failure(
                error.code == RegisterTwoFactorErrorCode.REAUTH_NEEDED,
                error.message)
            else -> {
                TwoFactorAuthRegisterResponse.Success
            }
        }
    }

    fun translateRegisterTwoFactorAuthConfirmationResponse(data: RegisterTwoFactorConfirmationMutation.Data): TwoFactorAuthRegisterConfirmationResponse {
        val registerConfirmationData = data.registerTwoFactorConfirmation
        // accessToken is checked before error, so a reply that holds both a token and an error
        // counts as Success.
        val accessToken = registerConfirmationData?.accessToken
        val error = registerConfirmationData?.error

        return when {
            registerConfirmationData == null -> {
                ThrowableUtil.throwInDebug(
                    IllegalStateException("GraphQL bad response"),
                    "RegisterTwoFactorConfirmationMutation doesn't have response"
                )
                TwoFactorAuthRegisterConfirmationResponse.Failure()
            }
            accessToken != null -> TwoFactorAuthRegisterConfirmationResponse.Success(accessToken)
            error != null -> TwoFactorAuthRegisterConfirmationResponse.Failure(
                error.code == RegisterTwoFactorConfirmationErrorCode.REAUTH_NEEDED,
                error.message
            )
            else -> TwoFactorAuthRegisterConfirmationResponse.Failure()
        }
    }

    fun translateDisableTwoFactorAuthResponse(data: DisableTwoFactorAuthMutation.Data): TwoFactorAuthDisableResponse {
        // As in the register method, error is null when disableTwoFactor is null, which is why the
        // null check leads the when.
        val error = data.disableTwoFactor?.error
        return when {
            data.disableTwoFactor == null -> {
                ThrowableUtil.throwInDebug(
                    IllegalStateException("GraphQL bad response"),
                    "DisableTwoFactorAuthMutation doesn't have response"
                )
                TwoFactorAuthDisableResponse.Failure()
            }
            error != null -> TwoFactorAuthDisableResponse.Failure(
                error.code == DisableTwoFactorErrorCode.REAUTH_NEEDED,
                error.message
            )
            else -> {
                TwoFactorAuthDisableResponse.Success
            }
        }
    }

}
