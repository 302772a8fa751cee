/*
 * Models the result of asking for an asset upload URL: a success holding the upload URL and asset
 * key, or an error with a reason code.
 */
package tv.twitch.android.shared.creator.briefs.pub.models

sealed class CreatorBriefsAssetUrlResponse {
    data class Success(private val uploadID: String, val uploadURL: String, val assetKey: String) :
        CreatorBriefsAssetUrlResponse()

    enum class AssetUploadUrlError {
        FILE_FORMAT_UNSUPPORTED,
        MISSING_INPUT,
        UNKNOWN
    }

    data class Error(val error: AssetUploadUrlError) : CreatorBriefsAssetUrlResponse()
}
