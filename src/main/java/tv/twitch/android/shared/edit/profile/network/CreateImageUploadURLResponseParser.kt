/*
 * Turns the GraphQL results of the profile-image and banner-image upload URL mutations into a
 * CreateImageUploadURLResponse. Both public methods follow the same order. A reported error code
 * wins first, then the upload ID and URL are checked. A missing payload becomes ResponseNotFound.
 */
package tv.twitch.android.shared.edit.profile.network

import javax.inject.Inject
import tv.twitch.android.shared.edit.profile.data.CreateImageUploadURLResponse
import tv.twitch.android.shared.edit.profile.data.CreateImageUploadURLResponse.CreateImageUploadURLErrorCode
import tv.twitch.gql.CreateProfileBannerImageUploadURLMutation
import tv.twitch.gql.CreateProfileImageUploadURLMutation
import tv.twitch.gql.type.UserImageUploadURLErrorCode

class CreateImageUploadURLResponseParser @Inject constructor() {
    /**
     * The error code is checked first, so a payload carrying both an error and an ID and URL still
     * yields Failure. A null payload falls through to ResponseNotFound.
     */
    fun parseCreateProfileImageUploadURLResponse(data: CreateProfileImageUploadURLMutation.Data): CreateImageUploadURLResponse =
        data.createProfileImageUploadURL?.error?.code?.let {
            parseError(it)
        } ?: data.createProfileImageUploadURL?.let {
            parseResponse(it.uploadID, it.uploadURL)
        } ?: CreateImageUploadURLResponse.Failure(CreateImageUploadURLErrorCode.ResponseNotFound)

    fun parseCreateProfileBannerImageUploadURLResponse(data: CreateProfileBannerImageUploadURLMutation.Data): CreateImageUploadURLResponse =
        data.createProfileBannerImageUploadURL?.error?.code?.let {
            parseError(it)
        } ?: data.createProfileBannerImageUploadURL?.let {
            parseResponse(it.uploadID, it.uploadURL)
        } ?: CreateImageUploadURLResponse.Failure(CreateImageUploadURLErrorCode.ResponseNotFound)

    /**
     * The ID is checked before the URL, so when both are null the result is UploadIDNotFound, not
     * UploadURLNotFound.
     */
    private fun parseResponse(uploadId: String?, uploadUrl: String?): CreateImageUploadURLResponse =
        uploadId?.let { id ->
            uploadUrl?.let {
                CreateImageUploadURLResponse.Success(id, it)
            } ?: CreateImageUploadURLResponse.Failure(CreateImageUploadURLErrorCode.UploadURLNotFound)
        } ?: CreateImageUploadURLResponse.Failure(CreateImageUploadURLErrorCode.UploadIDNotFound)

    private fun parseError(code: UserImageUploadURLErrorCode): CreateImageUploadURLResponse =
        CreateImageUploadURLResponse.Failure(
            when (code) {
                UserImageUploadURLErrorCode.AUTH_FAILURE -> CreateImageUploadURLErrorCode.AuthFailure
                UserImageUploadURLErrorCode.USER_NOT_FOUND -> CreateImageUploadURLErrorCode.UserNotFound
                // UNKNOWN__ and UNKNOWN_ERROR both map to Unknown, which keeps the code's rawValue
                // so the server's string is not lost.
                UserImageUploadURLErrorCode.UNKNOWN__,
                UserImageUploadURLErrorCode.UNKNOWN_ERROR -> CreateImageUploadURLErrorCode.Unknown(code.rawValue)
            }
        )
}
