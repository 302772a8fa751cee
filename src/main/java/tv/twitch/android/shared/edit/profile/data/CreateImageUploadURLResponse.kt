/*
 * Result of requesting an image upload URL: the URL with its upload ID, or a typed error code
 * whose errorString is the object's class name unless Unknown supplies its own non-null text.
 */
package tv.twitch.android.shared.edit.profile.data

sealed class CreateImageUploadURLResponse {
    /**
     * Being private, uploadID cannot be read by callers, though it still takes part in the
     * generated equals, hashCode and toString.
     */
    data class Success(private val uploadID: String, val uploadURL: String) :
        CreateImageUploadURLResponse()

    data class Failure(val errorCode: CreateImageUploadURLErrorCode) :
        CreateImageUploadURLResponse()

    sealed class CreateImageUploadURLErrorCode {
        open val errorString: String
            get() = javaClass.simpleName

        object UserNotFound : CreateImageUploadURLErrorCode()
        object UploadURLNotFound : CreateImageUploadURLErrorCode()
        object UploadIDNotFound : CreateImageUploadURLErrorCode()
        object ResponseNotFound : CreateImageUploadURLErrorCode()
        object AuthFailure : CreateImageUploadURLErrorCode()
        data class Unknown(override val errorString: String) : CreateImageUploadURLErrorCode()
    }
}
