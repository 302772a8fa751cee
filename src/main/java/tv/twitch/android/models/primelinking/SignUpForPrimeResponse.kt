/*
 * Models a sign-up result as either Error with a code or Success with a status, so a when over it
 * needs no else.
 */
package tv.twitch.android.models.primelinking

sealed class SignUpForPrimeResponse {
    data class Error(val error: PrimeGamingSignupErrorCode) : SignUpForPrimeResponse()
    data class Success(val status: PrimeGamingSignUpStatus) : SignUpForPrimeResponse()
}
