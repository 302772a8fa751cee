/*
 * Declares the contract for checking login and signup input, and the result types those checks
 * return. Username and email checks return an enum right away. Password and phone number checks
 * return an RxJava Single, so a caller must subscribe before any outcome arrives. Each failure
 * case carries either a string resource id or a StringResource that the screen can display. Valid
 * outcomes carry no error text.
 */
package tv.twitch.android.shared.login.components.pub

import io.reactivex.Single
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource

interface InputValidator {

    /**
     * Runs synchronously; the caller reads the enum's errorResId to decide whether to show an
     * error.
     */
    fun checkUsernameValidity(username: String) : UsernameValidity

    /**
     * Takes the email and username along with the password; the Single emits Valid with a
     * PasswordStrength, or Error wrapping a PasswordValidity.
     */
    fun checkPasswordValidity(
            password: String,
            email: String,
            username: String
    ) : Single<PasswordValidityResponse>

    fun checkEmailValidity(email: String) : EmailValidity

    /**
     * Asynchronous, unlike the email check, so the result may depend on work beyond the string
     * itself.
     */
    fun checkPhoneNumberValidity(phoneNumber: String) : Single<PhoneNumberValidity>

    /**
     * errorResId is null only for VALID, so any non-null id means the username was rejected.
     */
    enum class UsernameValidity(val errorResId: Int?) {
        EMPTY(R.string.username_error_required),
        INVALID_LEN(R.string.username_error_length),
        STARTS_WITH_UNDERSCORE(R.string.username_error_underscore),
        INVALID(R.string.username_error_alphanumeric),
        VALID(null),
    }

    sealed class PasswordValidity(val errorMsg: StringResource) {
        object Empty : PasswordValidity(StringResource.fromStringId(R.string.password_error_required))
        object TooShort : PasswordValidity(StringResource.fromStringId(R.string.password_error_length_too_short))
        object TooLong : PasswordValidity(StringResource.fromStringId(R.string.password_error_length_long))
        object TooWeak : PasswordValidity(StringResource.fromStringId(R.string.password_error_too_weak))
        /**
         * Wraps a literal message instead of a resource id, for failures outside the fixed cases
         * above.
         */
        data class Custom(val customErrorMsg: String) : PasswordValidity(StringResource.fromString(customErrorMsg))
    }

    enum class PasswordStrength {
        Weak, Strong, Default
    }

    sealed class PasswordValidityResponse {
        data class Valid(val strength: PasswordStrength) : PasswordValidityResponse()
        data class Error(val result: PasswordValidity) : PasswordValidityResponse()
    }

    enum class EmailValidity(val errorResId: Int?) {
        EMPTY(R.string.email_error_required),
        INVALID(R.string.email_error_invalid),
        VALID(null),
    }

    sealed class PhoneNumberValidity(val errorMessage: StringResource?) {
        object Empty: PhoneNumberValidity(
            errorMessage = StringResource.fromStringId(R.string.phone_or_email_error_required)
        )
        object Failure: PhoneNumberValidity(
            errorMessage = StringResource.fromStringId(R.string.invalid_phone_number_error)
        )
        /**
         * Displays the given serverError text as is rather than a fixed resource string.
         */
        data class UnableToVerify(val serverError: String): PhoneNumberValidity(
            errorMessage = StringResource.fromString(serverError))
        /**
         * The only case whose errorMessage is null.
         */
        object Valid: PhoneNumberValidity(null)
    }
}
