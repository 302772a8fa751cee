package tv.twitch.android.shared.video.upload.pub

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetType
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUploadStatus

/**
 * Uploads a local MP4 file as a video asset, in parts of [PART_SIZE_BYTES] (the last one holds
 * what is left), and returns
 * the asset's key (the upload's id). Throws when the file can't be read, a call fails, or the
 * back end does not report the upload completed.
 */
class VideoAssetUploader @Inject constructor(
    private val context: Context,
    private val videoUploadApi: VideoUploadApi,
) {

    suspend fun uploadVideoAsset(fileUri: Uri): String {
        val bytes = withContext(Dispatchers.IO) { readBytes(fileUri) }
        val assetType = VideoAssetType.MP4
        val created = videoUploadApi.createVideoAssetUpload(assetType, bytes.size.toLong()).await()
        val partsCount = partsCount(bytes.size.toLong())
        val upload = videoUploadApi.createVideoAssetUploadParts(created, partsCount).await()
        check(upload.parts.size == partsCount) { "Expected $partsCount upload parts, got ${upload.parts.size}" }
        while (upload.partsIndex < upload.parts.size) {
            val index = upload.partsIndex
            val start = (index * PART_SIZE_BYTES).toInt()
            val end = minOf(bytes.size.toLong(), (index + 1) * PART_SIZE_BYTES).toInt()
            val part = upload.parts[index]
            part.etag = videoUploadApi.uploadVideoAssetPart(part, bytes.copyOfRange(start, end), assetType.mimeType).await()
            upload.partsIndex = index + 1
        }
        val completed = videoUploadApi.completeVideoAssetUpload(upload).await()
        check(completed.status == VideoAssetUploadStatus.COMPLETED) { "Video asset upload ended ${completed.status}" }
        return completed.id
    }

    private fun readBytes(fileUri: Uri): ByteArray =
        if (fileUri.scheme == null || fileUri.scheme == "file") {
            File(checkNotNull(fileUri.path)).readBytes()
        } else {
            context.contentResolver.openInputStream(fileUri)?.use { it.readBytes() }
                ?: throw FileNotFoundException(fileUri.toString())
        }

    companion object {
        /** The least part size a multipart upload takes for all but its last part. */
        const val PART_SIZE_BYTES = 5L * 1024 * 1024

        /** 1 for an empty file; 12 MiB gives 3. */
        fun partsCount(contentLength: Long): Int =
            maxOf(1L, (contentLength + PART_SIZE_BYTES - 1) / PART_SIZE_BYTES).toInt()
    }
}
