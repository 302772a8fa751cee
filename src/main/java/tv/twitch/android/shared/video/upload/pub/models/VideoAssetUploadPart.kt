/*
 * Describes one upload part: the URL to PUT to, its size and its ETag once known, compared by
 * value.
 */
package tv.twitch.android.shared.video.upload.pub.models

class VideoAssetUploadPart(val uploadUrl: String, private val partSize: Long, var etag: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoAssetUploadPart) return false

        if (uploadUrl != other.uploadUrl) return false
        if (partSize != other.partSize) return false
        if (etag != other.etag) return false

        return true
    }

    /**
     * etag is mutable and hashed, with null counting as 0, so setting it changes the hash of a
     * stored instance.
     */
    override fun hashCode(): Int {
        var result = uploadUrl.hashCode()
        result = 31 * result + partSize.hashCode()
        result = 31 * result + (etag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VideoAssetUploadPart(uploadUrl=$uploadUrl, partSize=$partSize, etag=$etag)"
    }
}
