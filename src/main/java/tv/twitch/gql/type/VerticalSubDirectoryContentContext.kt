/*
 * Holds optional category and tag ID lists for a sub-directory context; each field defaults to
 * Optional.Absent and can also be set to an explicit null or to a list.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class VerticalSubDirectoryContentContext(
  val categoryIDs: Optional<List<String>?> = Optional.Absent,
  val tagIDs: Optional<List<String>?> = Optional.Absent
) {
  /**
   * Compares the Optional wrappers themselves, so an Absent field never equals one set to
   * Optional.Present(null).
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VerticalSubDirectoryContentContext) return false
    if (categoryIDs != other.categoryIDs) return false
    if (tagIDs != other.tagIDs) return false
    return true
  }

  override fun hashCode(): Int {
    var result = categoryIDs.hashCode()
    result = 31 * result + tagIDs.hashCode()
    return result
  }

  override fun toString(): String = "VerticalSubDirectoryContentContext(categoryIDs=$categoryIDs, tagIDs=$tagIDs)"
}
