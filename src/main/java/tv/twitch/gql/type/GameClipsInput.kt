/*
 * Holds the optional filters for a game clips query as an immutable value. Each field defaults to
 * Optional.Absent, which Apollo leaves out of the sent input. Optional.Present(null) sends an
 * explicit null instead. equals, hashCode and toString cover all nine fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class GameClipsInput(
  val broadcasterID: Optional<String?> = Optional.Absent,
  val curatorID: Optional<String?> = Optional.Absent,
  val endAt: Optional<String?> = Optional.Absent,
  val filter: Optional<ClipsFilter?> = Optional.Absent,
  val isFeatured: Optional<Boolean?> = Optional.Absent,
  val languages: Optional<List<Language>?> = Optional.Absent,
  val period: Optional<ClipsPeriod?> = Optional.Absent,
  val sort: Optional<ClipsSort?> = Optional.Absent,
  val startAt: Optional<String?> = Optional.Absent
) {
  /**
   * Compares the fields one by one through Optional equality, so an Absent field never equals a
   * Present(null) one. The identity check returns true early for the same instance.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GameClipsInput) return false
    return broadcasterID == other.broadcasterID &&
        curatorID == other.curatorID &&
        endAt == other.endAt &&
        filter == other.filter &&
        isFeatured == other.isFeatured &&
        languages == other.languages &&
        period == other.period &&
        sort == other.sort &&
        startAt == other.startAt
  }

  /**
   * Folds each field's hash with the multiplier 31 in declaration order. It uses the same nine
   * fields that equals compares, so equal inputs always give equal hashes.
   */
  override fun hashCode(): Int {
    var result = broadcasterID.hashCode()
    result = 31 * result + curatorID.hashCode()
    result = 31 * result + endAt.hashCode()
    result = 31 * result + filter.hashCode()
    result = 31 * result + isFeatured.hashCode()
    result = 31 * result + languages.hashCode()
    result = 31 * result + period.hashCode()
    result = 31 * result + sort.hashCode()
    result = 31 * result + startAt.hashCode()
    return result
  }

  override fun toString(): String =
      "GameClipsInput(broadcasterID=$broadcasterID, curatorID=$curatorID, endAt=$endAt, filter=$filter, isFeatured=$isFeatured, languages=$languages, period=$period, sort=$sort, startAt=$startAt)"
}
