/*
 * Holds the metadata for one Prime Video item as an Apollo fragment data object. The outer class
 * is not a data class, so equals, hashCode and toString are written out by hand over all twelve
 * properties in declaration order. The three nested types are data classes and compare by content.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.WatchPartyItemType

class PrimeVideoContentMetadataFragment(
  val title: String,
  val type: WatchPartyItemType,
  val details: Details?,
  val contentRating: String?,
  val genres: List<String>,
  val isMature: Boolean,
  val isParentalControlRestricted: Boolean?,
  val primeVideoRating: PrimeVideoRating?,
  val starring: List<String>,
  val summary: String?,
  val thumbnailURL: String,
  val yearPublished: Int?,
) : Executable.Data {
  /**
   * onEpisodeDetails is nullable, so check it before reading series, season or episode.
   */
  data class Details(
    val __typename: String,
    val onEpisodeDetails: OnEpisodeDetails?,
  )

  data class OnEpisodeDetails(
    val series: String?,
    val season: Int?,
    val episode: Int?,
  )

  data class PrimeVideoRating(
    val count: Int,
    val stars: Double,
  )

  /**
   * Checks identity, then type, then each field in order, returning false at the first mismatch;
   * lists match only when they hold equal elements in the same order.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is PrimeVideoContentMetadataFragment) return false

    val fragment = other

    if (title != fragment.title) return false

    if (type != fragment.type) return false

    if (details != fragment.details) return false

    if (contentRating != fragment.contentRating) return false

    if (genres != fragment.genres) return false

    if (isMature != fragment.isMature) return false

    if (isParentalControlRestricted != fragment.isParentalControlRestricted) return false

    if (primeVideoRating != fragment.primeVideoRating) return false

    if (starring != fragment.starring) return false

    if (summary != fragment.summary) return false

    if (thumbnailURL != fragment.thumbnailURL) return false

    if (yearPublished != fragment.yearPublished) return false

    return true
  }

  /**
   * Starts at 0 and folds each field in as hash*31 + field hash, with a null field adding 0 and
   * Int overflow wrapping; after title and type the value is title.hashCode()*31 +
   * type.hashCode().
   */
  override fun hashCode(): Int {
    var _hash = 0

    _hash = (_hash * 31) + title.hashCode()

    _hash = (_hash * 31) + type.hashCode()

    _hash = (_hash * 31) + (details?.hashCode() ?: 0)

    _hash = (_hash * 31) + (contentRating?.hashCode() ?: 0)

    _hash = (_hash * 31) + genres.hashCode()

    _hash = (_hash * 31) + isMature.hashCode()

    _hash = (_hash * 31) + (isParentalControlRestricted?.hashCode() ?: 0)

    _hash = (_hash * 31) + (primeVideoRating?.hashCode() ?: 0)

    _hash = (_hash * 31) + starring.hashCode()

    _hash = (_hash * 31) + (summary?.hashCode() ?: 0)

    _hash = (_hash * 31) + thumbnailURL.hashCode()

    _hash = (_hash * 31) + (yearPublished?.hashCode() ?: 0)
    return _hash
  }

  /**
   * Nested data classes print with their own generated toString, and null fields print as null.
   */
  override fun toString(): String =
      "PrimeVideoContentMetadataFragment(title=$title, type=$type, details=$details, " +
      "contentRating=$contentRating, genres=$genres, isMature=$isMature, " +
      "isParentalControlRestricted=$isParentalControlRestricted, primeVideoRating=$primeVideoRating, " +
      "starring=$starring, summary=$summary, thumbnailURL=$thumbnailURL, yearPublished=$yearPublished)"
}
