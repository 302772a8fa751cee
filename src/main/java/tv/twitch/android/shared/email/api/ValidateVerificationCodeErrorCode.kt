package tv.twitch.android.shared.email.api

/**
 * Why a verification code was refused; GQL_UNKNOWN_ENUM stands for a code this schema doesn't
 * know. The tracker reports the constant's name.
 */
enum class ValidateVerificationCodeErrorCode {
    INCORRECT_CODE,
    TOO_MANY_FAILED_ATTEMPTS,
    RATE_LIMITED,
    UNKNOWN,
    GQL_UNKNOWN_ENUM
}
