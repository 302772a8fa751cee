/*
 * Holds the four arguments of a batch stories-by-id request as a value object, with equality,
 * hashing and text all built from the fields in declaration order.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class BatchStoriesByIdInput(
  val id: String,
  val channelID: String,
  val anchorType: StoryAnchorType,
  capabilities: Optional<List<StoryFeatureCapability>?>,
) {
  /**
   * The Optional wrapper separates a field left out (Optional.Absent) from one sent as null, and
   * equals and hashCode compare that wrapper, not only the list.
   */
  val capabilities: Optional<List<StoryFeatureCapability>?> = capabilities
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BatchStoriesByIdInput) return false
    if (id != other.id) return false
    if (channelID != other.channelID) return false
    if (anchorType != other.anchorType) return false
    if (capabilities != other.capabilities) return false
    return true
  }

  override fun hashCode(): Int {
    // Each step multiplies the running hash by 31 and adds the next field's hash, so objects equal
    // by equals get equal hashes.
    var result = id.hashCode()
    result = 31 * result + channelID.hashCode()
    result = 31 * result + anchorType.hashCode()
    result = 31 * result + capabilities.hashCode()
    return result
  }

  override fun toString(): String = "BatchStoriesByIdInput(" +
    "id=$id, " +
    "channelID=$channelID, " +
    "anchorType=$anchorType, " +
    "capabilities=$capabilities" +
  ")"
}
