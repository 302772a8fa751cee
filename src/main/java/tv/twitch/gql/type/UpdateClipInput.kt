/*
 * Holds the arguments for updating a clip: a required slug, plus title and shouldFeature as
 * Optional values that default to Absent. Equality, hashing and printing are written by hand over
 * those three properties.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class UpdateClipInput(
  val slug: String,
  val title: Optional<String?> = Optional.Absent,
  val shouldFeature: Optional<Boolean?> = Optional.Absent,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateClipInput) return false
    if (this.slug != other.slug) return false
    if (this.title != other.title) return false
    if (this.shouldFeature != other.shouldFeature) return false
    return true
  }

  override fun hashCode(): Int {
    // The result works out to (31 * slug + title) * 31 + shouldFeature, using the hashes of the
    // three properties that equals compares.
    var result = slug.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + shouldFeature.hashCode()
    return result
  }

  override fun toString(): String =
      "UpdateClipInput(slug=$slug, title=$title, shouldFeature=$shouldFeature)"
}
