/*
 * Carries the arguments for updating one schedule segment as an Apollo GraphQL input object with
 * value equality. scheduleID and segmentID are plain Strings and must always be given; the other
 * seven arguments are Optional with no defaults, so a caller must pass each one, using
 * Optional.Absent for a field it leaves out. The init block copies the constructor parameters into
 * read-only properties, and equals, hashCode and toString each read all nine properties in one
 * order.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class UpdateScheduleSegmentInput(
  categories: Optional<List<String>?>,
  durationMinutes: Optional<Int?>,
  firstOccurrenceDate: Optional<String?>,
  isCancelled: Optional<Boolean?>,
  scheduleID: String,
  segmentID: String,
  start: Optional<SegmentStartTimeInput?>,
  timezone: Optional<String?>,
  title: Optional<String?>,
) {
  /**
   * Optional.Present(null) sends an explicit null for a field, which differs from Optional.Absent,
   * which omits it.
   */
  val categories: Optional<List<String>?>

  val durationMinutes: Optional<Int?>

  val firstOccurrenceDate: Optional<String?>

  val isCancelled: Optional<Boolean?>

  val scheduleID: String

  val segmentID: String

  val start: Optional<SegmentStartTimeInput?>

  val timezone: Optional<String?>

  val title: Optional<String?>

  /**
   * Each val above is declared without an initializer, so every one must be assigned exactly once
   * here.
   */
  init {
    this.categories = categories
    this.durationMinutes = durationMinutes
    this.firstOccurrenceDate = firstOccurrenceDate
    this.isCancelled = isCancelled
    this.scheduleID = scheduleID
    this.segmentID = segmentID
    this.start = start
    this.timezone = timezone
    this.title = title
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other == null || other !is UpdateScheduleSegmentInput) {
      return false
    }
    return categories == other.categories && durationMinutes == other.durationMinutes &&
        firstOccurrenceDate == other.firstOccurrenceDate && isCancelled == other.isCancelled &&
        scheduleID == other.scheduleID && segmentID == other.segmentID && start == other.start &&
        timezone == other.timezone && title == other.title
  }

  override fun hashCode(): Int {
    var result = 0
    // The property order matches equals, so inputs that are equal always produce the same hash.
    result = 31 * result + categories.hashCode()
    result = 31 * result + durationMinutes.hashCode()
    result = 31 * result + firstOccurrenceDate.hashCode()
    result = 31 * result + isCancelled.hashCode()
    result = 31 * result + scheduleID.hashCode()
    result = 31 * result + segmentID.hashCode()
    result = 31 * result + start.hashCode()
    result = 31 * result + timezone.hashCode()
    result = 31 * result + title.hashCode()
    return result
  }

  override fun toString(): String =
      "UpdateScheduleSegmentInput(categories=$categories, durationMinutes=$durationMinutes, firstOccurrenceDate=$firstOccurrenceDate, isCancelled=$isCancelled, scheduleID=$scheduleID, segmentID=$segmentID, start=$start, timezone=$timezone, title=$title)"
}
