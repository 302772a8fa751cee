/*
 * Models the outcome of a display-name update as either Success, holding the updated user and a
 * language tag, or Failure carrying one of a fixed set of error codes.
 */
package tv.twitch.android.shared.edit.profile.data

import tv.twitch.android.models.UserModel

sealed class UpdateUserDisplayNameResponse {
    data class Success(
        val userModel: UserModel,
        private val preferredLanguageTag: LanguageTag
    ) : UpdateUserDisplayNameResponse()

    data class Failure(
        val errorCode: UpdateUserDisplayNameErrorCode
    ) : UpdateUserDisplayNameResponse()

    sealed class UpdateUserDisplayNameErrorCode {
        object DisplayNameNotAvailable : UpdateUserDisplayNameErrorCode()
        object DisplayNameTooLong : UpdateUserDisplayNameErrorCode()
        object DisplayNameTooShort : UpdateUserDisplayNameErrorCode()
        object DisplayNameOnlyCap : UpdateUserDisplayNameErrorCode()
        object DisplayNameChangeAgain : UpdateUserDisplayNameErrorCode()
        object InvalidCharsInDisplayName : UpdateUserDisplayNameErrorCode()
        data class Unknown(override val errorString: String?) : UpdateUserDisplayNameErrorCode()

        /**
         * By default the error string is the object's simple class name, e.g.
         * "DisplayNameTooLong"; Unknown overrides it with the string it was given, which may be
         * null.
         */
        open val errorString: String?
            get() = this.javaClass.simpleName
    }
}
