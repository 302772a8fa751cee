/*
 * Carries the optional settings for a game listing query: locale, recommendations context, request
 * ID, sort order and tags. Any field left at Optional.Absent is omitted from the sent input. The
 * value methods all cover the same five fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class GameOptions(
  val locale: Optional<String?> = Optional.Absent,
  val recommendationsContext: Optional<RecommendationsContext?> = Optional.Absent,
  val requestID: Optional<String?> = Optional.Absent,
  val sort: Optional<GameSort?> = Optional.Absent,
  val tags: Optional<List<String>?> = Optional.Absent
) {
  /**
   * Uses Optional equality per field, so Absent and Present(null) differ. Tags lists compare
   * element by element in order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GameOptions) return false
    return locale == other.locale &&
        recommendationsContext == other.recommendationsContext &&
        requestID == other.requestID &&
        sort == other.sort &&
        tags == other.tags
  }

  /**
   * Combines the five field hashes with 31, matching the fields equals checks.
   */
  override fun hashCode(): Int {
    var result = locale.hashCode()
    result = 31 * result + recommendationsContext.hashCode()
    result = 31 * result + requestID.hashCode()
    result = 31 * result + sort.hashCode()
    result = 31 * result + tags.hashCode()
    return result
  }

  override fun toString(): String =
      "GameOptions(locale=$locale, recommendationsContext=$recommendationsContext, requestID=$requestID, sort=$sort, tags=$tags)"
}
