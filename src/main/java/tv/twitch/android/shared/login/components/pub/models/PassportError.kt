/*
 * Maps numeric error codes to named entries, grouped by thousands range. Within a range the codes
 * have gaps. fromCode returns the entry whose code matches, or UnknownError for any code not
 * listed.
 */
package tv.twitch.android.shared.login.components.pub.models

@SuppressWarnings("MaxLineLength")

enum class PassportError(val code: Int) {
    // Fallback for codes without a matching entry
    UnknownError(-1),

    // 1000 - 1999
    IncorrectCaptcha(1000),
    InvalidJson(1002),
    MissingSudo(1008),
    InvalidSudo(1009),
    UnexpectedError(1013),
    UserDoesNotExist(1014),

    // 2000 - 2999
    BlacklistedIP(2001),
    BlacklistedEmailDomain(2002),
    InvalidBirthday(2003),
    InvalidUsername(2004),
    InvalidPassword(2005),
    MissingFields(2006),
    TooManyUsersWithEmail(2007),
    UsernameExists(2008),
    UserUnder13(2011),
    EmailThrottled(2013),
    IPThrottled(2014),
    EmailBlocked(2015),
    OffensiveUsername(2019),
    TooManyVerificationAttempts(2020),
    PhoneNumberDisabledForReuse(2022),

    // 3000 - 3999
    UserCredentialsIncorrect(3001),
    UsernameMissing(3002),
    PasswordMissing(3003),
    MultipleAccountsLinkedToEmail(3004),
    NoAccountLinkedToEmailOrPhone(3005),
    UserNeedsPasswordReset(3006),
    UserHasBeenDeleted(3007),
    SuspendedUser(3008),
    DeviceCookieThrottleReached(3009),
    MissingAuthyToken(3011),
    FailedToVerifyAuthyToken(3012),
    InvalidAuthyToken(3013),
    CannotUseEmail(3017),
    MissingTwitchGuard(3022),
    InvalidTwitchGuard(3023),
    UsernameFlagged(3026),

    // 4000 - 4999
    InvalidCurrentPassword(4005),
    PasswordReuseDisallowed(4010),
    UsernameRequestRateLimited(4013),
    PasswordResetRateLimited(4015),
    IncorrectEmailAddressForUsername(4019),
    PrivilegedUserForPhoneNumberRecovery(4026),
    PrivilegedUserForPhoneNumberRecoveryNoEmail(4027),
    DeviceIDThrottled(4031),

    // 5000 - 5999
    IntegrityInvalid(5021),
    IntegrityMissing(5022),
    AppOutdated(5023),
    AppUnsupported(5024),
    IntegrityFailed(5025),
    IntegrityUnexpected(5026),

    // 7000 - 7999
    PhoneNumberInUse(7016),
    PhoneNumberNotValid(7017),
    InvalidPhoneFormat(7018),
    InvalidVerification(7019),
    MissingPhoneNumberVerification(7020),
    SmsThrottled(7024),
    TwoFactorAuthRegisterTooManyRequests(7025),
    TwoFactorAuthTooManyAccountsToAuthyId(7026),
    TwoFactorUnexpectedErrorRegister(7027),
    TwoFactorAuthMissingPhoneNumber(7028),
    TwoFactorAuthInvalidPhoneNumber(7029),
    TwoFactorAuthUnexpectedErrorEnabling(7030),
    TwoFactorAuthUnexpectedErrorDisable(7032),
    UnableToVerifyPhoneNumber(7037),

    /**
     * The semicolon ends the entry list and is required because the companion object follows.
     */
    InvalidOAuth(9900);

    companion object {
        /**
         * Searches values() in declaration order on every call and returns the first entry whose
         * code matches. If two entries ever shared a code, the earlier one would always win, so
         * new codes must stay unique. An unlisted value falls through to UnknownError: for
         * example, 1001 sits between IncorrectCaptcha (1000) and InvalidJson (1002), matches
         * neither, and yields UnknownError. Passing -1 also returns UnknownError, through its own
         * entry.
         */
        fun fromCode(code: Int): PassportError =
                values().firstOrNull { it.code == code } ?: UnknownError
    }
}
