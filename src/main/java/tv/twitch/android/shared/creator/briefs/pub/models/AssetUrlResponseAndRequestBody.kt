package tv.twitch.android.shared.creator.briefs.pub.models

import okhttp3.RequestBody

/** Pairs the upload URL response for an image asset with the request body to upload. */
data class AssetUrlResponseAndRequestBody(
    val imageUploadUrlResponse: CreatorBriefsAssetUrlResponse.Success,
    val requestBody: RequestBody,
)
