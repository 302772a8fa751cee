/*
 * Result of updating a profile description: the updated user, or an error for failed moderation,
 * excess length, or an unknown cause with optional text.
 */
package tv.twitch.android.shared.edit.profile.data

import tv.twitch.android.models.UserModel

sealed class UpdateUserDescriptionResponse {
    data class Success(val userModel: UserModel) : UpdateUserDescriptionResponse()
    data class Failure(val errorCode: UpdateUserDescriptionErrorCode) :
        UpdateUserDescriptionResponse()

    sealed class UpdateUserDescriptionErrorCode {
        /**
         * Class name by default, such as "DescriptionTooLong"; only Unknown overrides it.
         */
        open val errorString: String?
            get() = javaClass.simpleName

        object DescriptionFailedModeration : UpdateUserDescriptionErrorCode()

        object DescriptionTooLong : UpdateUserDescriptionErrorCode()

        data class Unknown(override val errorString: String?) : UpdateUserDescriptionErrorCode()
    }
}
