/*
 * Result of a username change: the updated user on success, or a typed error code on failure. Each
 * error code describes itself through errorString, and Unknown carries whatever text it was built
 * with, which may be null.
 */
package tv.twitch.android.shared.edit.profile.data

import tv.twitch.android.models.UserModel

sealed class ChangeUsernameResponse {
    data class Success(val userModel: UserModel) : ChangeUsernameResponse()
    data class Failure(val changeUsernameErrorCode: ChangeUsernameErrorCode) :
        ChangeUsernameResponse()

    sealed class ChangeUsernameErrorCode {
        /**
         * Defaults to the runtime class name, so LoginTooShort reports "LoginTooShort"; renaming
         * an object changes the string callers receive.
         */
        open val errorString: String?
            get() = javaClass.simpleName

        object ReauthNeeded : ChangeUsernameErrorCode()
        object LoginTooShort : ChangeUsernameErrorCode()
        object LoginTooLong : ChangeUsernameErrorCode()
        object LoginUnavailable : ChangeUsernameErrorCode()
        object LoginContainsInvalidCharacters : ChangeUsernameErrorCode()
        object LoginChangeEmailVerified : ChangeUsernameErrorCode()
        object LoginChangeCooldown : ChangeUsernameErrorCode()
        data class Unknown(override val errorString: String?) : ChangeUsernameErrorCode()
    }
}
