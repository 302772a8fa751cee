/*
 * Wraps three GraphQL mutations for email verification behind the injected GraphQlService: sending
 * a verification for an opaqueId, checking a user's code for an address, and asking for a new
 * code. The first returns an Rx Single of a success flag. The second reports its result through
 * the caller's GraphQlCallback as an AccountVerificationResult, with server error codes mapped by
 * fromGql into the local ValidateVerificationCodeErrorCode. The third discards its response.
 */
package tv.twitch.android.shared.email.api

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.network.graphql.GraphQlEmptyCallback
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.gql.RegenerateVerificationCodeMutation
import tv.twitch.gql.ValidateVerificationCodeMutation
import tv.twitch.gql.VerifyContactMethodMutation
import tv.twitch.gql.type.RegenerateVerificationCodeInput
import tv.twitch.gql.type.ValidateVerificationCodeInput
import tv.twitch.gql.type.VerificationStatus
import tv.twitch.gql.type.VerifyContactMethodInput
import tv.twitch.gql.type.ValidateVerificationCodeErrorCode as GqlValidateVerificationCodeErrorCode

class AccountVerificationApi @Inject constructor(private val graphQlService: GraphQlService) {

    /**
     * Emits false when the response has no verifyContactMethod payload, so a missing payload reads
     * the same as a refused request.
     */
    fun sendAccountVerification(opaqueId: String): Single<Boolean> {
        return graphQlService.singleForMutation(
            VerifyContactMethodMutation(
                input = VerifyContactMethodInput(
                    opaqueID = opaqueId
                )
            ),
            { data -> data.verifyContactMethod?.isSuccess ?: false }
        )
    }

    /**
     * The userId is sent as the mutation's key and the email as its address, the same pairing
     * requestAccountVerification uses.
     */
    fun sendAccountVerification(
        userId: String,
        email: String,
        validationCode: String,
        callback: GraphQlCallback<in AccountVerificationResult>
    ) {
        graphQlService.mutate(
            ValidateVerificationCodeMutation(
                input = ValidateVerificationCodeInput(
                    address = email, code = validationCode, key = userId
                )
            ), callback
        ) { data ->
            val error = data.validateVerificationCode?.error?.code
            // Failure needs both an error code and a status other than VERIFIED. An INCORRECT_CODE
            // error with status VERIFIED still gives Success, and so does a null
            // validateVerificationCode, since its error code is then null.
            when {
                error != null && data.validateVerificationCode?.request?.status != VerificationStatus.VERIFIED ->
                    AccountVerificationResult.Failure(fromGql(error))
                else -> AccountVerificationResult.Success
            }
        }
    }

    /**
     * Fire-and-forget: GraphQlEmptyCallback and the empty mapper ignore the response, so callers
     * never learn whether a new code was sent.
     */
    fun requestAccountVerification(userId: String, email: String) {
        graphQlService.mutate(
            RegenerateVerificationCodeMutation(
                input = RegenerateVerificationCodeInput(
                    address = email, key = userId
                )
            ), GraphQlEmptyCallback()
        ) { }
    }

    /**
     * Exhaustive when over the GraphQL enum, so a new server constant breaks compilation until it
     * is mapped here.
     */
    private fun fromGql(code: GqlValidateVerificationCodeErrorCode) = when (code) {
        GqlValidateVerificationCodeErrorCode.INCORRECT_CODE -> ValidateVerificationCodeErrorCode.INCORRECT_CODE
        GqlValidateVerificationCodeErrorCode.TOO_MANY_FAILED_ATTEMPTS -> ValidateVerificationCodeErrorCode.TOO_MANY_FAILED_ATTEMPTS
        GqlValidateVerificationCodeErrorCode.RATE_LIMITED -> ValidateVerificationCodeErrorCode.RATE_LIMITED
        GqlValidateVerificationCodeErrorCode.UNKNOWN -> ValidateVerificationCodeErrorCode.UNKNOWN
        // Kept apart from UNKNOWN, so the server's own UNKNOWN value and this catch-all constant
        // stay distinguishable.
        GqlValidateVerificationCodeErrorCode.UNKNOWN__ -> ValidateVerificationCodeErrorCode.GQL_UNKNOWN_ENUM
    }
}
