/*
 * Maps the responses of the GraphQL upload mutations onto the app's upload models, and the app's
 * parts back onto mutation input. Every response is read through the shared upload fragment. The
 * create-parts mapping also splits the asset's length across the returned URLs. The completion
 * mapping copies the parts and progress from the upload it is called on.
 */
package tv.twitch.android.shared.video.upload.network

import tv.twitch.android.shared.video.upload.pub.VideoAssetUploader
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetType
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUpload
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUploadPart
import tv.twitch.android.shared.video.upload.pub.models.VideoAssetUploadStatus
import tv.twitch.gql.CompleteVideoAssetUploadMutation
import tv.twitch.gql.CreateVideoAssetUploadMutation
import tv.twitch.gql.CreateVideoAssetUploadPartsMutation
import tv.twitch.gql.fragment.VideoAssetUploadFragment
import tv.twitch.gql.type.CompleteVideoAssetUploadPart
import tv.twitch.gql.type.VideoAssetContentType

/**
 * The when is exhaustive over the app's asset types, so adding a type needs a case here.
 */
internal fun VideoAssetType.toGqlType(): VideoAssetContentType = when (this) {
    VideoAssetType.MP4 -> VideoAssetContentType.MP4
}

private fun tv.twitch.gql.type.VideoAssetUploadStatus.toModel(): VideoAssetUploadStatus = when (this) {
    tv.twitch.gql.type.VideoAssetUploadStatus.INCOMPLETE -> VideoAssetUploadStatus.INCOMPLETE
    tv.twitch.gql.type.VideoAssetUploadStatus.COMPLETED -> VideoAssetUploadStatus.COMPLETED
    tv.twitch.gql.type.VideoAssetUploadStatus.CANCELED -> VideoAssetUploadStatus.CANCELED
    tv.twitch.gql.type.VideoAssetUploadStatus.COMPLETED_FAILED -> VideoAssetUploadStatus.COMPLETED_FAILED
    // UNKNOWN__ is the generated value for a status missing from the client's schema, and it maps
    // to UNKNOWN.
    tv.twitch.gql.type.VideoAssetUploadStatus.UNKNOWN__ -> VideoAssetUploadStatus.UNKNOWN
}

/**
 * A missing or non-numeric length becomes 0 and a missing expiration becomes an empty string.
 * Parts default to none, since a newly created upload has no URLs yet.
 */
private fun VideoAssetUploadFragment.toVideoAssetUpload(parts: List<VideoAssetUploadPart> = emptyList()) =
    VideoAssetUpload(
        id = id,
        status = status.toModel(),
        contentLength = contentLength?.toLongOrNull() ?: 0L,
        expiration = expiration.orEmpty(),
        parts = parts,
    )

/** Throws when the response holds no upload. */
internal fun CreateVideoAssetUploadMutation.Data.toVideoAssetUpload(): VideoAssetUpload =
    checkNotNull(createVideoAssetUpload?.asset) { "No video asset upload created" }
        .videoAssetUploadFragment.toVideoAssetUpload()

/**
 * The parts take the asset's length in [VideoAssetUploader.PART_SIZE_BYTES] pieces, the last one
 * what is left. Throws when the response holds no upload or a part has no URL.
 */
internal fun CreateVideoAssetUploadPartsMutation.Data.toVideoAssetUpload(): VideoAssetUpload {
    val payload = checkNotNull(createVideoAssetUploadParts) { "No video asset upload parts created" }
    val fragment = checkNotNull(payload.asset) { "No video asset upload" }.videoAssetUploadFragment
    // A null list gives no parts, but a single null URL fails the whole mapping.
    val urls = payload.urls.orEmpty().map { checkNotNull(it) { "Upload part without URL" } }
    val contentLength = fragment.contentLength?.toLongOrNull() ?: 0L
    val partSize = VideoAssetUploader.PART_SIZE_BYTES
    // With 12 MiB and three URLs, the parts are 5 MiB, 5 MiB and 2 MiB. A fourth URL would give 12
    // - 15 = -3 MiB, which coerceAtLeast turns into a 0-byte part.
    val parts = urls.mapIndexed { index, url ->
        VideoAssetUploadPart(url, minOf(partSize, contentLength - index * partSize).coerceAtLeast(0L))
    }
    return fragment.toVideoAssetUpload(parts)
}

/** The completed upload keeps this upload's parts; throws when the response holds no upload. */
internal fun VideoAssetUpload.update(data: CompleteVideoAssetUploadMutation.Data): VideoAssetUpload {
    val fragment = checkNotNull(data.completeVideoAssetUpload?.asset) { "No video asset upload completed" }
        .videoAssetUploadFragment
    // partsIndex is not a constructor value, so it is copied across to keep the count of parts
    // already sent.
    return fragment.toVideoAssetUpload(parts).also { it.partsIndex = partsIndex }
}

/** Part numbers start at 1, in upload order; throws for a part not uploaded yet (no ETag). */
internal fun List<VideoAssetUploadPart>.toCompletedParts(): List<CompleteVideoAssetUploadPart> =
    mapIndexed { index, part ->
        CompleteVideoAssetUploadPart(index + 1, checkNotNull(part.etag) { "Part ${index + 1} not uploaded" })
    }
