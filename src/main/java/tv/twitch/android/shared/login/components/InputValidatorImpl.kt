/*
 * Validates sign-up input: usernames, emails, passwords and phone numbers. Username and email
 * checks run local rules in a fixed order, so the first failing rule decides the result. Password
 * checks apply local length rules first and call the account API for a strength verdict only when
 * those pass. Phone numbers are checked remotely unless blank. Remote responses are mapped from
 * TwitchResponse success or failure, with PassportError codes choosing the outcome.
 */
package tv.twitch.android.shared.login.components

import io.reactivex.Single
import java.util.regex.Pattern
import javax.inject.Inject
import tv.twitch.android.models.security.PasswordStrengthRequestInfoModel
import tv.twitch.android.network.retrofit.TwitchResponse
import tv.twitch.android.shared.login.components.api.AccountApi
import tv.twitch.android.shared.login.components.pub.InputValidator
import tv.twitch.android.shared.login.components.pub.InputValidator.EmailValidity
import tv.twitch.android.shared.login.components.pub.InputValidator.PasswordStrength
import tv.twitch.android.shared.login.components.pub.InputValidator.PasswordValidity
import tv.twitch.android.shared.login.components.pub.InputValidator.PasswordValidityResponse
import tv.twitch.android.shared.login.components.pub.InputValidator.PhoneNumberValidity
import tv.twitch.android.shared.login.components.pub.InputValidator.UsernameValidity
import tv.twitch.android.shared.login.components.pub.models.PassportError
import tv.twitch.android.util.isValidEmail

class InputValidatorImpl @Inject constructor(
    private val accountApi: AccountApi
) : InputValidator {

    companion object {
        /**
         * Allows only ASCII letters, digits and underscore; the `*` also matches an empty string,
         * which isValidUsername rejects separately.
         */
        private val usernameRegex = Pattern.compile("^[a-zA-Z0-9_]*$")
    }

    override fun checkUsernameValidity(username: String): InputValidator.UsernameValidity {
        // Order matters: a blank name yields EMPTY rather than INVALID_LEN, "_ab" passes the
        // length rule and stops at STARTS_WITH_UNDERSCORE, and "ab-c" reaches the regex check and
        // yields INVALID.
        return when {
            username.isBlank() -> UsernameValidity.EMPTY
            // Accepted lengths are 3 to 25 inclusive.
            username.length < 3 || username.length > 25 -> UsernameValidity.INVALID_LEN
            username.startsWith("_") -> UsernameValidity.STARTS_WITH_UNDERSCORE
            !username.isValidUsername() -> UsernameValidity.INVALID
            else -> UsernameValidity.VALID
        }
    }

    override fun checkEmailValidity(email: String): InputValidator.EmailValidity {
        return when {
            email.isBlank() -> EmailValidity.EMPTY
            !email.isValidEmail() -> EmailValidity.INVALID
            else -> EmailValidity.VALID
        }
    }

    override fun checkPasswordValidity(
        password: String,
        email: String,
        username: String
    ): Single<InputValidator.PasswordValidityResponse> {
        return when {
            // Blank is checked before length, so ten spaces give Empty rather than passing the
            // length rules.
            password.isBlank() -> Single.just(PasswordValidityResponse.Error(PasswordValidity.Empty))
            // Only lengths 8 to 71 inclusive reach the API; a 7-character password gives TooShort
            // and a 72-character one gives TooLong.
            password.length < 8 -> Single.just(
                PasswordValidityResponse.Error(
                    PasswordValidity.TooShort
                )
            )
            password.length > 71 -> Single.just(
                PasswordValidityResponse.Error(
                    PasswordValidity.TooLong
                )
            )
            else -> {
                // Email and username are sent with the password in the strength request.
                accountApi.getPasswordStrength(
                    PasswordStrengthRequestInfoModel(
                        password,
                        email,
                        username
                    )
                )
                    .flatMap { response ->
                        return@flatMap when (response) {
                            is TwitchResponse.Success -> {
                                val passwordStrengthResponse = response.responseObject
                                when {
                                    // A present body that reports isValid gives Valid with a
                                    // strength derived from its score. Otherwise, server feedback
                                    // becomes a Custom error. Anything else, including a null
                                    // body, falls through to TooWeak.
                                    passwordStrengthResponse != null && passwordStrengthResponse.isValid() -> Single.just(
                                        PasswordValidityResponse.Valid(
                                            getPasswordStrengthFromScore(
                                                passwordStrengthResponse.score
                                            )
                                        )
                                    )
                                    passwordStrengthResponse?.feedback != null -> Single.just(
                                        PasswordValidityResponse.Error(
                                            PasswordValidity.Custom(
                                                passwordStrengthResponse.feedback
                                            )
                                        )
                                    )
                                    else -> Single.just(PasswordValidityResponse.Error(PasswordValidity.TooWeak))
                                }
                            }
                            is TwitchResponse.Failure -> {
                                // Only acceptable error code is invalid password
                                if (PassportError.fromCode(response.errorResponse.serviceErrorResponse.errorCode) == PassportError.InvalidPassword) {
                                    // The InvalidPassword failure code is reported as a normal
                                    // TooWeak result rather than as an error.
                                    Single.just(PasswordValidityResponse.Error(PasswordValidity.TooWeak))
                                } else {
                                    // Any other failure code makes the returned Single emit an
                                    // error, and nothing in this method converts it into a result,
                                    // so subscribers must handle it.
                                    Single.error(Throwable("Unknown Error"))
                                }
                            }
                        }
                    }
            }
        }
    }

    override fun checkPhoneNumberValidity(phoneNumber: String): Single<InputValidator.PhoneNumberValidity> {
        if (phoneNumber.isBlank()) {
            return Single.just(PhoneNumberValidity.Empty)
        }

        // A success response maps to Valid without inspecting its body. Any error the stream
        // emits, such as a network error, is turned into Failure by onErrorReturn, so this Single
        // emits a result rather than an error.
        return accountApi.isPhoneNumberValid(phoneNumber)
            .map { response ->
                when (response) {
                    is TwitchResponse.Success -> {
                        PhoneNumberValidity.Valid
                    }
                    is TwitchResponse.Failure -> {
                        when (PassportError.fromCode(response.errorResponse.serviceErrorResponse.errorCode)) {
                            PassportError.UnableToVerifyPhoneNumber -> {
                                // Carries the server's error text so it can be shown to the user.
                                PhoneNumberValidity.UnableToVerify(
                                    response.errorResponse.serviceErrorResponse.error
                                )
                            }
                            else -> {
                                PhoneNumberValidity.Failure
                            }
                        }
                    }
                }
            }.onErrorReturn { PhoneNumberValidity.Failure }
    }

    /**
     * matches() requires the whole string to fit the anchored pattern, so "ab c" fails even though
     * it contains allowed characters.
     */
    private fun CharSequence?.isValidUsername(): Boolean = !isNullOrEmpty() && usernameRegex.matcher(this).matches()

    /**
     * Scores 1 and 2 map to Weak and 3 and 4 to Strong; any other value, such as 0 or 5, maps to
     * Default.
     */
    private fun getPasswordStrengthFromScore(score: Int): PasswordStrength = when (score) {
        1, 2 -> PasswordStrength.Weak
        3, 4 -> PasswordStrength.Strong
        else -> PasswordStrength.Default
    }
}
