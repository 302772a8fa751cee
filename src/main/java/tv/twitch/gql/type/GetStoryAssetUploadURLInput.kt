package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * The input parameters required to get back an upload URL for a story asset.
 */
class GetStoryAssetUploadURLInput(
  /**
   * The file name of the asset to be uploaded.
   *
   */
  val fileName: String,
  /**
   * The type of asset to be uploaded.
   *
   */
  val assetType: Optional<StoryAssetUploadType?>
) {
  /**
   * Neither parameter has a default, so callers must pass Optional.Absent explicitly to omit
   * assetType; fileName is always sent.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetStoryAssetUploadURLInput) return false
    return fileName == other.fileName &&
        assetType == other.assetType
  }

  override fun hashCode(): Int {
    var result = fileName.hashCode()
    result = 31 * result + assetType.hashCode()
    return result
  }

  override fun toString(): String =
      "GetStoryAssetUploadURLInput(fileName=$fileName, assetType=$assetType)"
}
