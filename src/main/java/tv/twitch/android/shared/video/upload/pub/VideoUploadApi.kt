package tv.twitch.android.shared.video.upload.pub

import io.reactivex.Single
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetType
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUpload
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUploadPart

/**
 * The back end's multipart upload of a video asset: create the upload for a length, get an upload
 * URL per part, put each part (the result is its ETag), then complete the upload with the parts'
 * ETags.
 */
interface VideoUploadApi {
    fun createVideoAssetUpload(videoAssetType: VideoAssetType, contentLength: Long): Single<VideoAssetUpload>

    fun createVideoAssetUploadParts(videoAssetUpload: VideoAssetUpload, partsCount: Int): Single<VideoAssetUpload>

    fun completeVideoAssetUpload(videoAssetUpload: VideoAssetUpload): Single<VideoAssetUpload>

    fun uploadVideoAssetPart(videoAssetPart: VideoAssetUploadPart, partBuffer: ByteArray, contentType: String): Single<String>
}
