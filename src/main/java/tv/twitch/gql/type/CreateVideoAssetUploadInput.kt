/*
 * Input whose two fields default to Optional.Absent, so callers pass only what they set. Absent is
 * not equal to Optional.Present(null). A plain class with hand-written equals, hashCode and
 * toString gives value semantics without copy or componentN.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class CreateVideoAssetUploadInput(
  contentType: Optional<VideoAssetContentType?> = Optional.Absent,
  contentLength: Optional<String?> = Optional.Absent,
) {
  val contentType: Optional<VideoAssetContentType?>

  val contentLength: Optional<String?>

  init {
    this.contentType = contentType
    this.contentLength = contentLength
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreateVideoAssetUploadInput) return false
    if (contentType != other.contentType) return false
    if (contentLength != other.contentLength) return false
    return true
  }

  /**
   * Starts at 0 and folds in each field with multiplier 31, so field order matters and equal
   * inputs hash alike.
   */
  override fun hashCode(): Int {
    var __result = 0
    __result = 31 * __result + contentType.hashCode()
    __result = 31 * __result + contentLength.hashCode()
    return __result
  }

  override fun toString(): String =
      "CreateVideoAssetUploadInput(contentType=" +
      contentType +
      ", contentLength=" +
      contentLength +
      ")"
}
