/*
 * Holds the optional filters and sort choice for a user's clips query, each wrapped in Apollo's
 * Optional so an unset field (Absent) is told apart from one sent as null. Every parameter
 * defaults to Absent, so a no-argument instance is valid, and equals, hashCode and toString walk
 * the same ten fields in declaration order.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

public class UserClipsInput(
  /**
   * Filter clips by broadcaster ID
   */
  public val broadcasterID: Optional<String?> = Optional.Absent,
  /**
   * Filter clips by curator ID
   */
  public val curatorID: Optional<String?> = Optional.Absent,
  /**
   * Filter for clips.
   */
  filter: Optional<ClipsFilter?> = Optional.Absent,
  /**
   * Filter by Game Name
   */
  public val gameName: Optional<String?> = Optional.Absent,
  /**
   * Filter clips by date created.
   */
  period: Optional<ClipsPeriod?> = Optional.Absent,
  /**
   * Timestamp applied to date created filter.
   */
  public val startAt: Optional<String?> = Optional.Absent,
  /**
   * Timestamp applied to date created filter.
   */
  public val endAt: Optional<String?> = Optional.Absent,
  /**
   * Clip sorting method.
   */
  sort: Optional<ClipsSort?> = Optional.Absent,
  /**
   * Filter by featured clips
   */
  public val isFeatured: Optional<Boolean?> = Optional.Absent,
  /**
   * Filter to published clips
   */
  public val isPublished: Optional<Boolean?> = Optional.Absent,
) {
  /**
   * filter, period and sort arrive as plain constructor parameters and are stored here, then used
   * by equals, hashCode and toString like the inline properties.
   */
  public val filter: Optional<ClipsFilter?> = filter

  public val period: Optional<ClipsPeriod?> = period

  public val sort: Optional<ClipsSort?> = sort

  /**
   * Compares field by field, so Optional.Absent and Optional.Present(null) are different values
   * and two inputs differing only that way are unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserClipsInput) return false

    if (broadcasterID != other.broadcasterID) return false
    if (curatorID != other.curatorID) return false
    if (filter != other.filter) return false
    if (gameName != other.gameName) return false
    if (period != other.period) return false
    if (startAt != other.startAt) return false
    if (endAt != other.endAt) return false
    if (sort != other.sort) return false
    if (isFeatured != other.isFeatured) return false
    if (isPublished != other.isPublished) return false
    return true
  }

  /**
   * Folds the ten field hashes as result = 31 * result + next, starting from broadcasterID; with
   * two hashes 2 and 3 this gives 2 * 31 + 3 = 65, so field order changes the value.
   */
  public override fun hashCode(): Int {
    var result = broadcasterID.hashCode()
    result = 31 * result + (curatorID.hashCode())
    result = 31 * result + (filter.hashCode())
    result = 31 * result + (gameName.hashCode())
    result = 31 * result + (period.hashCode())
    result = 31 * result + (startAt.hashCode())
    result = 31 * result + (endAt.hashCode())
    result = 31 * result + (sort.hashCode())
    result = 31 * result + (isFeatured.hashCode())
    result = 31 * result + (isPublished.hashCode())
    return result
  }

  public override fun toString(): String {
    return "UserClipsInput(broadcasterID=$broadcasterID, curatorID=$curatorID, filter=$filter, gameName=$gameName, period=$period, startAt=$startAt, endAt=$endAt, sort=$sort, isFeatured=$isFeatured, isPublished=$isPublished)"
  }
}
