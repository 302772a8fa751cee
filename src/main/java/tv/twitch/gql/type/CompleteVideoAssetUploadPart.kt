package tv.twitch.gql.type

/**
 * CompleteVideoAssetUploadPart represents a single completed part of an asset upload.
 */
class CompleteVideoAssetUploadPart(
    /**
   * index is the part index.
   */
  val index: Int,
    /**
   * etag is the part etag.
   */
  val etag: String
) {
  /**
   * Two parts are equal only when both index and etag match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CompleteVideoAssetUploadPart) return false

    if (this.index != other.index) return false
    if (this.etag != other.etag) return false

    return true
  }

  /**
   * Int.hashCode() is the value itself, so index 2 starts the result at 62 before the etag hash is
   * added.
   */
  override fun hashCode(): Int {
    var result = index.hashCode()
    result = 31 * result + etag.hashCode()
    return result
  }

  override fun toString(): String =
      "CompleteVideoAssetUploadPart(index=$index, etag=$etag)"
}
