/*
 * Carries the fields for creating one schedule segment. scheduleID, timezone and categories are
 * always required, while the five Optional fields can be left absent. equals and hashCode walk all
 * eight fields in the same order, so the two stay consistent, and toString prints every field.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class CreateScheduleSegmentInput(
  val categories: List<String?>,
  durationMinutes: Optional<Int>,
  firstOccurrenceDate: Optional<String>,
  repeatEndsAfterCount: Optional<Int>,
  val scheduleID: String,
  start: Optional<SegmentStartTimeInput>,
  val timezone: String,
  title: Optional<String>
) {
  /**
   * The five Optional parameters are kept as plain constructor arguments and copied into body
   * properties. Each property keeps its Apollo Optional wrapper, so an absent value stays distinct
   * from a present one.
   */
  val durationMinutes: Optional<Int> = durationMinutes

  val firstOccurrenceDate: Optional<String> = firstOccurrenceDate

  val repeatEndsAfterCount: Optional<Int> = repeatEndsAfterCount

  val start: Optional<SegmentStartTimeInput> = start

  val title: Optional<String> = title

  /**
   * Returns false at the first field that differs. categories uses list equality, so element order
   * and null entries both matter.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is CreateScheduleSegmentInput) {
      return false
    }
    other.let {
      if(this.categories != it.categories) {
        return false
      }
      if(this.durationMinutes != it.durationMinutes) {
        return false
      }
      if(this.firstOccurrenceDate != it.firstOccurrenceDate) {
        return false
      }
      if(this.repeatEndsAfterCount != it.repeatEndsAfterCount) {
        return false
      }
      if(this.scheduleID != it.scheduleID) {
        return false
      }
      if(this.start != it.start) {
        return false
      }
      if(this.timezone != it.timezone) {
        return false
      }
      if(this.title != it.title) {
        return false
      }
    }
    return true
  }

  /**
   * Each step multiplies the running value by 31 and adds the next field's hash. For example,
   * field hashes 1 and 2 give 1*31+2 = 33, so the field order affects the result.
   */
  override fun hashCode(): Int {
    var result = categories.hashCode()
    result = result * 31 + durationMinutes.hashCode()
    result = result * 31 + firstOccurrenceDate.hashCode()
    result = result * 31 + repeatEndsAfterCount.hashCode()
    result = result * 31 + scheduleID.hashCode()
    result = result * 31 + start.hashCode()
    result = result * 31 + timezone.hashCode()
    result = result * 31 + title.hashCode()
    return result
  }

  override fun toString(): String = "CreateScheduleSegmentInput(categories=$categories, durationMinutes=$durationMinutes, firstOccurrenceDate=$firstOccurrenceDate, repeatEndsAfterCount=$repeatEndsAfterCount, scheduleID=$scheduleID, start=$start, timezone=$timezone, title=$title)"
}
