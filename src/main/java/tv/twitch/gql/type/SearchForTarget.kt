package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Parameters describing which index to search and how to page through it.
 */
class SearchForTarget(
  /**
   * Cursor into the specified page.
   */
  val cursor: Optional<String?>,
  /**
   * The filter applied to the searched content.
   */
  val index: SearchIndex,
  /**
   * Maximum number of results to return.
   */
  val limit: Optional<Int?>
) {
  /**
   * cursor and limit compare as Optionals, so Absent and Present(null) are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchForTarget) return false

    if (cursor != other.cursor) return false
    if (index != other.index) return false
    if (limit != other.limit) return false

    return true
  }

  /**
   * The hash is 31*(31*h(cursor)+h(index))+h(limit), which wraps on Int overflow.
   */
  override fun hashCode(): Int {
    var result = cursor.hashCode()
    result = 31 * result + index.hashCode()
    result = 31 * result + limit.hashCode()
    return result
  }

  override fun toString(): String =
      "SearchForTarget(cursor=${cursor}, index=${index}, limit=${limit})"
}
