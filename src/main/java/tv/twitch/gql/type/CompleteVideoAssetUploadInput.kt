/*
 * Holds the two arguments of a GraphQL input, an asset ID and an optional list of completed parts,
 * with value equality over both fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class CompleteVideoAssetUploadInput(
  val assetID: String,
  val completedParts: Optional<List<CompleteVideoAssetUploadPart>?>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CompleteVideoAssetUploadInput) return false

    if (this.assetID != other.assetID) return false
    if (this.completedParts != other.completedParts) return false

    return true
  }

  /**
   * The hash is 31 * assetID.hashCode() + completedParts.hashCode(), so inputs that are equal
   * under equals give the same hash.
   */
  override fun hashCode(): Int {
    var result = assetID.hashCode()
    result = 31 * result + completedParts.hashCode()
    return result
  }

  override fun toString(): String =
      "CompleteVideoAssetUploadInput(assetID=$assetID, completedParts=$completedParts)"
}
