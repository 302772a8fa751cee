/*
 * Holds one asset upload's server fields plus its parts and a mutable partsIndex, with value
 * equality over all six fields.
 */
package tv.twitch.android.shared.video.upload.pub.models

class VideoAssetUpload(
    val id: String,
    val status: VideoAssetUploadStatus,
    val contentLength: Long,
    val expiration: String,
    val parts: List<VideoAssetUploadPart> = emptyList(),
    var partsIndex: Int = 0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoAssetUpload) return false

        if (id != other.id) return false
        if (status != other.status) return false
        if (contentLength != other.contentLength) return false
        if (expiration != other.expiration) return false
        if (parts != other.parts) return false
        if (partsIndex != other.partsIndex) return false

        return true
    }

    /**
     * Fields fold in declaration order as 31 * result + next; since partsIndex is a var in the
     * hash, changing it while the object sits in a hash set or map key breaks lookup.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + contentLength.hashCode()
        result = 31 * result + expiration.hashCode()
        result = 31 * result + parts.hashCode()
        result = 31 * result + partsIndex
        return result
    }

    override fun toString(): String {
        return "VideoAssetUpload(id=$id, status=$status, contentLength=$contentLength, expiration=$expiration, parts=$parts, partsIndex=$partsIndex)"
    }
}
