/*
 * Holds a preview thumbnail's blur reason as GraphQL result data. Equality, hash and string form
 * depend only on blurReason, so two instances with the same reason are equal.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.BlurReasonType

data class PreviewThumbnailPropertiesFragment(
  val blurReason: BlurReasonType,
) : Executable.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PreviewThumbnailPropertiesFragment) return false
    return blurReason == other.blurReason
  }

  override fun hashCode(): Int = blurReason.hashCode()

  override fun toString(): String = "PreviewThumbnailPropertiesFragment(blurReason=$blurReason)"
}
