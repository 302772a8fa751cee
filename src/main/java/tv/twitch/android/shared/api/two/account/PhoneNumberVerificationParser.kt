/*
 * Translates phone-number mutation payloads into the login module's typed responses. Each method
 * reads the mutation's error field: no error means success, and otherwise the error code is
 * matched to a typed error. Codes without a dedicated case fold into Unknown, which carries the
 * server message in every parser except the delete one. The same confirmation payload is read two
 * ways: once as a verify result, and once as a resend result in which MISSING_OTP counts as
 * success.
 */
package tv.twitch.android.shared.api.two.account

import javax.inject.Inject
import tv.twitch.android.shared.login.components.pub.models.RemovePhoneNumberError
import tv.twitch.android.shared.login.components.pub.models.RemovePhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.ResendPhoneNumberVerificationCodeError
import tv.twitch.android.shared.login.components.pub.models.ResendPhoneNumberVerificationCodeResponse
import tv.twitch.android.shared.login.components.pub.models.UpdateOrAddPhoneNumberError
import tv.twitch.android.shared.login.components.pub.models.UpdateOrAddPhoneNumberResponse
import tv.twitch.android.shared.login.components.pub.models.VerifyPhoneNumberError
import tv.twitch.android.shared.login.components.pub.models.VerifyPhoneNumberResponse
import tv.twitch.gql.DeletePhoneNumberMutation
import tv.twitch.gql.UpdatePhoneNumberConfirmationMutation
import tv.twitch.gql.UpdatePhoneNumberMutation
import tv.twitch.gql.type.UpdatePhoneNumberConfirmationErrorCode
import tv.twitch.gql.type.UpdatePhoneNumberErrorCode
import tv.twitch.gql.type.UpdateUserErrorCode

class PhoneNumberVerificationParser @Inject constructor() {
    /**
     * The safe call makes a null updateUser look the same as a null error, so both yield Success.
     */
    fun parseDeletePhoneNumberResponse(data: DeletePhoneNumberMutation.Data): RemovePhoneNumberResponse =
        when (val updateUserError = data.updateUser?.error) {
            null -> RemovePhoneNumberResponse.Success
            else -> {
                // Only REAUTH_NEEDED gets its own case; every other code becomes Unknown(null), so
                // the server's message is not passed on.
                val error = when (updateUserError.code) {
                    UpdateUserErrorCode.REAUTH_NEEDED -> RemovePhoneNumberError.ReAuthNeeded
                    else -> RemovePhoneNumberError.Unknown(null)
                }
                RemovePhoneNumberResponse.Error(error)
            }
        }

    /**
     * As in the delete parser, a null updatePhoneNumber counts as Success.
     */
    fun parseUpdatePhoneNumberResponse(data: UpdatePhoneNumberMutation.Data): UpdateOrAddPhoneNumberResponse =
        when (val error = data.updatePhoneNumber?.error) {
            null -> UpdateOrAddPhoneNumberResponse.Success
            else -> {
                // This when lists every enum constant and has no else branch. Adding a constant to
                // UpdatePhoneNumberErrorCode therefore stops this expression compiling until the
                // new constant is mapped.
                val parsedError = when (error.code) {
                    UpdatePhoneNumberErrorCode.REAUTH_NEEDED -> UpdateOrAddPhoneNumberError.ReAuthNeeded
                    UpdatePhoneNumberErrorCode.REQUEST_THROTTLED -> UpdateOrAddPhoneNumberError.RequestThrottled
                    UpdatePhoneNumberErrorCode.PHONE_LINKED_TO_SUSPENDED_ACCOUNT,
                    UpdatePhoneNumberErrorCode.INVALID_PHONE_NUMBER,
                    UpdatePhoneNumberErrorCode.LIMIT_REACHED,
                    UpdatePhoneNumberErrorCode.UNKNOWN_ERROR,
                    UpdatePhoneNumberErrorCode.PHONE_NUMBER_DISABLED_FOR_REUSE,
                    UpdatePhoneNumberErrorCode.UNKNOWN__ -> UpdateOrAddPhoneNumberError.Unknown(error.message)
                }
                UpdateOrAddPhoneNumberResponse.Error(parsedError)
            }
        }

    @Suppress("ComplexMethod")
    fun parseUpdatePhoneNumberConfirmationResponse(data: UpdatePhoneNumberConfirmationMutation.Data): VerifyPhoneNumberResponse =
        when (val error = data.updatePhoneNumberConfirmation?.error) {
            // accessToken is read again through a safe call and may be null even on success.
            null -> VerifyPhoneNumberResponse.Success(data.updatePhoneNumberConfirmation?.accessToken)
            else -> {
                // The mapping is exhaustive in the same way. Here INVALID_OTP also gets its own
                // error besides reauth and throttling, while MISSING_OTP falls into Unknown.
                val parsedError = when (error.code) {
                    UpdatePhoneNumberConfirmationErrorCode.REAUTH_NEEDED -> VerifyPhoneNumberError.ReAuthNeeded
                    UpdatePhoneNumberConfirmationErrorCode.REQUEST_THROTTLED -> VerifyPhoneNumberError.RequestThrottled
                    UpdatePhoneNumberConfirmationErrorCode.INVALID_OTP -> VerifyPhoneNumberError.InvalidVerificationCode
                    UpdatePhoneNumberConfirmationErrorCode.PHONE_LINKED_TO_SUSPENDED_ACCOUNT,
                    UpdatePhoneNumberConfirmationErrorCode.INVALID_PHONE_NUMBER,
                    UpdatePhoneNumberConfirmationErrorCode.LIMIT_REACHED,
                    UpdatePhoneNumberConfirmationErrorCode.MISSING_OTP,
                    UpdatePhoneNumberConfirmationErrorCode.UNKNOWN_ERROR,
                    UpdatePhoneNumberConfirmationErrorCode.PHONE_NUMBER_DISABLED_FOR_REUSE,
                    UpdatePhoneNumberConfirmationErrorCode.UNKNOWN__ -> VerifyPhoneNumberError.Unknown(error.message)
                }
                VerifyPhoneNumberResponse.Error(parsedError)
            }
        }

    /**
     * Reads the same confirmation mutation as the verify parser, but maps its outcome to resend
     * responses.
     */
    @Suppress("ComplexMethod")
    fun parseResendVerificationCodeResponse(data: UpdatePhoneNumberConfirmationMutation.Data): ResendPhoneNumberVerificationCodeResponse? =
        when (val error = data.updatePhoneNumberConfirmation?.error) {
            // No error returns null rather than Success, so callers must treat null as its own
            // outcome.
            null -> null
            else -> when (error.code) {
                UpdatePhoneNumberConfirmationErrorCode.REAUTH_NEEDED -> ResendPhoneNumberVerificationCodeResponse.Error(ResendPhoneNumberVerificationCodeError.ReAuthNeeded)
                UpdatePhoneNumberConfirmationErrorCode.REQUEST_THROTTLED -> ResendPhoneNumberVerificationCodeResponse.Error(ResendPhoneNumberVerificationCodeError.RequestThrottled)
                // INVALID_OTP is lumped into Unknown here, unlike in the verify parser, where it
                // has its own error.
                UpdatePhoneNumberConfirmationErrorCode.INVALID_OTP,
                UpdatePhoneNumberConfirmationErrorCode.PHONE_LINKED_TO_SUSPENDED_ACCOUNT,
                UpdatePhoneNumberConfirmationErrorCode.INVALID_PHONE_NUMBER,
                UpdatePhoneNumberConfirmationErrorCode.LIMIT_REACHED,
                UpdatePhoneNumberConfirmationErrorCode.UNKNOWN_ERROR,
                UpdatePhoneNumberConfirmationErrorCode.PHONE_NUMBER_DISABLED_FOR_REUSE,
                UpdatePhoneNumberConfirmationErrorCode.UNKNOWN__ -> ResendPhoneNumberVerificationCodeResponse.Error(ResendPhoneNumberVerificationCodeError.Unknown(error.message))
                // A missing code means a new one was sent
                UpdatePhoneNumberConfirmationErrorCode.MISSING_OTP -> ResendPhoneNumberVerificationCodeResponse.Success
            }
        }
}
