/*
 * Turns the response of the story asset upload URL mutation into a success or error result.
 * Success is returned only when the upload id, upload URL and asset key are all present. A missing
 * payload or any missing field falls through to Error, whose kind comes from the private
 * error-code mapping.
 */
package tv.twitch.android.shared.creator.briefs.network.parsers

import javax.inject.Inject
import tv.twitch.android.shared.creator.briefs.pub.models.CreatorBriefsAssetUrlResponse
import tv.twitch.gql.GetStoryAssetUploadUrlMutation
import tv.twitch.gql.type.GetStoryAssetUploadURLErrorCode

class CreatorBriefsAssetUploadParser @Inject constructor() {

    fun parseCreatorBriefAssetUploadUrl(data: GetStoryAssetUploadUrlMutation.Data): CreatorBriefsAssetUrlResponse {
        data.getStoryAssetUploadURL?.run {
            // A null field makes the run block yield null instead of returning, so control reaches
            // the Error return below. For example, an id and URL with a null asset key and no
            // error give Error(UNKNOWN).
            val uploadId = this.uploadID ?: return@run null
            val uploadUrl = this.uploadURL ?: return@run null
            val assetKey = this.assetKey ?: return@run null
            return CreatorBriefsAssetUrlResponse.Success(uploadId, uploadUrl, assetKey)
        }
        return CreatorBriefsAssetUrlResponse.Error(toAssetUploadError(data.getStoryAssetUploadURL?.error))
    }

    private fun toAssetUploadError(error: GetStoryAssetUploadUrlMutation.Error?) =
        when (error?.code) {
            // A null error object or null code is treated the same as the unknown codes.
            null, GetStoryAssetUploadURLErrorCode.UNKNOWN, GetStoryAssetUploadURLErrorCode.UNKNOWN__ ->
                CreatorBriefsAssetUrlResponse.AssetUploadUrlError.UNKNOWN
            // MISSING_INPUT is grouped with the format code and reported as
            // FILE_FORMAT_UNSUPPORTED.
            GetStoryAssetUploadURLErrorCode.MISSING_INPUT,
            GetStoryAssetUploadURLErrorCode.FILE_FORMAT_UNSUPPORTED ->
                CreatorBriefsAssetUrlResponse.AssetUploadUrlError.FILE_FORMAT_UNSUPPORTED
        }
}
