/*
 * Lists the ways prime linking can fail, each carrying the string sent with tracking. The error
 * presenter reads the constant both to pick its wording and to report a page view. Tracking
 * strings need not match constant names; LinkingAccountUnknownError, for example, sends
 * connect_error.
 */
package tv.twitch.android.feature.prime.linking.error

enum class PrimeLinkingErrorType(val trackingString: String) {
    LoginError("login_error"),
    LinkingAccountUnknownError("connect_error"),
    NotPrimeMemberError("not_prime_member"),
    MobileVerificationRequired("mobile_verification_required"),
    NotSignedIn("not_signed_in"),
    InvalidMarketplace("invalid_marketplace"),
    PrimeSignupTimeoutError("prime_signup_timeout"),
    PrimeSignupFailedError("prime_signup_failed"),
    PrimeSignupUnknownError("prime_signup_error"),
    TwitchAccountAlreadyLinked("twitch_account_already_linked"),
    AccountUnavailable("account_unavailable"),
    InvalidToken("invalid_token"),
    NoTokenProvided("no_token_provided"),
    TooManyLinks("too_many_links"),
    InvalidParameter("invalid_parameter")
}
