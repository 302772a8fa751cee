/*
 * Reduces the SignupForPrimeMutation result to a SignUpForPrimeResponse, which is either Success
 * with a mapped status or Error with a mapped error code. A present status always wins, and the
 * error field is only consulted when the status is null.
 */
package tv.twitch.android.shared.amazon.gaming.parsers

import com.amazon.gaming.gql.SignupForPrimeMutation
import com.amazon.gaming.gql.type.SignupForPrimeErrorCode
import com.amazon.gaming.gql.type.SignupForPrimeStatus
import javax.inject.Inject
import tv.twitch.android.models.primelinking.PrimeGamingSignUpStatus
import tv.twitch.android.models.primelinking.PrimeGamingSignupErrorCode
import tv.twitch.android.models.primelinking.SignUpForPrimeResponse

class SignUpForPrimeParser @Inject constructor() {

    fun parseSignUpForPrimeResponse(
        data: SignupForPrimeMutation.Data
    ): SignUpForPrimeResponse {
        val primeStatus = data.signupForPrime?.status

        // If status and error are both present, the error is ignored and Success is returned.
        return if (primeStatus != null) {
            SignUpForPrimeResponse.Success(parseSignUpForPrimeStatus(primeStatus))
        } else {
            val errorCode = data.signupForPrime?.error?.code
            // This never carries a null code. A missing signupForPrime, error or code becomes
            // PrimeGamingSignupErrorCode.UNKNOWN, so when status and error are both null the
            // result is Error(UNKNOWN).
            SignUpForPrimeResponse.Error(
                errorCode?.let { parseSignUpForPrimeErrorCode(it) }
                    ?: PrimeGamingSignupErrorCode.UNKNOWN
            )
        }
    }

    private fun parseSignUpForPrimeStatus(status: SignupForPrimeStatus): PrimeGamingSignUpStatus {
        return when (status) {
            SignupForPrimeStatus.IS_ALREADY_TWITCH_PRIME ->
                PrimeGamingSignUpStatus.IS_ALREADY_TWITCH_PRIME
            SignupForPrimeStatus.SIGN_UP_STARTED ->
                PrimeGamingSignUpStatus.SIGN_UP_STARTED
            // UNKNOWN__ is the one status that maps to PrimeGamingSignUpStatus.UNKNOWN. The when
            // lists no else, so every SignupForPrimeStatus constant must appear here.
            SignupForPrimeStatus.UNKNOWN__ ->
                PrimeGamingSignUpStatus.UNKNOWN
        }
    }

    private fun parseSignUpForPrimeErrorCode(
        code: SignupForPrimeErrorCode
    ): PrimeGamingSignupErrorCode {
        return when (code) {
            SignupForPrimeErrorCode.INVALID_MARKETPLACE ->
                PrimeGamingSignupErrorCode.INVALID_MARKETPLACE
            SignupForPrimeErrorCode.NOT_SIGNED_IN ->
                PrimeGamingSignupErrorCode.NOT_SIGNED_IN
            SignupForPrimeErrorCode.NOT_SIGNED_UP_FOR_AMAZON_PRIME ->
                PrimeGamingSignupErrorCode.NOT_SIGNED_UP_FOR_AMAZON_PRIME
            SignupForPrimeErrorCode.UNKNOWN__,
            SignupForPrimeErrorCode.UNKNOWN ->
                PrimeGamingSignupErrorCode.UNKNOWN
        }
    }

}
